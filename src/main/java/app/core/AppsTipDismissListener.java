/*
 * Click listener that forwards the tapped view to MainActivity.hideAppsTip.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.MainActivity;

/**
 * Dismisses the Apps section's tip.
 */
public final class AppsTipDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppsTipDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideAppsTip(view);
    }
}
