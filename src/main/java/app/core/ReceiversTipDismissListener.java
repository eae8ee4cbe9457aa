/*
 * Click listener that forwards the tapped view to MainActivity.hideReceiversTip.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.MainActivity;

/**
 * Dismisses the Receivers section's tip.
 */
public final class ReceiversTipDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReceiversTipDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideReceiversTip(view);
    }
}
