/*
 * Observer that passes each receiver list to ReceiversFragment.showReceivers.
 */
package app.core;

import androidx.lifecycle.Observer;
import java.util.List;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

/**
 * Shows the loaded receivers.
 */
public final class ReceiversLoadObserver implements Observer<List<AppInfo>> {
    public final ReceiversFragment fragment;

    public ReceiversLoadObserver(ReceiversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<AppInfo> receivers) {
        // Runs on the main thread for each emitted list; an empty list still reaches
        // showReceivers.
        fragment.showReceivers(receivers);
    }
}
