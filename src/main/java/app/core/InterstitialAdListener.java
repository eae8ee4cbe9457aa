/*
 * Ad listener that shows MainActivity's interstitial as soon as loading completes, so no separate
 * show call is needed.
 */
package app.core;

import com.cynetor.servicely.activities.MainActivity;

/**
 * Shows MainActivity's interstitial once it has loaded.
 */
public final class InterstitialAdListener extends AdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
