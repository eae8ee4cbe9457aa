/*
 * Click listener that forwards each click, with the clicked view, to the stored
 * WhitelistAppStandby activity's dismissTip; it keeps no other state.
 */
package app.core;

import android.view.View;
import com.cynetor.servicely.activities.WhitelistAppStandby;

/**
 * Dismisses the whitelist screen's tip.
 */
public final class TipDismissListener implements View.OnClickListener {
    public final WhitelistAppStandby activity;

    public TipDismissListener(WhitelistAppStandby activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissTip(view);
    }
}
