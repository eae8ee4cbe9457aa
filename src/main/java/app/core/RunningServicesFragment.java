/*
 * Supplies the first Services page. It picks RunningServices as the data source and stores the
 * search query and adapter, which SuperServicesFragment reads back through getter and setter
 * hooks. Bus registration follows the view: it registers after super.onCreateView and unregisters
 * before super.onDestroyView. When a FabClickEvent arrives, the page that is currently resumed
 * attaches itself to the activity's SearchView. AllServicesFragment inherits all of this.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.fragments.services.model.SuperServicesFragment;
import com.cynetor.servicely.model.RunningServices;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Page 0 of the Services section: the running services. Registered on the bus while its view
 * exists, like UsageStatsFragment.
 */
public class RunningServicesFragment extends SuperServicesFragment {

    /**
     * Starts empty and keeps the last text given to setSearchQuery; it belongs to the fragment
     * instance, not its view.
     */
    public String query = "";
    /**
     * Null until bindAdapter is called, so getAdapter returns null before then.
     */
    public ServiceAdapter serviceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus throws if a class with no @Subscribe method registers; onFabClicked satisfies
        // that.
        App.eventBus.register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Keeps register and unregister paired. If the view is created again without this, a
        // second register would throw because the subscriber is already registered.
        App.eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void fetchServices(Fragment fragment, LifecycleOwner owner, Observer<List<AppInfo>> callback) {
        // Scoped to the fragment passed in, so this page's RunningServices model lives as long as
        // that fragment.
        ViewModelProviders.of(fragment).get(RunningServices.class).getRunningServicesLiveData().observe(owner, callback);
    }

    @Override
    public void setSearchQuery(String query) {
        this.query = query;
    }

    @Override
    public String getSearchQuery() {
        return query;
    }

    @Override
    public ServiceAdapter getAdapter() {
        return serviceAdapter;
    }

    @Override
    public void bindAdapter(ServiceAdapter adapter) {
        this.serviceAdapter = adapter;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    /**
     * MAIN_ORDERED always queues delivery on the main thread, even when the event is posted from
     * it, so the poster finishes first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClicked(FabClickEvent e) {
        // Only the resumed page, the one shown, takes the search field.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // requireActivity throws if the fragment is detached; being resumed means it is
            // attached.
            SearchView searchView = requireActivity().findViewById(R.id.search_view);
            // Both listeners now point at this page and replace whichever page held them before,
            // so the search field follows the visible tab.
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
        }
    }
}
