/*
 * Checks the app-standby whitelist screen. Tapping a row toggles its checkbox and a key in the
 * app_standby_whitelist preferences. Searching narrows the list. Dismissing the tip stays in
 * effect for an activity started later.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.activities.WhitelistAppStandby;
import com.cynetor.servicely.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WhitelistAppStandby: the apps kept awake when all apps sleep. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {

  /**
   * The list's adapter is set only after background loading, so each start waits for it.
   */
  private static WhitelistAppStandby start() {
    WhitelistAppStandby activity = Robolectric.buildActivity(WhitelistAppStandby.class).setup().get();
    TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
    return activity;
  }

  @Test
  public void rowTapsToggleTheWhitelistAndTheTipStaysDismissed() {
    TestSupport.install("com.example.alpha", "Alpha", true, new String[0], new String[0]);
    TestSupport.install("com.example.beta", "Beta", true, new String[0], new String[0]);
    WhitelistAppStandby activity = start();
    RecyclerView list = activity.recyclerView;
    // The launcher apps are the two installed ones and this app.
    assertEquals(3, list.getAdapter().getItemCount());

    // The test expects com.example.beta at position 1 of the three launcher apps.
    View row = list.findViewHolderForAdapterPosition(1).itemView;
    CheckBox box = row.findViewById(R.id.select);
    row.performClick();
    assertTrue(box.isChecked());
    // A whitelisted app is stored with its package name as both key and value.
    assertEquals("com.example.beta", App.getPrefs("app_standby_whitelist").getString("com.example.beta", null));
    row.performClick();
    assertFalse(box.isChecked());
    // Unchecking removes the key rather than storing a false or empty value.
    assertFalse(App.getPrefs("app_standby_whitelist").contains("com.example.beta"));

    activity.fab.performClick();
    TestSupport.idle();
    // With submit false the list still filters, so filtering follows the text as typed; "alp"
    // matches Alpha only.
    activity.searchView.setQuery("alp", false);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);

    assertEquals(View.VISIBLE, activity.tip.getVisibility());
    activity.tipDismiss.performClick();
    assertEquals(View.GONE, activity.tip.getVisibility());
    // A freshly started activity also hides the tip, so the dismissal is saved and not just held
    // in the old activity's views.
    assertEquals(View.GONE, start().tip.getVisibility());
  }
}
