/*
 * Robolectric tests that drive MainActivity's bottom navigation through four sections and then
 * check two things: the ads counter kept in the default preferences, and the interstitial the
 * activity built. One test runs with the turn_ads_off preference unset and the other with it set.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial ad requested every third counted section refresh. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  /** Starts on Home, whose refresh only turns counting on, then visits four sections. */
  private static MainActivity switchSections() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
    for (int section : new int[] {R.id.apps, R.id.services, R.id.receivers, R.id.home}) {
      activity.bottomNavigationView.setSelectedItemId(section);
      TestSupport.idle();
    }
    return activity;
  }

  @Test
  public void thirdCountedRefreshRequestsAnInterstitial() {
    MainActivity activity = switchSections();
    // The four visits after the first Home refresh count 1 to 4, and only count 3 is a third
    // refresh, so exactly one load request is expected.
    assertEquals(4, App.getDefaultPrefs().getLong("ads_counter", 0));
    assertEquals(activity.getString(R.string.full_screen_ad_unit_id), activity.interstitialAd.adUnitId);
    assertEquals(1, activity.interstitialAd.delegate.loadRequests);
  }

  @Test
  public void noAdWhenAdsAreTurnedOff() {
    // Written before switchSections builds the activity; the counter still reaches 4, but
    // interstitialAd stays null.
    App.getDefaultPrefs().edit().putBoolean("turn_ads_off", true).apply();
    MainActivity activity = switchSections();
    assertEquals(4, App.getDefaultPrefs().getLong("ads_counter", 0));
    assertNull(activity.interstitialAd);
  }
}
