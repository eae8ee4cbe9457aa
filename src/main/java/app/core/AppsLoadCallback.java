/*
 * Observer that forwards each list from an apps page's LiveData to SuperAppsFragment.showApps.
 */
package app.core;

import androidx.lifecycle.Observer;
import java.util.List;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * Shows a loaded list on an apps page.
 */
public final class AppsLoadCallback implements Observer<List<AppInfo>> {
    public final SuperAppsFragment fragment;

    public AppsLoadCallback(SuperAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<AppInfo> apps) {
        // LiveData calls this on the main thread, including once with a value already set when
        // observation starts.
        fragment.showApps(apps);
    }
}
