/*
 * Robolectric tests of the Services section's two tabs, driven through a MainActivity that each
 * test builds anew in openPage. The running tab must list exactly the components named in the
 * running_services file, which a test writes into the device directory before opening the page.
 * The all tab lists every declared service, narrows the list through the search box, and disables
 * a tapped service after a confirmation dialog. The disable is checked against the last line of
 * the device calls log. openPage must run before rowText, since it sets the activity field and
 * returns the list that rowText reads.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RunningServicesFragment;

import com.cynetor.servicely.activities.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Services section: running services from dumpsys, all services, search and disable. */
@RunWith(RobolectricTestRunner.class)
public class ServicesSectionTest {
  private MainActivity activity;

  /**
   * Clearing the device files first keeps one test's calls log and running_services list from
   * leaking into the next; neither app gets a launcher activity, and com.example.other declares a
   * service whose class lies in another package.
   */
  @Before
  public void installApps() throws Exception {
    TestSupport.resetDevice();
    TestSupport.install("com.example.sync", "Sync", false,
        new String[] {"com.example.sync.SyncService", "com.example.sync.UploadService"}, new String[0]);
    TestSupport.install("com.example.other", "Other", false, new String[] {"com.example.lib.Worker"}, new String[0]);
  }

  /**
   * The page index serves both as the tab to select and as the suffix of the fragment tag "f" plus
   * index; the fragment and then its adapter appear only after queued work runs, so each is waited
   * for in turn.
   */
  private RecyclerView openPage(int page) {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.bottomNavigationView.setSelectedItemId(R.id.services);
    TestSupport.idle();
    activity.tabLayout.getTabAt(page).select();
    TestSupport.idleUntil(() -> TestSupport.pages(activity).findFragmentByTag("f" + page) != null);
    RecyclerView list = ((RunningServicesFragment) TestSupport.pages(activity).findFragmentByTag("f" + page)).recyclerView;
    TestSupport.idleUntil(() -> list.getAdapter() != null);
    return list;
  }

  /**
   * The row must already be bound: findViewHolderForAdapterPosition gives null for an unbound
   * position, and this line would then throw NullPointerException.
   */
  private static String rowText(RecyclerView list, int position, int id) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
  }

  @Test
  public void runningTabListsTheServicesDumpsysReports() throws Exception {
    // One entry uses the short form with a leading dot, the other a full class name; rows don't
    // follow the file's order, since Worker is expected at position 0 and SyncService at 1.
    Files.write(new File(TestSupport.DEVICE, "running_services").toPath(), Arrays.asList("com.example.sync/.SyncService", "com.example.other/com.example.lib.Worker"));
    RecyclerView list = openPage(0);
    assertEquals(2, list.getAdapter().getItemCount());
    // A class outside its app's package, as a library's service has, still matches.
    assertEquals("com.example.lib.Worker", rowText(list, 0, android.R.id.summary));
    assertEquals("Sync", rowText(list, 1, android.R.id.title));
    // The summary keeps the short, package-relative form of the class name.
    assertEquals(".SyncService", rowText(list, 1, android.R.id.summary));
  }

  @Test
  public void allTabSearchesAndDisablesTheTappedService() {
    RecyclerView list = openPage(1);
    // Every declared service: the two apps' and this app's own sleep service.
    assertEquals(4, list.getAdapter().getItemCount());

    // The search view is reached through the floating button, so it must be clicked and idled
    // before a query is set.
    activity.fab.performClick();
    TestSupport.idle();
    // The upper-case query still matches both services of com.example.sync, so the filter ignores
    // case.
    activity.searchView.setQuery("EXAMPLE.SYNC", true);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(".SyncService", rowText(list, 0, android.R.id.summary));
    // text1 stays hidden for a service that has not been disabled.
    assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1).getVisibility());

    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.i_changed_my_mind), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // What `pm disable` does on a device; the stand-in only records the call.
    activity.getPackageManager().setComponentEnabledSetting(new ComponentName("com.example.sync", "com.example.sync.SyncService"),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    // Waiting for text1 to show means the row has refreshed to the disabled state after the shell
    // command ran.
    TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1).getVisibility() == View.VISIBLE);
    List<String> calls = TestSupport.deviceCalls();
    // The command names the component as package/class, with the full class name.
    assertEquals("pm disable com.example.sync/com.example.sync.SyncService", calls.get(calls.size() - 1));
    assertEquals(activity.getString(R.string.disabled), rowText(list, 0, android.R.id.text1));
  }
}
