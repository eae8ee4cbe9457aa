/*
 * Popup menu listener that pairs the chosen menu item with the app and anchor view captured when
 * the menu was opened. It hands all three to AppViewHolder.onOptionSelected.
 */
package app.core;

import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * Hands the chosen app option to the row.
 */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SuperAppsFragment.AppsAdapter.AppViewHolder holder;
    public final View anchor;
    public final AppInfo item;

    public PopupMenuItemListener(SuperAppsFragment.AppsAdapter.AppViewHolder holder, View anchor, AppInfo item) {
        this.holder = holder;
        this.anchor = anchor;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // PopupMenu treats true as handled; the holder's answer is returned as is.
        return holder.onOptionSelected(anchor, item, menuItem);
    }
}
