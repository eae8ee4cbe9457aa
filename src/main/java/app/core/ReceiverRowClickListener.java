package app.core;

import android.view.View;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

/**
 * A tap on a receiver row asks to confirm disabling it.
 */
public final class ReceiverRowClickListener implements View.OnClickListener {
    public final ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder;

    public ReceiverRowClickListener(ReceiversFragment.ReceiversAdapter.ReceiverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.showConfirmDialog(view);
    }
}
