package com.cynetor.servicely.application;

import app.core.AppLog;
import app.core.EventHub;
import app.core.EventHubBuilder;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.cynetor.servicely.R;
import com.cynetor.servicely.providers.PrefsProvider;

import java.util.concurrent.ExecutorService;

public class App extends Application {

  /**
   * Set in attachBaseContext, so getPrefs and getDefaultPrefs work only after that call.
   */
  public static Context appContext;
  public static EventHub config;
  public static Handler mainHandler;
  public static ExecutorService executor;
  public static ExecutorService executorSecondary;

  public static PrefsProvider.Prefs getPrefs(String name) {
    return PrefsProvider.get(appContext, name);
  }

  public static void warmUp() {}

  public static PrefsProvider.Prefs getDefaultPrefs() {
    return PrefsProvider.getDefault(appContext);
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    appContext = base;
  }

  @Override public void onCreate() {
    super.onCreate();

    mainHandler = new Handler(getMainLooper());
    EventHubBuilder builder = EventHub.builder();
    // The bus stays quiet: nothing is sent for events without subscribers, and subscriber
    // exceptions are neither thrown nor logged.
    builder.sendNoSubscriberEvent = false;
    builder.logNoSubscriberMessages = false;
    builder.throwSubscriberException = false;
    builder.logSubscriberExceptions = false;
    builder.ignoreGeneratedIndex = false;
    builder.strictMethodVerification = false;
    config = new EventHub(builder);

    // NotificationChannel exists only from API 26, so creating it stays inside this check.
    if (AppLog.supportsChannels()) {
      // Create notification channel
      CharSequence name = getString(R.string.app_sleeper_notif_title);
      String channelId = "servicely_process_sleeper_notif_channel";
      // Minimum importance keeps the sleeper notification as unobtrusive as the platform allows.
      int importance = NotificationManager.IMPORTANCE_MIN;

      NotificationChannel channel =
          new NotificationChannel(channelId, name, importance);

      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // getSystemService can return null. In that case no channel is created.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }
  }
}
