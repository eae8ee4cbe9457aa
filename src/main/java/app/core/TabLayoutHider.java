/*
 * Runnable that, when run, passes the stored TabLayout to the stored SettingsFragment's
 * hideTabLayout, so the call can be queued and run later.
 */
package app.core;

import com.google.android.material.tabs.TabLayout;

/**
 * Hides the tab bar for the Home section.
 */
public final class TabLayoutHider implements Runnable {
    public final SettingsFragment fragment;
    public final TabLayout tabLayout;

    public TabLayoutHider(SettingsFragment fragment, TabLayout tabLayout) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        fragment.hideTabLayout(tabLayout);
    }
}
