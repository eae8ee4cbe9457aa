/* Stand-in for the ads SDK's built request (see MobileAds). */
package app.core;

import android.os.Bundle;

public class AdRequestImpl {
  public final Bundle params;

  public AdRequestImpl(Bundle params) {
    this.params = params;
  }
}
