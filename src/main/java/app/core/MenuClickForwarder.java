/*
 * Bridges a popup menu's item-click callback to an app list item view holder, returning its
 * boolean so the popup learns whether the click was consumed.
 */
package app.core;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class MenuClickForwarder implements PopupMenu.OnMenuItemClickListener {
    private final BaseAppListActivity.AppListAdapter.ItemViewHolder delegate;

    public MenuClickForwarder(BaseAppListActivity.AppListAdapter.ItemViewHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return delegate.onMenuItemClick(menuItem);
    }
}
