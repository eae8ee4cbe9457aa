/*
 * Click listener for the donations screen's toolbar navigation icon; it forwards the view to
 * Donations.onNavigationClick.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.Donations;

/**
 * The donations toolbar's navigation icon goes back.
 */
public final class DonationsNavigationListener implements View.OnClickListener {
    public final Donations activity;

    public DonationsNavigationListener(Donations activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
