/*
 * Runnable that defers loading the recent apps. It keeps the fragment, lifecycle owner and
 * observer, and hands them to UsageStatsOpListener.loadApps when run.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Loads the recent apps once usage access is granted.
 */
public final class OpenAppsRunnable implements Runnable {
    public final Fragment fragment;
    public final LifecycleOwner owner;
    /**
     * A raw Observer, so the element type of the list is not checked here.
     */
    public final Observer callback;

    public OpenAppsRunnable(Fragment fragment, LifecycleOwner owner, Observer callback) {
        this.fragment = fragment;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UsageStatsOpListener.loadApps(fragment, owner, callback);
    }
}
