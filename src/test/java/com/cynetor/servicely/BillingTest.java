/*
 * Robolectric tests for the Donations screen and the pro unlock. The setup makes the Play billing
 * bind intent resolve and routes bindService to an InAppBillingStore object holding two products,
 * so the billing library talks to it. A purchase recorded in that store before MainActivity starts
 * is what unlocks pro, and an unlocked pro lets the Receivers section disable a component.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DonationCompletedEvent;
import app.core.SettingsFragment;

import com.android.vending.billing.InAppBillingStandIn;
import com.cynetor.servicely.activities.Donations;
import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Donations, the billing library against the Play Store stand-in, and the pro unlock. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  /**
   * A fresh store per test, so products and purchases never carry over between tests.
   */
  private final InAppBillingStandIn store = new InAppBillingStandIn();

  @Before
  public void bindStore() throws Exception {
    TestSupport.resetDevice();
    // The processor is static and lives until MainActivity pauses: drop one another test left.
    MainActivity.billingProcessor = null;
    // Registers a resolvable service for the billing bind intent and routes bindService for that
    // intent to the store, so the billing library connects to it.
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    ResolveInfo resolve = new ResolveInfo();
    resolve.serviceInfo = new ServiceInfo();
    resolve.serviceInfo.packageName = "com.android.vending";
    resolve.serviceInfo.name = "InAppBillingService";
    shadowOf(TestSupport.context().getPackageManager()).addResolveInfoForIntent(bind, resolve);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
        new ComponentName("com.android.vending", "InAppBillingService"), store);
    // Products 1 and 2; Donations is expected to list them in this order, as Coffee then Lunch.
    store.addProduct("1", "Coffee");
    store.addProduct("2", "Lunch");
  }

  @After
  public void dropProcessor() {
    // Cleared after each test as well, so a processor bound to this test's store is not reused by
    // the next test.
    MainActivity.billingProcessor = null;
  }

  @Test
  public void donationsListsTheProductsAndAnAttemptLeavesProLocked() {
    Robolectric.buildActivity(MainActivity.class).setup();
    Donations donations = Robolectric.buildActivity(Donations.class).setup().get();
    TestSupport.idleUntil(() -> donations.donations.getAdapter() != null);
    RecyclerView buttons = donations.donations;
    assertEquals(2, buttons.getAdapter().getItemCount());
    Button coffee = (Button) buttons.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Coffee", coffee.getText().toString());

    // No purchase is recorded for product 1 in this test, so after the click pro stays locked and
    // Donations stays open.
    coffee.performClick();
    TestSupport.idle();
    assertFalse(MainActivity.isProUnlocked());
    assertFalse(donations.isFinishing());
  }

  @Test
  public void aRecordedPurchaseUnlocksProAndReceiverDisabling() {
    // Recorded before MainActivity starts, so the purchase is already there when the activity
    // first queries the store.
    store.recordPurchase("1");
    TestSupport.install("com.example.alarm", "Alarm", false, new String[0], new String[] {"com.example.alarm.BootReceiver"});
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The unlock arrives asynchronously, hence the wait. Once it arrives, Home drops the donate
    // and turn_ads_off preferences and enables the receivers preference.
    TestSupport.idleUntil(MainActivity::isProUnlocked);
    SettingsFragment home = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    TestSupport.idleUntil(() -> home.findPreference("donate") == null);
    assertNull(home.findPreference("turn_ads_off"));
    assertTrue(home.findPreference("receivers").isEnabled());

    activity.bottomNavigationView.setSelectedItemId(R.id.receivers);
    ReceiversFragment receivers = (ReceiversFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    TestSupport.idleUntil(() -> receivers.recyclerView.getAdapter() != null);
    // Row 0 is Alarm's BootReceiver; with pro unlocked, confirming the dialog issues a pm disable
    // for it instead of the upgrade prompt an unpaid user gets.
    receivers.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idleUntil(() -> !TestSupport.deviceCalls().isEmpty());
    assertEquals("[pm disable com.example.alarm/com.example.alarm.BootReceiver]", TestSupport.deviceCalls().toString());

    // A completed donation restarts the main screen.
    App.eventBus.post(new DonationCompletedEvent());
    TestSupport.idle();
    assertTrue(activity.isFinishing());
    // The restart shows up as a newly started MainActivity intent while the old activity finishes.
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
