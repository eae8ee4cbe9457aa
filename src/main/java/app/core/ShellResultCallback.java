package app.core;

import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

/**
 * Updates an app row once `cmd appops` has run.
 */
public final class ShellResultCallback implements ShellCommand.ResultCallback {
    public final SuperAppsFragment.AppsAdapter.AppViewHolder holder;

    public ShellResultCallback(SuperAppsFragment.AppsAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(ShellCommand.Result result) {
        holder.onShellResult(result);
    }
}
