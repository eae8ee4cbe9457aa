/*
 * Gives the second Services page its own data source by overriding two hooks of
 * RunningServicesFragment. The search query, adapter and bus registration are all inherited
 * unchanged.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cynetor.servicely.model.AllServices;

import java.util.List;

/**
 * Page 1 of the Services section: every declared service of every installed app.
 */
public class AllServicesFragment extends RunningServicesFragment {

    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public void fetchServices(Fragment fragment, LifecycleOwner owner, Observer<List<AppInfo>> callback) {
        // Observes the AllServices view model scoped to the given fragment. LiveData stops
        // delivering to callback once owner is destroyed.
        ViewModelProviders.of(fragment).get(AllServices.class).getServicesLiveData().observe(owner, callback);
    }
}
