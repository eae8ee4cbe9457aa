/*
 * One click listener for two kinds of row. Each constructor sets exactly one holder field and
 * leaves the other null, and onClick dispatches on whichever is set.
 */
package app.core;

import android.view.View;

import com.cynetor.servicely.fragments.services.model.SuperServicesFragment;

/**
 * A row tap: an app list row opens its menu, a service row asks to confirm disabling.
 */
public final class RowClickListener implements View.OnClickListener {
    public final BaseAppListActivity.AppListAdapter.ItemViewHolder itemHolder;
    public final SuperServicesFragment.ServiceAdapter.ServiceViewHolder serviceHolder;

    public RowClickListener(BaseAppListActivity.AppListAdapter.ItemViewHolder holder) {
        this.itemHolder = holder;
        this.serviceHolder = null;
    }

    public RowClickListener(SuperServicesFragment.ServiceAdapter.ServiceViewHolder holder) {
        this.itemHolder = null;
        this.serviceHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The service constructor sets itemHolder to null, so in that case the else branch goes to
        // serviceHolder.
        if (itemHolder != null) {
            itemHolder.showPopupMenu(view);
        } else {
            serviceHolder.onRowClick(view);
        }
    }
}
