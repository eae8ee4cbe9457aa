/*
 * Shows the splash layout and starts shell setup with a SplashCallback tied to this activity.
 * startAsyncInit then runs a SplashTask, with no arguments, through AppLog.executeAsync.
 */
package com.cynetor.servicely.activities;

import app.core.AppLog;
import app.core.ShellCommand;
import app.core.SplashCallback;
import app.core.SplashTask;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cynetor.servicely.R;

public class SplashActivity extends AppCompatActivity {
  @SuppressLint("StaticFieldLeak")
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ShellCommand.init(new SplashCallback(this));
  }

  public void startAsyncInit(ShellCommand shell) {
    AppLog.executeAsync(new SplashTask(this), new Void[0]);
  }
}
