/*
 * Dialog button listener that passes the stored anchor view, the dialog and the pressed button's
 * id to ReceiverViewHolder.openDonations; the view is kept from construction because
 * DialogInterface callbacks receive none.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

/**
 * The upgrade dialog's button opens Donations.
 */
public final class UpgradeClickListener implements DialogInterface.OnClickListener {
    public final View anchor;

    public UpgradeClickListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReceiversFragment.ReceiversAdapter.ReceiverViewHolder.openDonations(anchor, dialog, which);
    }
}
