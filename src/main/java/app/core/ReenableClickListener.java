/*
 * Click listener that forwards the tapped Re-enable button to ItemViewHolder.onReenableClick.
 */
package app.core;

import android.view.View;

/**
 * The row's Re-enable button.
 */
public final class ReenableClickListener implements View.OnClickListener {
    public final BaseAppListActivity.AppListAdapter.ItemViewHolder holder;

    public ReenableClickListener(BaseAppListActivity.AppListAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.onReenableClick(view);
    }
}
