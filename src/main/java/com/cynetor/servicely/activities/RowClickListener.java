/*
 * Makes a tap anywhere on a whitelist row act as a tap on that row's checkbox.
 */
package com.cynetor.servicely.activities;

import android.view.View;

public class RowClickListener implements View.OnClickListener {

  public final WhitelistAdapter.WhitelistViewHolder holder;

  public RowClickListener(WhitelistAdapter.WhitelistViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    // The box is flipped first because callOnClick runs the checkbox's listener without toggling
    // it, and that listener saves whatever state the box then shows.
    holder.checkBox.setChecked(!holder.checkBox.isChecked());
    holder.checkBox.callOnClick();
  }
}
