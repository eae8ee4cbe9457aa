/*
 * Robolectric test of the Receivers section for a user without pro. Two apps with one receiver
 * each are listed, and search narrows the list by receiver class name. Confirming a disable shows
 * an upgrade dialog whose button opens Donations, and no device command is issued.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.activities.Donations;
import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Receivers section: the list, search, and the pro check before disabling. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversSectionTest {

  @Test
  public void listsSearchesAndAsksUnpaidUsersToUpgrade() throws Exception {
    TestSupport.resetDevice();
    TestSupport.install("com.example.alarm", "Alarm", false, new String[0], new String[] {"com.example.alarm.BootReceiver"});
    TestSupport.install("com.example.other", "Other", false, new String[0], new String[] {"com.example.other.Rx"});
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.bottomNavigationView.setSelectedItemId(R.id.receivers);
    ReceiversFragment receivers = (ReceiversFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    TestSupport.idleUntil(() -> receivers.recyclerView.getAdapter() != null);
    RecyclerView list = receivers.recyclerView;
    // One row per installed receiver, so two rows.
    assertEquals(2, list.getAdapter().getItemCount());

    activity.fab.performClick();
    TestSupport.idle();
    // The query matches the receiver class name regardless of case, although neither app's label
    // contains it, leaving Alarm.
    activity.searchView.setQuery("bootreceiver", true);
    TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.title);
    assertEquals("Alarm", title.getText().toString());

    // Confirming the disable while unpaid leads to a second dialog instead of a command.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idle();
    AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.upgrade), upgrade.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    // The upgrade dialog cannot be dismissed by touching outside it.
    assertFalse(shadowOf(upgrade).isCancelableOnTouchOutside());
    upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idle();
    assertEquals(Donations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // No command was recorded, so the unpaid path never disabled the receiver.
    assertEquals("[]", TestSupport.deviceCalls().toString());
  }
}
