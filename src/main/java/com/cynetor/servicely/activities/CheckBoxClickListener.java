/*
 * Saves a whitelist row's checkbox state on each click. It finds the row's app through the
 * holder's adapter position. It then adds or removes that package name in the
 * "app_standby_whitelist" preferences, using the name as both the key and the value.
 */
package com.cynetor.servicely.activities;

import app.core.AppInfo;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import com.cynetor.servicely.application.App;

public class CheckBoxClickListener implements View.OnClickListener {

  public final WhitelistAdapter.WhitelistViewHolder holder;

  public CheckBoxClickListener(WhitelistAdapter.WhitelistViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    ListAdapter<AppInfo, ?> adapter = holder.adapter;
    int pos = holder.getAdapterPosition();
    AppInfo info = adapter.getCurrentList().get(pos);

    // Reads the box after it has changed. A tap toggles the box before this listener runs, and
    // RowClickListener sets the box before calling callOnClick, which does not toggle it.
    if (holder.checkBox.isChecked()) {
      App.getPrefs("app_standby_whitelist")
          .edit()
          .putString(info.packageName, info.packageName)
          .apply();
    } else {
      App.getPrefs("app_standby_whitelist")
          .edit()
          .remove(info.packageName)
          .apply();
    }
  }
}
