/*
 * Click listener for the bottom app bar's navigation icon; it forwards the tapped view to
 * BaseSuperOptionsActivity.onNavigationClick.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.BaseSuperOptionsActivity;

/**
 * The bottom app bar's navigation icon goes back.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final BaseSuperOptionsActivity activity;

    public NavigationClickListener(BaseSuperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
