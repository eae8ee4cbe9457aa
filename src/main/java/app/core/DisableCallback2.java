/*
 * Routes the outcome of a disable command back to its receiver row. It carries the adapter
 * position captured when the command was issued.
 */
package app.core;

import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

/**
 * Refreshes a receiver row once `pm disable` has run.
 */
public final class DisableCallback2 implements ShellCommand.ResultCallback {
    public final ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder;
    /**
     * The position given at construction, passed back to the holder unchanged.
     */
    public final int position;

    public DisableCallback2(ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResult(ShellCommand.Result result) {
        holder.onDisableResult(position, result);
    }
}
