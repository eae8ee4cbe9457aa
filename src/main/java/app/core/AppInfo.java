package app.core;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.cynetor.servicely.application.App;

import java.util.Objects;

/**
 * One installed app, or one of its components (a service or a receiver) when component is set.
 */
public class AppInfo {
    public String packageName;
    public String label;
    public Drawable icon;
    public ComponentName component;
    /** The package is a key in "apps_to_disable". */
    public boolean enabled;
    public boolean forceStandby;
    /** 0 while unknown, 1 when the app may run in the background, 3 when that op is ignored. */
    public int runInBackgroundMode;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setComponentName(ComponentName component) {
        this.component = component;
    }

    /**
     * Reads the restrictions this app sets on the package: its "apps_to_disable" entry and its
     * RUN_IN_BACKGROUND op, which AppOpsManager keeps under the package's uid.
     */
    public void readRestrictions(int uid) {
        enabled = App.getPrefs("apps_to_disable").contains(packageName);
        forceStandby = enabled;
        AppOpsManager appOps = (AppOpsManager) App.context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow("android:run_in_background", uid, packageName);
        runInBackgroundMode = mode == AppOpsManager.MODE_IGNORED || mode == AppOpsManager.MODE_ERRORED ? 3 : 1;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The flattened component, which `pm enable` and `pm disable` take, or the package of an app. */
    public String getComponentName() {
        return component != null ? component.flattenToString() : packageName;
    }

    public String getSummary() {
        return getComponentName();
    }

    /** The component's current state, read again on every call. */
    public boolean isDisabled() {
        return component != null && App.context.getPackageManager().getComponentEnabledSetting(component)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public Boolean isRunInBackground() {
        return runInBackgroundMode == 0 ? null : runInBackgroundMode == 1;
    }

    public boolean canRunInBackground() {
        return !Boolean.FALSE.equals(isRunInBackground());
    }

    public boolean isAllowed() {
        return Boolean.TRUE.equals(isRunInBackground());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppInfo)) {
            return false;
        }
        AppInfo other = (AppInfo) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(label, other.label)
                && Objects.equals(component, other.component) && enabled == other.enabled
                && forceStandby == other.forceStandby && runInBackgroundMode == other.runInBackgroundMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, component);
    }
}
