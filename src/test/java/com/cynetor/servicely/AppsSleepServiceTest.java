/*
 * Robolectric tests for AppsSleepService. Each test installs Alpha and Beta, sets preferences,
 * creates the service, sends ACTION_SCREEN_OFF, and compares the sorted device calls against the
 * expected set-inactive commands.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.services.AppsSleepService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AppsSleepService: at screen off, the chosen apps, or all but the whitelisted ones, go inactive. */
@RunWith(RobolectricTestRunner.class)
public class AppsSleepServiceTest {

  @Before
  public void installApps() throws Exception {
    TestSupport.resetDevice();
    TestSupport.install("com.example.alpha", "Alpha", true, new String[0], new String[0]);
    TestSupport.install("com.example.beta", "Beta", true, new String[0], new String[0]);
  }

  /**
   * lines is how many recorded calls to wait for. The copy is sorted so the comparison does not
   * depend on the order in which calls were recorded. The service must post a foreground
   * notification when it is created.
   */
  private static List<String> sleepAtScreenOff(int lines) {
    AppsSleepService service = Robolectric.buildService(AppsSleepService.class).create().get();
    assertNotNull(shadowOf(service).getLastForegroundNotification());
    TestSupport.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    TestSupport.idleUntil(() -> TestSupport.deviceCalls().size() >= lines);
    List<String> calls = new ArrayList<>(TestSupport.deviceCalls());
    Collections.sort(calls);
    return calls;
  }

  @Test
  public void chosenAppsGoInactive() {
    App.getPrefs("apps_to_disable").edit().putString("com.example.beta", "Beta").apply();
    assertEquals("[am set-inactive com.example.beta true]", sleepAtScreenOff(1).toString());
  }

  @Test
  public void allAppsButTheWhitelistedGoInactive() {
    App.getDefaultPrefs().edit().putBoolean("all_apps_standby", true).apply();
    // The whitelist entry is in upper case yet Beta is left out, so matching ignores case; the
    // other two packages, this app's own and Alpha, get set-inactive.
    App.getPrefs("app_standby_whitelist").edit().putString("COM.EXAMPLE.BETA", "COM.EXAMPLE.BETA").apply();
    assertEquals("[am set-inactive com.cynetor.servicely true, am set-inactive com.example.alpha true]",
        sleepAtScreenOff(2).toString());
  }
}
