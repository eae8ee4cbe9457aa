/*
 * Robolectric tests for ManageServices and ManageReceivers, sharing one helper. A package is given
 * two services and two receivers, with one of each disabled. Each screen must list only its
 * disabled component and re-enable it.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAppListActivity;

import com.cynetor.servicely.activities.ManageReceivers;
import com.cynetor.servicely.activities.ManageServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ManageServices and ManageReceivers: the disabled components, and re-enabling one. */
@RunWith(RobolectricTestRunner.class)
public class ManageComponentsTest {

  @Before
  public void installApp() throws Exception {
    TestSupport.resetDevice();
    TestSupport.install("com.example.sync", "Sync", false,
        new String[] {"com.example.sync.Off", "com.example.sync.On"},
        new String[] {"com.example.sync.OffReceiver", "com.example.sync.OnReceiver"});
    // Only Off and OffReceiver are disabled; On and OnReceiver keep their default state and must
    // not be listed.
    for (String off : new String[] {"com.example.sync.Off", "com.example.sync.OffReceiver"}) {
      TestSupport.context().getPackageManager().setComponentEnabledSetting(new ComponentName("com.example.sync", off),
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    }
  }

  /**
   * component is the package/class string expected both as the row summary and in the pm enable
   * command.
   */
  private static void listsTheDisabledOneAndReenablesIt(Class<? extends BaseAppListActivity> screen, String component) {
    BaseAppListActivity activity = Robolectric.buildActivity(screen).setup().get();
    TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
    RecyclerView list = activity.recyclerView;
    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals(component, ((TextView) row.findViewById(android.R.id.summary)).getText().toString());

    // A disabled row shows the reenable button; clicking it leaves zero rows, exactly one pm
    // enable call and the empty view.
    View reenable = row.findViewById(R.id.reenable);
    assertEquals(View.VISIBLE, reenable.getVisibility());
    reenable.performClick();
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0 && !TestSupport.deviceCalls().isEmpty());
    assertEquals("[pm enable " + component + "]", TestSupport.deviceCalls().toString());
    assertEquals(View.VISIBLE, activity.empty.getVisibility());
  }

  @Test
  public void manageServicesReenablesADisabledService() {
    listsTheDisabledOneAndReenablesIt(ManageServices.class, "com.example.sync/com.example.sync.Off");
  }

  @Test
  public void manageReceiversReenablesADisabledReceiver() {
    listsTheDisabledOneAndReenablesIt(ManageReceivers.class, "com.example.sync/com.example.sync.OffReceiver");
  }
}
