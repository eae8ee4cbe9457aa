/*
 * Checks the launch path: SplashActivity, once set up, starts AppsSleepService and MainActivity,
 * then finishes. The test then builds MainActivity from the very intent the splash sent and checks
 * that it opens on the Home section, whose settings list has rows.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SettingsFragment;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.activities.SplashActivity;
import com.cynetor.servicely.services.AppsSleepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starting the app: the splash starts the sleep service and the main screen on its Home section. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashOpensMainActivityOnHomeSettings() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    // The splash finishes only after queued or delayed work runs, so the looper is driven until
    // isFinishing turns true.
    TestSupport.idleUntil(() -> splash.get().isFinishing());

    // Robolectric only records started services and activities, and these calls read them back in
    // order; nothing is really launched.
    Intent service = shadowOf(splash.get()).getNextStartedService();
    assertEquals(AppsSleepService.class.getName(), service.getComponent().getClassName());
    Intent main = shadowOf(splash.get()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

    // Building from the splash's own intent passes along any extras the splash set.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    TestSupport.idle();
    // R.id.fragment holds the current section's fragment, which on Home is a SettingsFragment.
    SettingsFragment home = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    assertEquals(R.id.home, activity.bottomNavigationView.getSelectedItemId());
    RecyclerView list = home.getListView();
    // A bound adapter with more than five rows serves as a loose check that the preference list
    // was actually filled.
    assertTrue(list.getAdapter().getItemCount() > 5);
  }
}
