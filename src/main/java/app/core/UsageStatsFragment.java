/*
 * Shows the running-apps list once usage access is granted. Until then it hides the list and the
 * FAB, shows the usageStats view and watches for the grant. observeApps checks the get_usage_stats
 * app op: when it is allowed, the callback subscribes to RunningApps live data, and when it is
 * not, a UsageStatsOpListener waits for the grant and then restores the views and loads the apps.
 * The fragment also keeps the search query and the adapter for its superclass, and binds itself to
 * the search view on FAB events while it is resumed.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;
import com.cynetor.servicely.model.RunningApps;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsageStatsFragment extends SuperAppsFragment{

    /**
     * Starts empty, so getQuery has a string to lower-case before any applyQuery call.
     */
    public String query = "";
    public SuperAppsFragment.AppsAdapter appsAdapter;
    /** Watches for the usage access grant from observeApps until onDestroyView. */
    public UsageStatsOpListener opListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the fragment only gets events between
        // view creation and onDestroyView.
        App.eventBus.register(this);
        return rootView;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public String getQuery() {
        // Lower-cased on each read, so applyQuery can store the text as typed; for example "Maps"
        // is returned as "maps".
        return this.query.toLowerCase();
    }

    @Override
    public SuperAppsFragment.AppsAdapter getAdapter() {
        return this.appsAdapter;
    }

    @Override
    public void attachAdapter(SuperAppsFragment.AppsAdapter adapter) {
        this.appsAdapter = adapter;
    }

    @Override
    public void observeApps(Fragment fragment, LifecycleOwner owner, Observer<List<AppInfo>> callback) {
        AppOpsManager appOpsManager = (AppOpsManager) App.context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as granted, so ignored, errored or default modes all take the
        // no-access path. The check uses this app's own uid and package.
        boolean granted = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), App.context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        if (!granted) {
            ((FloatingActionButton) this.requireActivity().findViewById(R.id.fab)).hide();
            this.recyclerView.setVisibility(View.GONE);
            this.usageStats.setVisibility(View.VISIBLE);
        } else {
            ((FloatingActionButton) this.requireActivity().findViewById(R.id.fab)).show();
            // The callback receives running apps from the RunningApps view model scoped to the
            // given fragment, for as long as the owner's lifecycle allows.
            ViewModelProviders.of(fragment).get(RunningApps.class).getRunningAppsLiveData().observe(owner, callback);
            return;
        }
        /* only run if the permission isnt already granted */
        try {
            /* get info */
            final PackageManager pm = App.context.getPackageManager();
            // Flag 0 asks for no extra package data. The listener later reads the uid from this
            // info, and a lookup failure goes to the catch below, so no watcher is started.
            final ApplicationInfo applicationInfo = pm.getApplicationInfo(App.context.getPackageName(), 0);
            final AppOpsManager appOps = (AppOpsManager) App.context.getSystemService(Context.APP_OPS_SERVICE);
            // UsageStatsOpListener stops the watcher itself once the op is granted. Before that, a
            // later call replaces it and onDestroyView stops it.
            if (appOps != null) {
                // Stopping the previous watcher first keeps a repeated call from leaving two
                // listeners that could each load the apps on a grant.
                if (opListener != null) {
                    appOps.stopWatchingMode(opListener);
                }
                opListener = new UsageStatsOpListener(this, appOps, applicationInfo, fragment, owner, callback);
                /* wait for the usage stats permission to be granted */
                appOps.startWatchingMode("android:get_usage_stats", applicationInfo.packageName, opListener);
            }
        } catch (Exception e) {
            // Errors are only printed, and the views stay in the no-access state.
            e.printStackTrace();
        }
    }

    @Override
    public void applyQuery(String query) {
        // Stored as given; getQuery does the lower-casing.
        this.query = query;
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so that no FabClickEvent reaches the fragment after its view is gone.
        App.eventBus.unregister(this);
        if (opListener != null) {
            // Uses the manager stored in the listener, since the fragment keeps no AppOpsManager
            // of its own.
            opListener.manager.stopWatchingMode(opListener);
        }
        super.onDestroyView();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so this runs after the posting call
     * returns, even when the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClicked(FabClickEvent e) {
        // Every registered fragment receives the event, but only one in the RESUMED state rebinds
        // the search view's listeners.
        if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            SearchView searchView = requireActivity().findViewById(R.id.search_view);
            // findViewById gives null when the activity layout has no search_view, and then
            // nothing is bound.
            if (searchView != null) {
                searchView.setOnQueryTextListener(this);
                searchView.setOnCloseListener(this);
            }
        }
    }

}
