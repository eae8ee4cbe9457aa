/*
 * Robolectric tests of MainActivity's shell. Each test grants this app usage access, builds the
 * activity and switches sections through the bottom navigation. It then checks the fragment in
 * R.id.fragment along with the shared fab, tab bar, tip banner, search field and back handling.
 */
package com.cynetor.servicely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.AppsFragment;
import app.core.ServicesFragment;
import app.core.SettingsFragment;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.fragments.receivers.ReceiversFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's sections, tips, search field and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private MainActivity activity;

  @Before
  public void start() {
    // Usage access is granted up front so the Apps section shows its list and fab rather than the
    // access prompt.
    AppOpsManager appOps = (AppOpsManager) TestSupport.context().getSystemService(Context.APP_OPS_SERVICE);
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
        TestSupport.context().getPackageName(), AppOpsManager.MODE_ALLOWED);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
  }

  private Fragment select(int section) {
    activity.bottomNavigationView.setSelectedItemId(section);
    TestSupport.idle();
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
  }

  @Test
  public void eachSectionShowsItsFragmentFabAndTabs() {
    // Each row holds the section id, the expected fragment class, whether the fab shows and
    // whether the tabs show; only Apps and Services have tabs, and Home has neither tabs nor fab.
    Object[][] sections = {
        {R.id.apps, AppsFragment.class, true, true},
        {R.id.services, ServicesFragment.class, true, true},
        {R.id.receivers, ReceiversFragment.class, true, false},
        {R.id.home, SettingsFragment.class, false, false},
    };
    for (Object[] section : sections) {
      Fragment shown = select((int) section[0]);
      assertEquals(section[1], shown.getClass());
      assertEquals(section[1] + " fab", section[2], activity.fab.getVisibility() == View.VISIBLE);
      assertEquals(section[1] + " tabs", section[3], activity.tabLayout.getVisibility() == View.VISIBLE);
    }
  }

  @Test
  public void revisitedSectionLeavesOneSetOfTabListeners() throws Exception {
    // Reads TabLayout's private selectedListeners by reflection; equal counts before and after
    // leaving and re-entering Apps mean leaving removed what entering had added.
    Field listeners = TabLayout.class.getDeclaredField("selectedListeners");
    listeners.setAccessible(true);
    select(R.id.apps);
    int count = ((List<?>) listeners.get(activity.tabLayout)).size();
    select(R.id.home);
    select(R.id.apps);
    assertEquals(count, ((List<?>) listeners.get(activity.tabLayout)).size());
  }

  @Test
  public void dismissedTipStaysHidden() {
    select(R.id.services);
    // Services shows its own tip text; once it is dismissed, Receivers still shows its tip while
    // Services stays hidden on return, so dismissal is kept per section.
    assertEquals(View.VISIBLE, activity.tip.getVisibility());
    assertEquals(activity.getString(R.string.services_disabled_tip), activity.tipText.getText().toString());
    activity.tipDismiss.performClick();
    assertEquals(View.GONE, activity.tip.getVisibility());

    select(R.id.receivers);
    assertEquals(View.VISIBLE, activity.tip.getVisibility());
    select(R.id.services);
    assertEquals(View.GONE, activity.tip.getVisibility());
  }

  @Test
  public void fabOpensSearchAndBackClosesItThenLeaves() {
    select(R.id.receivers);
    activity.fab.performClick();
    TestSupport.idle();
    assertEquals(View.VISIBLE, activity.searchView.getVisibility());
    // Opening search hides the app name and expands the search field.
    assertEquals(View.GONE, activity.findViewById(R.id.app_name).getVisibility());
    assertFalse(activity.searchView.isIconified());

    // The first back only collapses the search; only the second back finishes the activity.
    activity.onBackPressed();
    assertTrue(activity.searchView.isIconified());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
