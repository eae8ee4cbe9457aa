/*
 * Waits for the get_usage_stats app op to become allowed, then moves a UsageStatsFragment from its
 * no-access state back to the app list and starts loading apps. UsageStatsFragment creates it in
 * observeApps and stops it on replacement or in onDestroyView. It also stops itself on the first
 * grant. The work after a grant is posted to App.mainHandler as runnables instead of being done
 * inside the callback, and the fields carry what that work needs.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.RunningApps;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UsageStatsOpListener implements AppOpsManager.OnOpChangedListener {

    public final UsageStatsFragment usageFragment;
    public final AppOpsManager manager;
    public final ApplicationInfo info;
    public final Fragment fragment;
    public final LifecycleOwner owner;
    public final Observer callback;

    public UsageStatsOpListener(UsageStatsFragment usageFragment, AppOpsManager manager, ApplicationInfo info, Fragment fragment, LifecycleOwner owner, Observer callback) {
        this.usageFragment = usageFragment;
        this.manager = manager;
        this.info = info;
        this.fragment = fragment;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * This is the same subscription observeApps makes on its granted path: the callback observes
     * RunningApps live data scoped to the fragment and tied to the owner's lifecycle.
     */
    public static void loadApps(Fragment fragment, LifecycleOwner owner, Observer callback) {
        ViewModelProviders.of(fragment).get(RunningApps.class).getRunningAppsLiveData().observe(owner, callback);
    }

    public void updateViews() {
        // Each view is null-checked on its own before its visibility changes. The FAB shows with
        // the list, so only while the fragment's views are still bound.
        if (usageFragment.recyclerView != null) {
            usageFragment.recyclerView.setVisibility(View.VISIBLE);
            ((FloatingActionButton) usageFragment.requireActivity().findViewById(R.id.fab)).show();
        }
        if (usageFragment.usageStats != null) {
            usageFragment.usageStats.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // Checks with the uid from the stored ApplicationInfo and the package that the callback
        // reports. Any result other than MODE_ALLOWED does nothing, and watching continues.
        boolean granted = this.manager.checkOpNoThrow(op, this.info.uid, packageName) == AppOpsManager.MODE_ALLOWED;
        /* once granted, stop watching, show the list and load the apps */
        if (granted) {
            App.mainHandler.post(new ClearUsageRunnable(this));
            // Stopped right after the first grant so later mode changes do not post the loading
            // again. The two runnables run on the main handler in the order they are posted.
            this.manager.stopWatchingMode(this);
            App.mainHandler.post(new OpenAppsRunnable(fragment, owner, callback));
        }
    }
}
