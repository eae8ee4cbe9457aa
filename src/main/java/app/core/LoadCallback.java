/*
 * Observer that passes each service list from a services page's LiveData to
 * SuperServicesFragment.showServices.
 */
package app.core;

import androidx.lifecycle.Observer;
import java.util.List;
import com.cynetor.servicely.fragments.services.model.SuperServicesFragment;

/**
 * Shows a loaded list on a services page.
 */
public final class LoadCallback implements Observer<List<AppInfo>> {
    public final SuperServicesFragment fragment;

    public LoadCallback(SuperServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<AppInfo> services) {
        // LiveData calls this on the main thread, so showServices can touch views directly.
        fragment.showServices(services);
    }
}
