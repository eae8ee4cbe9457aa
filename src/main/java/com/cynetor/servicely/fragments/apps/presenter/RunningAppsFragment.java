/*
 * Fragment that lists running apps once usage access is granted. When access is already granted,
 * observeApps subscribes the observer to AppsViewModel's apps LiveData right away. Otherwise it
 * shows the usage-stats prompt, whose button opens the system usage access settings, and watches
 * the get_usage_stats app op; when that op becomes allowed, it shows the list and makes the same
 * subscription on the main thread. The fragment also stores the adapter and search query its
 * superclass hands it. While its view exists, it listens on the event bus for fab clicks so it can
 * hook up the search view.
 */
package com.cynetor.servicely.fragments.apps.presenter;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.models.AppInfo;
import com.cynetor.servicely.models.AppsViewModel;
import com.cynetor.servicely.events.FabClickEvent;
import com.cynetor.servicely.utils.UsageAccessHelper;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunningAppsFragment extends SuperAppsFragment {

    /**
     * Starts empty, so getLowerCaseQuery has a value before setSearchQuery is ever called.
     */
    private String searchQuery = "";
    private AppsAdapter adapter;
    /** Waits for usage access from observeApps until onDestroyView() stops it. */
    private AppOpsManager.OnOpChangedListener opListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the App.eventBus.unregister call in onDestroyView().
        App.eventBus.register(this);
        return view;
    }

    @Override
    public void observeApps(final Fragment fragment, final LifecycleOwner lifecycleOwner, final Observer<List<AppInfo>> observer) {
        if(UsageAccessHelper.hasUsageAccess()) {
            ViewModelProviders.of(fragment).get(AppsViewModel.class).getApps().observe(lifecycleOwner, observer);
        } else {
            recyclerView.setVisibility(View.GONE);
            usageStats.setVisibility(View.VISIBLE);
            try {
                // The app's own uid is needed later by checkOpNoThrow. getApplicationInfo can
                // throw NameNotFoundException, which is caught below along with any other failure.
                final ApplicationInfo info = App.context.getPackageManager().getApplicationInfo(App.context.getPackageName(), 0);
                final AppOpsManager appOps = (AppOpsManager) App.context.getSystemService("appops");
                if (appOps != null) {
                    // Waits for usage access to be granted, then shows and loads the list
                    opListener = new AppOpsManager.OnOpChangedListener() {
                        @Override
                        public void onOpChanged(String op, String packageName) {
                            // The callback is not given the new mode, so it checks the mode itself
                            // using the op, the package and the stored uid.
                            int mode = appOps.checkOpNoThrow(op, info.uid, packageName);
                            if (mode == AppOpsManager.MODE_ALLOWED) {
                                // The view change and the observe call are posted to App.mainHandler
                                // rather than done in the callback, since LiveData.observe must
                                // run on the main thread.
                                App.mainHandler.post(this::showAppList);
                                // Watching stops after the first allowed change, so the list is
                                // subscribed at most once per listener.
                                appOps.stopWatchingMode(this);
                                App.mainHandler.post(() -> observeRunningApps(fragment, lifecycleOwner, observer));
                            }
                        }
                        // Each field is checked for null first, so a posted run that finds the
                        // views unset leaves them alone.
                        private void showAppList() {
                            if(recyclerView != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if(usageStats != null) {
                                usageStats.setVisibility(View.GONE);
                            }
                        }
                        private void observeRunningApps(Fragment fragment, LifecycleOwner lifecycleOwner, Observer<List<AppInfo>> observer) {
                            AppsViewModel appsViewModel = ViewModelProviders.of(fragment).get(AppsViewModel.class);
                            appsViewModel.getApps().observe(lifecycleOwner, observer);
                        }
                    };
                    // Registered only after opListener is assigned, so onDestroyView can always
                    // stop the same listener.
                    appOps.startWatchingMode("android:get_usage_stats", info.packageName, opListener);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setAdapter(AppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String getLowerCaseQuery() {
        // Locale.US keeps lowercasing the same on every device; under a Turkish locale, for
        // example, "I" would not lowercase to "i".
        return searchQuery.toLowerCase(Locale.US);
    }

    @Override
    public AppsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, and queues it even when it is posted
     * from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClicked(FabClickEvent clickEvent){
        // The search view is looked up and hooked to this fragment's query and close listeners
        // only when v() returns true.
        if(v()) {
            SearchView searchView = (SearchView) n().findViewById(R.id.search_view);
            if (searchView != null) {
                searchView.setOnQueryTextListener(this);
                searchView.setOnCloseListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        App.eventBus.unregister(this);
        // A watcher still waiting for the grant goes with the view; a new view starts its own.
        if (opListener != null) {
            ((AppOpsManager) App.context.getSystemService("appops")).stopWatchingMode(opListener);
        }
        super.onDestroyView();
    }

    /**
     * Any failure to open the settings screen, such as no activity handling the intent, is printed
     * and ignored.
     */
    @OnClick(R.id.usage_stats_button) protected void onUsageStatsButtonClick() {
        try {
            Intent usageStatsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(usageStatsIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
