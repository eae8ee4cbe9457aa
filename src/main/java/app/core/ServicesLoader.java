/*
 * Narrows AllServices' service list to disabled components by reusing
 * ReceiversLoader.disabledOnly, which depends only on AppInfo.isDisabled.
 */
package app.core;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.cynetor.servicely.model.AllServices;

import java.util.List;

/**
 * The installed apps' services whose state is disabled.
 */
public class ServicesLoader extends AllServices {

    public ServicesLoader(Application application) {
        super(application);
    }

    public LiveData<List<AppInfo>> asList() {
        // Each call returns a new mapped LiveData, and the filter reruns whenever the source list
        // changes.
        return Transformations.map(getServicesLiveData(), ReceiversLoader::disabledOnly);
    }
}
