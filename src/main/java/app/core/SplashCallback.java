package app.core;

import com.cynetor.servicely.activities.SplashActivity;

/**
 * Continues the start once the root shell is open.
 */
public final class SplashCallback implements ShellCommand.InitCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShell(ShellCommand shell) {
        activity.startAsyncInit(shell);
    }
}
