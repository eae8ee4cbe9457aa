/*
 * Click listener that forwards the tapped view to MainActivity.hideServicesTip.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.MainActivity;

/**
 * Dismisses the Services section's tip.
 */
public final class ServicesTipDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public ServicesTipDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideServicesTip(view);
    }
}
