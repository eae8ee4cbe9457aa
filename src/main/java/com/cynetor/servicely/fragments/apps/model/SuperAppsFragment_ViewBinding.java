/*
 * Binds the fragment's recycler_view and usage_stats views into its fields and routes taps on
 * usage_stats_button to onUsageStatsButtonClick; unbind reverses all of it, once.
 */
package com.cynetor.servicely.fragments.apps.model;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

public class SuperAppsFragment_ViewBinding implements Unbinder {
  public SuperAppsFragment target;

  public View usageStatsButton;

  public SuperAppsFragment_ViewBinding(final SuperAppsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, so a missing view fails when the
    // binding is created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.usageStats = Utils.findRequiredView(source, R.id.usage_stats, "field 'usageStats'");
    View view;
    view = Utils.findRequiredView(source, R.id.usage_stats_button, "method 'onUsageStatsButtonClick'");
    usageStatsButton = view;
    // The debouncing listener drops further taps until the one being handled has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsageStatsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SuperAppsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.usageStats = null;

    usageStatsButton.setOnClickListener(null);
    usageStatsButton = null;

  }
}
