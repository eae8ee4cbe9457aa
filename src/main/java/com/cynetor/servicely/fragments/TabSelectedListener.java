/*
 * Turns a tab selection into a page change on the fragment's pager, posted 250 ms later through
 * DelayedPageSelect. trackTab separately posts a PageSelectedEvent on the app bus.
 */
package com.cynetor.servicely.fragments;

import app.core.DelayedPageSelect;
import app.core.PageSelectedEvent;

import com.cynetor.servicely.application.App;
import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

  public final SuperFragment fragment;

  public TabSelectedListener(SuperFragment fragment) {
    this.fragment = fragment;
  }

  public static void trackTab(int pos) {
    App.eventBus.post(new PageSelectedEvent(pos));
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    int pos = tab.getPosition();
    // Skips when the binding has been cleared and viewPager is null.
    if (fragment.viewPager != null) {
      fragment.viewPager.postDelayed(new DelayedPageSelect(pos), 250);
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}
}
