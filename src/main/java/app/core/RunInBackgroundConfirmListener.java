/*
 * Dialog button listener that forwards the app's AppInfo, the dialog and the pressed button to
 * AppViewHolder.setRunInBackgroundIgnored.
 */
package app.core;

import android.content.DialogInterface;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * Confirms denying an app the background.
 */
public final class RunInBackgroundConfirmListener implements DialogInterface.OnClickListener {
    public final SuperAppsFragment.AppsAdapter.AppViewHolder holder;
    /**
     * Captured when the dialog is built, so the confirmed app is the one the dialog was opened
     * for.
     */
    public final AppInfo item;

    public RunInBackgroundConfirmListener(SuperAppsFragment.AppsAdapter.AppViewHolder holder, AppInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.setRunInBackgroundIgnored(item, dialog, which);
    }
}
