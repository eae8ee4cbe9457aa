package app.core;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cynetor.servicely.model.AllApps;

import java.util.List;

/**
 * Page 1 of the Apps section: every launcher app. It keeps its query, adapter and bus
 * registration as the recent apps page does, and needs no usage access.
 */
public class AllAppsFragment extends UsageStatsFragment {

    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public void observeApps(Fragment fragment, LifecycleOwner owner, Observer<List<AppInfo>> callback) {
        ViewModelProviders.of(fragment).get(AllApps.class).getAppsLiveData().observe(owner, callback);
    }
}
