/*
 * Stand-in for the ads SDK's full-screen ad (see MobileAds): its delegate counts the load requests
 * and reports each as failed, since no ad can be fetched here.
 */
package app.core;

import android.content.Context;

public class InterstitialAd {
  public final Delegate delegate = new Delegate();
  public String adUnitId;
  public AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void show() {
  }

  public class Delegate {
    public int loadRequests;

    public boolean isLoaded() {
      return false;
    }

    public boolean isLoading() {
      return false;
    }

    public void loadAd(AdRequestImpl request) {
      loadRequests++;
      if (adListener != null) {
        adListener.onAdFailedToLoad(3);
      }
    }
  }
}
