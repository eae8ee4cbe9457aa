package app.core;

import androidx.lifecycle.Observer;
import java.util.List;

/**
 * Shows a loaded list on an app list screen.
 */
public final class AppsCallback implements Observer<List<AppInfo>> {
    public final BaseAppListActivity activity;

    public AppsCallback(BaseAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<AppInfo> apps) {
        activity.showApps(apps);
    }
}
