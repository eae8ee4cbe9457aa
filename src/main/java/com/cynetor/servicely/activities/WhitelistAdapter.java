/*
 * Fills whitelist_item rows with each app's icon, label and summary. A row's box is checked when
 * its package is a key in "app_standby_whitelist". Clicks go through CheckBoxClickListener and
 * RowClickListener, which reach back through the holder to this adapter's current list and to the
 * same preferences. This keeps the shown box and the stored set in step.
 */
package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.BaseAppListActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;

public class WhitelistAdapter extends BaseAppListActivity.AppListAdapter {
  public WhitelistAdapter(WhitelistAppStandby context, DiffUtil.ItemCallback<AppInfo> diffCallback) {
    super(diffCallback);
  }

  /**
   * Whitelist rows have neither a menu nor a Re-enable button; the adapter is an AppListAdapter so
   * that the screen's search can filter it.
   */
  @Override
  public boolean performAction(int itemId, int itemIndex) {
    return false;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new WhitelistAdapter.WhitelistViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.whitelist_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppInfo info = getCurrentList().get(position);

    ((WhitelistViewHolder) holder).icon.setImageDrawable(info.icon);

    // Each bind rewrites every view the holder shows, so a recycled holder keeps nothing from the
    // row it showed before.
    WhitelistViewHolder vh = (WhitelistViewHolder) holder;
    vh.title.setText(info.label);
    vh.summary.setText(info.getSummary());

    // Membership is read from preferences on each bind instead of being stored in AppInfo, so the
    // tick always matches the stored set after a click, a reload or a scroll.
    boolean isWhitelisted = App.getPrefs("app_standby_whitelist")
        .contains(info.packageName);
    vh.checkBox.setChecked(isWhitelisted);
  }

  /**
   * Each holder builds its own pair of listeners that point back to it. A click therefore resolves
   * the position the holder is bound to at that moment, not the one it had when it was created.
   */
  public class WhitelistViewHolder extends RecyclerView.ViewHolder {

    // The adapter this holder belongs to
    final WhitelistAdapter adapter = WhitelistAdapter.this;
    public ImageView icon;
    public TextView title;
    public TextView summary;
    public CheckBox checkBox;
    public View row;
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time the
     * constructor attaches them.
     */
    public View.OnClickListener checkBoxListener = new CheckBoxClickListener(this);
    public View.OnClickListener rowListener = new RowClickListener(this);

    public WhitelistViewHolder(View itemView) {
      super(itemView);
      // whitelist_item must contain the row and select ids. A missing one leaves the field null,
      // and the setOnClickListener calls below then throw.
      row = itemView.findViewById(R.id.row);
      icon = itemView.findViewById(android.R.id.icon);
      title = itemView.findViewById(android.R.id.title);
      summary = itemView.findViewById(android.R.id.summary);
      checkBox = itemView.findViewById(R.id.select);

      row.setOnClickListener(rowListener);
      checkBox.setOnClickListener(checkBoxListener);
    }
  }
}
