/*
 * Dialog button listener for the receiver disable prompt. It forwards the receiver's AppInfo and
 * the row view it was opened from to ReceiverViewHolder.confirmDisable, along with the dialog and
 * the pressed button.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

/**
 * Confirms disabling a receiver.
 */
public final class ReceiverConfirmListener implements DialogInterface.OnClickListener {
    public final ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder;
    /**
     * Captured when the dialog is built, so the confirmed receiver is the one that was tapped.
     */
    public final AppInfo item;
    public final View anchor;

    public ReceiverConfirmListener(ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder, AppInfo item, View anchor) {
        this.holder = holder;
        this.item = item;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.confirmDisable(item, anchor, dialog, which);
    }
}
