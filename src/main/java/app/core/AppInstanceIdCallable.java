/*
 * Asks the owner for app info using the stored request and returns that info's app instance id. If
 * the lookup gives null, it logs an error through the owner's logger and returns null.
 */
package app.core;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final AppInstanceIdHost owner;
    public final AppInfoRequest appInfo;

    public AppInstanceIdCallable(AppInstanceIdHost owner, AppInfoRequest appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() {
        AppInfo2 appInfoResult = this.owner.getAppInfo(this.appInfo);
        if (appInfoResult == null) {
            this.owner.getLogger().error.log("App info was null when attempting to get app instance id");
            return null;
        }
        return appInfoResult.getAppInstanceId();
    }
}
