package app.core;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.activities.SplashActivity;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.services.AppsSleepService;

/**
 * The splash's background start: warms the app up, then starts the sleep service and the main
 * screen, and closes the splash.
 */
public final class SplashTask extends AsyncTask<Void, Void, Void> {
    public final SplashActivity activity;

    public SplashTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        App.warmUp();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        ContextCompat.startForegroundService(activity, new Intent(activity, AppsSleepService.class));
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
