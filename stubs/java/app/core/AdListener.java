/* Stand-in for the ads SDK's listener (see MobileAds). */
package app.core;

public class AdListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
