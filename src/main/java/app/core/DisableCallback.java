/*
 * Routes the outcome of a disable command back to its service row. It carries the adapter position
 * captured when the command was issued.
 */
package app.core;

import com.cynetor.servicely.fragments.services.model.SuperServicesFragment;

/**
 * Refreshes a service row once `pm disable` has run.
 */
public final class DisableCallback implements ShellCommand.ResultCallback {
    public final SuperServicesFragment.ServiceAdapter.ServiceViewHolder holder;
    /**
     * The position given at construction, passed back to the holder unchanged.
     */
    public final int position;

    public DisableCallback(SuperServicesFragment.ServiceAdapter.ServiceViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResult(ShellCommand.Result result) {
        holder.onDisableResult(position, result);
    }
}
