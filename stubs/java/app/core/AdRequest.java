/* Stand-in for the ads SDK's request builder (see MobileAds). */
package app.core;

import android.os.Bundle;

public class AdRequest {
  public static class Builder {
    public final Bundle params = new Bundle();
  }
}
