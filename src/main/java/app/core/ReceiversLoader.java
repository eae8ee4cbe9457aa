/*
 * Narrows AppsViewModel's receiver list to disabled components: asList maps each emitted list
 * through disabledOnly. ServicesLoader reuses that filter for services.
 */
package app.core;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps' broadcast receivers whose state is disabled.
 */
public class ReceiversLoader extends AppsViewModel {

    public ReceiversLoader(Application application) {
        super(application);
    }

    public LiveData<List<AppInfo>> asList() {
        // The filter reruns on each emission of the source, so disabled state is read at that
        // time, not when the list was built.
        return Transformations.map(getReceivers(), ReceiversLoader::disabledOnly);
    }

    public static List<AppInfo> disabledOnly(List<AppInfo> components) {
        List<AppInfo> disabled = new ArrayList<>();
        for (AppInfo component : components) {
            // Only the explicit DISABLED state counts. A component left at its default state is
            // dropped, even if its manifest declares it disabled.
            if (component.isDisabled()) {
                disabled.add(component);
            }
        }
        return disabled;
    }
}
