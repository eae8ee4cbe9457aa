/*
 * Shared helpers for the Robolectric tests. idleUntil alternates two things: running the paused
 * main looper, and real sleeping so other threads can post back. That is how results from shell
 * jobs on background threads reach the UI. install registers fake packages with Robolectric's
 * package manager. DEVICE is the folder shared with the device tools: tests write running_services
 * there and read back the calls log. resetDevice should run before each test that reads those
 * files.
 */
package com.cynetor.servicely;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background work finishes, installs apps, reads the device log. */
public final class TestSupport {
  /**
   * Read once when the class loads; if DEVICE_STUB_DIR is unset, new File(null) throws
   * NullPointerException, so every test that touches this class fails to start.
   */
  public static final File DEVICE = new File(System.getenv("DEVICE_STUB_DIR"));

  public static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** Lets the main looper, its delayed posts and the background tasks run until the condition holds. */
  public static void idleUntil(BooleanSupplier condition) {
    // At most 500 rounds, each idling 300 ms of looper time and sleeping 10 ms of real time, so a
    // condition that never holds fails after about five real seconds of sleep; a condition already
    // true returns after a single idle.
    for (int i = 0; i < 500; i++) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        // idle only runs the main looper, so this real pause is what gives background threads time
        // to finish and post their results.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt becomes a test failure rather than a silently shortened wait.
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("condition not met");
  }

  public static void idle() {
    // Advancing the paused main looper's clock by 300 ms runs every post due in that window,
    // delayed ones included.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
  }

  /** The fragment manager of the section shown, which holds its tab pages. */
  public static FragmentManager pages(FragmentActivity activity) {
    // Assumes a fragment is attached at R.id.fragment; otherwise getChildFragmentManager is called
    // on null and throws.
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager();
  }

  /** Installs a package with a launcher activity (when asked), services and receivers. */
  public static PackageInfo install(String pkg, String label, boolean launcher, String[] services, String[] receivers) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // Both name and nonLocalizedLabel carry the label, so the package manager reports it as the
    // app's label.
    info.applicationInfo.name = label;
    info.applicationInfo.nonLocalizedLabel = label;
    // The remainder lies between -9999 and 9999 before Math.abs, so the uid falls in 10000 to
    // 19999; two packages may share a uid.
    info.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 10000);
    info.services = new ServiceInfo[services.length];
    for (int i = 0; i < services.length; i++) {
      info.services[i] = new ServiceInfo();
      info.services[i].packageName = pkg;
      info.services[i].name = services[i];
      // Each component shares its app's ApplicationInfo object, so a service's app label can be
      // looked up through it.
      info.services[i].applicationInfo = info.applicationInfo;
    }
    info.receivers = new ActivityInfo[receivers.length];
    for (int i = 0; i < receivers.length; i++) {
      info.receivers[i] = new ActivityInfo();
      info.receivers[i].packageName = pkg;
      info.receivers[i].name = receivers[i];
      info.receivers[i].applicationInfo = info.applicationInfo;
    }
    shadowOf(context().getPackageManager()).installPackage(info);
    if (launcher) {
      // The launcher activity is always named pkg plus ".Main".
      ComponentName main = new ComponentName(pkg, pkg + ".Main");
      shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      try {
        // addIntentFilterForActivity declares a checked exception, turned here into a test
        // failure.
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
    return info;
  }

  /** Clicks the item with this title in the popup menu that is shown. */
  public static void clickMenuItem(String title) {
    List<String> titles = new ArrayList<>();
    // Every window's view tree is searched for its first ListView, where a popup menu's items
    // appear; titles seen so far go into the failure message.
    for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
      ListView list = find(window, ListView.class);
      for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
        titles.add(list.getAdapter().getItem(i).toString());
        if (titles.get(titles.size() - 1).equals(title)) {
          // The click is passed no row view, only the position and its item id.
          list.performItemClick(null, i, list.getAdapter().getItemId(i));
          idle();
          return;
        }
      }
    }
    throw new AssertionError(title + " not in the menu " + titles);
  }

  /** The first view of this type in the tree, depth first. */
  public static <T extends View> T find(View view, Class<T> type) {
    // The root itself counts, so the search is pre-order: a view matches before any of its
    // children.
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clears what the device stand-ins recorded. */
  public static void resetDevice() throws IOException {
    // Creating the folder first lets a first run, when it doesn't exist yet, get past the deletes.
    DEVICE.mkdirs();
    Files.deleteIfExists(new File(DEVICE, "calls").toPath());
    Files.deleteIfExists(new File(DEVICE, "running_services").toPath());
  }

  /** The lines the device stand-ins received. */
  public static List<String> deviceCalls() {
    try {
      File calls = new File(DEVICE, "calls");
      // A missing calls file means nothing was recorded and gives an empty list.
      return calls.exists() ? Files.readAllLines(calls.toPath()) : new ArrayList<>();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }
}
