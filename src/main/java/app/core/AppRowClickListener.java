package app.core;

import android.view.View;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * A tap on an app row opens its options menu.
 */
public final class AppRowClickListener implements View.OnClickListener {
    public final SuperAppsFragment.AppsAdapter.AppViewHolder holder;

    public AppRowClickListener(SuperAppsFragment.AppsAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.showOptionsMenu(view);
    }
}
