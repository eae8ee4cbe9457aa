/*
 * Robolectric test of the Home settings fragment for a user without pro. It checks the locked
 * preferences, the all-apps-standby switch, and the intents started by the link preferences.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.Preference;

import app.core.SettingsFragment;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.activities.ManageApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Home section: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionTest {

  @Test
  public void unpaidSettingsSwitchAndLinks() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
    SettingsFragment home = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    Preference whitelist = home.findPreference("app_standby_whitelist");
    // With no purchase, the whitelist preference is disabled and its summary ends with the
    // premium-only text.
    assertFalse(whitelist.isEnabled());
    assertTrue(whitelist.getSummary().toString().endsWith(activity.getString(R.string.this_feature_is_only_avaiable_if_premium)));
    assertFalse(home.findPreference("receivers").isEnabled());

    // Switching all-apps standby on sets the flag, but the whitelist stays disabled while unpaid.
    home.findPreference("all_apps_standby").performClick();
    assertTrue(SettingsFragment.isAllAppsStandbyEnabled());
    assertFalse(whitelist.isEnabled());

    home.findPreference("app_suspension").performClick();
    assertEquals(ManageApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    home.findPreference("rate").performClick();
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    // The rate link opens an https page through ACTION_VIEW.
    assertEquals("https", rate.getData().getScheme());

    // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
    // twitter link takes the no-handler path and shows the toast.
    shadowOf(activity.getApplication()).checkActivities(true);
    home.findPreference("twitter").performClick();
    assertEquals(activity.getString(R.string.no_app_to_handle_this_url), ShadowToast.getTextOfLatestToast());
  }
}
