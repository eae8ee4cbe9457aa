/*
 * Robolectric test of ManageApps, which lists the apps this app restricted. Alpha is marked for
 * sleep in apps_to_disable, and Beta has run_in_background set to ignored. The test searches,
 * undoes each restriction, and checks that the list empties and the fab hides.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.activities.ManageApps;
import com.cynetor.servicely.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ManageApps: the apps this app put to sleep or kept from the background, and undoing both. */
@RunWith(RobolectricTestRunner.class)
public class ManageAppsTest {

  private static String title(RecyclerView list, int position) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.title)).getText().toString();
  }

  @Test
  public void listsRestrictedAppsSearchesAndUndoesBoth() throws Exception {
    TestSupport.resetDevice();
    TestSupport.install("com.example.alpha", "Alpha", true, new String[0], new String[0]);
    TestSupport.install("com.example.beta", "Beta", true, new String[0], new String[0]);
    // Alpha's restriction exists only as this preference entry.
    App.getPrefs("apps_to_disable").edit().putString("com.example.alpha", "Alpha").apply();
    AppOpsManager appOps = (AppOpsManager) TestSupport.context().getSystemService(Context.APP_OPS_SERVICE);
    // The op is keyed by Beta's uid as installed, so the mode is set on that uid and package
    // rather than this app's.
    int betaUid = TestSupport.context().getPackageManager().getApplicationInfo("com.example.beta", 0).uid;
    shadowOf(appOps).setMode("android:run_in_background", betaUid, "com.example.beta", AppOpsManager.MODE_IGNORED);

    ManageApps activity = Robolectric.buildActivity(ManageApps.class).setup().get();
    TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
    RecyclerView list = activity.recyclerView;
    // Two rows, Alpha then Beta; the progress bar is hidden once the list has loaded.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals(View.GONE, activity.progressBar.getVisibility());
    assertEquals("Beta", title(list, 1));

    activity.fab.performClick();
    TestSupport.idle();
    // While searching, the bottom bar has no navigation icon; back closes the search, restores the
    // icon and reloads both apps.
    assertNull(activity.bottomAppBar.getNavigationIcon());
    // Set without submitting, so filtering must already follow the text as it changes.
    activity.searchView.setQuery("bet", false);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    activity.onBackPressed();
    assertEquals(View.GONE, activity.searchView.getVisibility());
    assertNotNull(activity.bottomAppBar.getNavigationIcon());
    TestSupport.idleUntil(() -> activity.recyclerView.getAdapter().getItemCount() == 2);

    RecyclerView shown = activity.recyclerView;
    shown.findViewHolderForAdapterPosition(0).itemView.performClick();
    // Undoing sleep removes Alpha's entry from apps_to_disable and removes its row.
    TestSupport.clickMenuItem(activity.getString(R.string.dont_force_app_sleep));
    TestSupport.idleUntil(() -> shown.getAdapter().getItemCount() == 1);
    assertFalse(App.getPrefs("apps_to_disable").contains("com.example.alpha"));

    shown.findViewHolderForAdapterPosition(0).itemView.performClick();
    // Allowing Beta issues one appops allow command; with no rows left, the empty view shows.
    TestSupport.clickMenuItem(activity.getString(R.string.allow_app_to_run_in_the_bg));
    TestSupport.idleUntil(() -> shown.getAdapter().getItemCount() == 0 && !TestSupport.deviceCalls().isEmpty());
    assertEquals("[cmd appops set com.example.beta RUN_IN_BACKGROUND allow]", TestSupport.deviceCalls().toString());
    assertEquals(View.VISIBLE, activity.empty.getVisibility());
    // One more idle is needed before the fab is hidden, which happens after the empty view
    // appears.
    TestSupport.idle();
    assertEquals(View.GONE, activity.fab.getVisibility());
  }
}
