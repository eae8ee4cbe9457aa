/*
 * Robolectric tests for MainActivity's Apps section. The setup calls TestSupport.resetDevice and
 * installs Alpha and Beta as launcher apps, each with a daily usage record, so the Recent tab has
 * exactly two rows. Each test then sets this app's usage-access mode before it builds the
 * activity. The tests follow one path: row click, popup menu item, an optional confirmation
 * dialog, then idleUntil waits for the list or the recorded device calls to change, because those
 * updates arrive after the click returns.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AllAppsFragment;
import app.core.AppInfo;
import app.core.UsageStatsFragment;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The Apps section: recent apps through usage access, force sleep, deny background, search. */
@RunWith(RobolectricTestRunner.class)
public class AppsSectionTest {
  private AppOpsManager appOps;

  @Before
  public void installApps() throws Exception {
    TestSupport.resetDevice();
    // Kept in a field so setUsageAccess can change the mode later, including from another thread
    // in the grant test.
    appOps = (AppOpsManager) TestSupport.context().getSystemService(Context.APP_OPS_SERVICE);
    UsageStatsManager usage = (UsageStatsManager) TestSupport.context().getSystemService(Context.USAGE_STATS_SERVICE);
    // Each pair is a package name and a label; the usage record spans the last minute and marks
    // the app as used now.
    for (String[] app : new String[][] {{"com.example.alpha", "Alpha"}, {"com.example.beta", "Beta"}}) {
      TestSupport.install(app[0], app[1], true, new String[0], new String[0]);
      shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
          .setPackageName(app[0]).setFirstTimeStamp(System.currentTimeMillis() - 60_000)
          .setLastTimeStamp(System.currentTimeMillis()).setLastTimeUsed(System.currentTimeMillis()).build());
    }
  }

  /**
   * Sets the GET_USAGE_STATS op for this app's own uid and package; that is the access the Recent
   * tab checks before listing anything.
   */
  private void setUsageAccess(int mode) {
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
        TestSupport.context().getPackageName(), mode);
  }

  private UsageStatsFragment openApps(MainActivity activity) {
    activity.bottomNavigationView.setSelectedItemId(R.id.apps);
    TestSupport.idle();
    // The Recent tab is the pager's first page, found by its tag f0; the cast fails if that page
    // is another fragment type.
    return (UsageStatsFragment) TestSupport.pages(activity).findFragmentByTag("f0");
  }

  /**
   * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this helper
   * throws unless the list has been idled first.
   */
  private static String rowText(RecyclerView list, int position, int id) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
  }

  @Test
  public void recentAppsSleepDenyBackgroundAndSearch() {
    setUsageAccess(AppOpsManager.MODE_ALLOWED);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    UsageStatsFragment recent = openApps(activity);
    // Waits until both apps with usage records are listed; an assertion made straight away could
    // find no adapter yet.
    TestSupport.idleUntil(() -> recent.recyclerView.getAdapter() != null && recent.recyclerView.getAdapter().getItemCount() == 2);
    RecyclerView list = recent.recyclerView;
    assertEquals("Alpha", rowText(list, 0, android.R.id.title));
    assertEquals("com.example.beta", rowText(list, 1, android.R.id.summary));
    // Before any change, each row shows the run-in-background-on status.
    assertEquals(activity.getString(R.string.run_in_background_on), rowText(list, 0, android.R.id.text1));

    // Choosing Sleep stores Alpha's label under its package in apps_to_disable and appends the
    // force-standby text to the row's status.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    TestSupport.clickMenuItem(activity.getString(R.string.sleep));
    assertEquals("Alpha", App.getPrefs("apps_to_disable").getString("com.example.alpha", null));
    assertTrue(rowText(list, 0, android.R.id.text1).endsWith(activity.getString(R.string.force_app_standby)));

    // Denying background to Beta needs the dialog's confirmation, and the row text changes only
    // after the command runs, hence the wait; exactly one appops ignore command must be recorded.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    TestSupport.clickMenuItem(activity.getString(R.string.run_in_background));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idleUntil(() -> rowText(list, 1, android.R.id.text1).equals(activity.getString(R.string.run_in_background_off)));
    assertEquals("[cmd appops set com.example.beta RUN_IN_BACKGROUND ignore]", TestSupport.deviceCalls().toString());

    activity.fab.performClick();
    TestSupport.idle();
    // "BET" matches Beta regardless of case, leaving one row.
    activity.searchView.setQuery("BET", true);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("Beta", rowText(list, 0, android.R.id.title));

    // Closing the filtered search (the close button clears the text, then closes) reloads.
    View close = activity.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
    close.performClick();
    close.performClick();
    // After both clicks the list is back to two apps and the search field is hidden.
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(View.GONE, activity.searchView.getVisibility());

    // Closing a search reloads the list before the shell returns; the denied app is still Alpha.
    activity.fab.performClick();
    TestSupport.idle();
    // "ALP" narrows the list to Alpha, which is then denied background while still filtered.
    activity.searchView.setQuery("ALP", true);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    TestSupport.clickMenuItem(activity.getString(R.string.run_in_background));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    close.performClick();
    close.performClick();
    // Polls the first item of this one captured list rather than a fresh one, and expects it to be
    // Alpha with isRunInBackground FALSE once the command completes.
    List<AppInfo> reloaded = ((SuperAppsFragment.AppsAdapter) list.getAdapter()).getCurrentList();
    TestSupport.idleUntil(() -> Boolean.FALSE.equals(reloaded.get(0).isRunInBackground()));
    assertEquals("com.example.alpha", reloaded.get(0).packageName);
  }

  @Test
  public void allTabListsEveryLauncherAppWithoutUsageAccess() {
    // MODE_IGNORED withholds usage access; the All tab must list launcher apps regardless.
    setUsageAccess(AppOpsManager.MODE_IGNORED);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    openApps(activity);
    activity.tabLayout.getTabAt(1).select();
    // The second page may not exist right after its tab is selected, so the test waits for the f1
    // fragment before reading its list.
    TestSupport.idleUntil(() -> TestSupport.pages(activity).findFragmentByTag("f1") != null);
    RecyclerView list = ((AllAppsFragment) TestSupport.pages(activity).findFragmentByTag("f1")).recyclerView;
    // The launcher apps are the two installed ones and this app.
    TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    // Beta is expected at index 1, after Alpha.
    assertEquals("Beta", rowText(list, 1, android.R.id.title));
  }

  @Test
  public void withoutUsageAccessAsksForItAndLoadsOnceGranted() throws Exception {
    setUsageAccess(AppOpsManager.MODE_IGNORED);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    UsageStatsFragment recent = openApps(activity);
    // Without access, the fragment shows its usageStats panel and hides both the list and the
    // shared fab.
    TestSupport.idleUntil(() -> recent.usageStats.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, recent.recyclerView.getVisibility());
    assertEquals(View.GONE, activity.fab.getVisibility());

    recent.usageStats.findViewById(R.id.usage_stats_button).performClick();
    // The panel's button sends the user to the system usage-access settings.
    assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

    // The system reports the grant on a binder thread.
    Thread grant = new Thread(() -> setUsageAccess(AppOpsManager.MODE_ALLOWED));
    // join ensures the mode is set before idling, so idleUntil waits only on the fragment's
    // reaction: the list shows both apps, the panel hides and the fab returns.
    grant.start();
    grant.join();
    TestSupport.idleUntil(() -> recent.recyclerView.getAdapter() != null && recent.recyclerView.getAdapter().getItemCount() == 2);
    assertEquals(View.VISIBLE, recent.recyclerView.getVisibility());
    assertEquals(View.GONE, recent.usageStats.getVisibility());
    assertEquals(View.VISIBLE, activity.fab.getVisibility());
  }

  @Test
  public void grantAfterLeavingTheSectionLeavesHomeAsItIs() {
    // The grant arrives after the user has left Apps for Home; the check is that the Apps
    // fragment's reaction does not show the shared fab on Home.
    setUsageAccess(AppOpsManager.MODE_IGNORED);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    UsageStatsFragment recent = openApps(activity);
    TestSupport.idleUntil(() -> recent.usageStats.getVisibility() == View.VISIBLE);
    activity.bottomNavigationView.setSelectedItemId(R.id.home);
    TestSupport.idle();

    setUsageAccess(AppOpsManager.MODE_ALLOWED);
    TestSupport.idle();
    assertEquals(View.GONE, activity.fab.getVisibility());
  }
}
