/*
 * Screen listing every app from the AllApps view model with whitelist checkboxes, plus a tip that
 * can be dismissed. onPostCreate shows the tip unless the "tip_whitelist_standby_dismiss" flag is
 * set. dismissTip sets that flag and hides the tip, so the tip stays hidden on later launches.
 */
package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.BaseAppListActivity;
import app.core.TipDismissListener;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AllApps;

import java.util.List;

public class WhitelistAppStandby extends BaseAppListActivity {

  @Override
  public RecyclerView.Adapter createAdapter(List<AppInfo> info) {
    // The diff callback treats no two items as the same, so each submitted list replaces every
    // row. Positions are not matched up, and no partial updates are made.
    WhitelistAdapter adapter = new WhitelistAdapter(this, new DiffUtil.ItemCallback() {

      @Override public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return false;
      }

      @Override public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return false;
      }
    });
    adapter.submitList(info);
    return adapter;
  }

  @Override
  public void loadAppList(FragmentActivity scope, LifecycleOwner owner,
      Observer<List<AppInfo>> callback) {
    ViewModelProviders.of(scope)
        .get(AllApps.class)
        .getAppsLiveData()
        .observe(owner, callback);
  }

  public void dismissTip(View v) {
    App.getDefaultPrefs().edit().putBoolean("tip_whitelist_standby_dismiss", true).apply();
    // The transition starts before the visibility change, so the container animates the tip's
    // removal instead of hiding it at once.
    TransitionManager.beginDelayedTransition(container);
    tip.setVisibility(View.GONE);
  }

  @Override public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // A missing flag counts as not dismissed, so the tip shows on first launch.
    boolean shouldShowTip =
        !App.getDefaultPrefs().getBoolean("tip_whitelist_standby_dismiss", false);

    if (shouldShowTip) {
      tipText.setText(R.string.tip_whitelist_app_standby);
      tip.setVisibility(View.VISIBLE);
      tipDismiss.setOnClickListener(new TipDismissListener(this));
    }
  }
}
