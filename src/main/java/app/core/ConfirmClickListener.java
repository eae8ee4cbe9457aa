/*
 * Dialog button listener that hands the service row and the AppInfo it was built for to
 * ServiceViewHolder.disableService, together with the dialog and the pressed button.
 */
package app.core;

import android.content.DialogInterface;
import com.cynetor.servicely.fragments.services.model.SuperServicesFragment;

/**
 * Confirms disabling a service.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SuperServicesFragment.ServiceAdapter.ServiceViewHolder holder;
    /**
     * Captured when the dialog is built, so the confirmed service is the one that was tapped.
     */
    public final AppInfo node;

    public ConfirmClickListener(SuperServicesFragment.ServiceAdapter.ServiceViewHolder holder, AppInfo node) {
        this.holder = holder;
        this.node = node;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.disableService(node, dialog, which);
    }
}
