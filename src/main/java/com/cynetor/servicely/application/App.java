/*
 * Application that keeps process-wide statics: the base context used by the preference helpers, a
 * main-thread Handler and an EventBus. attachBaseContext runs before onCreate, so context is set
 * before these are built. getPrefs and getDefaultPrefs both need context to be set already.
 */
package com.cynetor.servicely.application;

import app.core.AppLog;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.preference.PreferenceManager;

import com.cynetor.servicely.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import java.util.concurrent.ExecutorService;

public class App extends Application {

  public static Context context;
  public static EventBus eventBus;
  public static Handler mainHandler;
  public static ExecutorService executor;
  public static ExecutorService executorSecondary;

  /**
   * Returns the same private preferences file for the same name. This is how the whitelist adapter
   * and its click listener share "app_standby_whitelist".
   */
  public static SharedPreferences getPrefs(String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static void warmUp() {}

  /**
   * The preferences that the settings screen writes.
   */
  public static SharedPreferences getDefaultPrefs() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    context = base;
  }

  @Override public void onCreate() {
    super.onCreate();

    mainHandler = new Handler(getMainLooper());
    // With these settings, posting an event that has no subscriber is silent. An exception thrown
    // inside a subscriber is neither rethrown nor logged.
    EventBusBuilder builder = EventBus.builder();
    builder.sendNoSubscriberEvent(false);
    builder.logNoSubscriberMessages(false);
    builder.throwSubscriberException(false);
    builder.logSubscriberExceptions(false);
    builder.ignoreGeneratedIndex(false);
    builder.strictMethodVerification(false);
    eventBus = builder.build();

    // NotificationChannel exists only on newer platform levels, so building the channel stays
    // behind this check.
    if (AppLog.supportsChannels()) {
      // Create notification channel
      CharSequence name = getString(R.string.app_sleeper_notif_title);
      String channelId = "servicely_process_sleeper_notif_channel";
      // Minimum importance: notifications on this channel make no sound and stay quiet in the
      // shade.
      int importance = NotificationManager.IMPORTANCE_MIN;

      NotificationChannel channel =
          new NotificationChannel(channelId, name, importance);

      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // If the manager is unavailable, the channel is skipped. Creating it again on each start
      // keeps an existing channel's user settings.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }
  }
}
