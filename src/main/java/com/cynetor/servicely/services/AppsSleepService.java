/*
 * Keeps a sticky background service running that, on each screen-off broadcast, puts a batch of
 * apps into app standby by running "am set-inactive <package> true" lines through ShellCommand on
 * a background task. onCreate may promote the service to the foreground, then registers the
 * screen-off receiver, which onDestroy unregisters. The packages come either from every package
 * with an ACTION_MAIN activity, minus the keys of the "app_standby_whitelist" preferences, or only
 * from the keys of the "apps_to_disable" preferences.
 */
package com.cynetor.servicely.services;

import app.core.AppLog;
import app.core.SettingsFragment;
import app.core.ShellCommand;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Marks apps as inactive with {@code am set-inactive packagename true} whenever the
 * device's screen is turned off.
 */
public class AppsSleepService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    if (AppLog.canRunForeground()) {
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(this, "servicely_process_sleeper_notif_channel");
      builder.setSmallIcon(R.drawable.sleep);
      builder.setContentTitle(getString(R.string.app_sleeper_notif_title));

      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.bigText(getString(R.string.notif_message));
      builder.setStyle(style);
      startForeground(564, builder.build());
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // Screen-off broadcasts reach only receivers registered at runtime, so this receiver must be
    // registered here and unregistered in onDestroy.
    registerReceiver(screenOffReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(screenOffReceiver);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Asks the system to recreate the service after killing it, which reruns onCreate and
    // re-registers the receiver.
    return START_STICKY;
  }

  public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction() != null &&
          intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        onScreenOff(AppsSleepService.this);
      }
    }
  };

  public static void onScreenOff(AppsSleepService service) {
    service.sleepApps();
  }

  /**
   * Executes a background task that marks apps as inactive through the shell.
   */
  @SuppressLint("StaticFieldLeak")
  public final void sleepApps() {
    AppLog.executeTask(new AsyncTask<Void, Integer, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        StringBuilder builder = new StringBuilder();
        // With the setting on, every package with a main activity is slept unless whitelisted;
        // otherwise only the explicitly chosen packages are.
        if (SettingsFragment.isAllAppsStandbyEnabled()) {
          Set<? extends Map.Entry<String, ?>> whitelistedApps =
              App.getPrefs("app_standby_whitelist").getAll().entrySet();

          Set<String> installedPackageNames = new HashSet<>();
          Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
          List<ResolveInfo> list;

          try {
            // If the query throws, the task returns without running any command.
            list = App.context.getPackageManager().queryIntentActivities(mainIntent, 0);
          } catch (Exception e) {
            e.printStackTrace();
            return null;
          }

          // The set keeps each package once, even when it has several main activities.
          for (int i = 0; i < list.size(); i++) {
            ResolveInfo resolveInfo = list.get(i);
            installedPackageNames.add(resolveInfo.activityInfo.packageName);
          }

          int count = 0;
          for (String packageName : installedPackageNames) {
            // Pause briefly after every 25 queued packages
            if (count > 0 && count % 25 == 0) {
              try {
                Thread.sleep(10);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }

            if (whitelistedApps.size() > 0) {
              boolean isWhitelisted = false;

              // Matching is a case-insensitive scan of the whitelist keys; the stored values are
              // ignored.
              for (Map.Entry<String, ?> whitelistedApp : whitelistedApps) {
                if (whitelistedApp.getKey().equalsIgnoreCase(packageName)) {
                  isWhitelisted = true;
                  break;
                }
              }

              if (isWhitelisted) {
                continue;
              }
            }

            builder.append("am set-inactive " + packageName + " " + true + "\n");
            count++;
          }
        } else {
          // Only the preference keys are used as package names, and no whitelist applies on this
          // path.
          Map<String, ?> installedApps = App.getPrefs("apps_to_disable").getAll();
          for (Map.Entry<String, ?> app : installedApps.entrySet()) {
            builder.append("am set-inactive " + app.getKey() + " " + true + "\n");
          }
        }

        // All queued lines run as one shell script; it is empty when no package qualified.
        ShellCommand.run(builder.toString()).execute();
        return null;
      }
    }, new Void[]{});
  }
}
