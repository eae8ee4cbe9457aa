/*
 * Stand-in for the ads SDK (not served): ads are a service these machines can't reach, so this
 * keeps only the calls the app makes and never loads an ad.
 */
package app.core;

import android.content.Context;

public class MobileAds {
  public static final MobileAds instance = new MobileAds();
  public String appId;

  public static MobileAds getInstance() {
    return instance;
  }

  public void initialize(Context context, String appId, Object settings) {
    this.appId = appId;
  }
}
