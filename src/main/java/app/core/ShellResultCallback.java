/*
 * Shell result callback that hands a finished command's result, together with the app it ran for,
 * to AppViewHolder.onShellResult.
 */
package app.core;

import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * Updates an app row once `cmd appops` has run.
 */
public final class ShellResultCallback implements ShellCommand.ResultCallback {
    public final SuperAppsFragment.AppsAdapter.AppViewHolder holder;
    /**
     * The app the command ran for, captured when the callback is created.
     */
    public final AppInfo item;

    public ShellResultCallback(SuperAppsFragment.AppsAdapter.AppViewHolder holder, AppInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onResult(ShellCommand.Result result) {
        holder.onShellResult(item, result);
    }
}
