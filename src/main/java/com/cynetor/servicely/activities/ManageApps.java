/*
 * Lists the apps that the AppsSleeps view model reports as sleeping. Each row can either allow
 * background running through an appops shell command or be removed from the "apps_to_disable"
 * preferences. The base activity calls loadAppList to observe the list and createAdapter to build
 * an adapter seeded with each list it gets.
 */
package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.BaseAppListActivity;
import app.core.ShellCommand;
import app.core.ShellJob;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AppsSleeps;

import java.util.List;

public class ManageApps extends BaseAppListActivity {

  public class AppsAdapter extends AppListAdapter {

    @Override
    public boolean performAction(int action, int pos) {
      switch (action) {
        // The shell job runs with no result callback, and the row's runInBackgroundMode is set to
        // 1 at once without waiting for the command's outcome.
        case R.id.run_in_background:
          ((ShellJob) ShellCommand.run("cmd appops set " + getCurrentList().get(pos).packageName +
              " RUN_IN_BACKGROUND allow")).execute((ShellCommand.ResultCallback) null);
          getCurrentList().get(pos).runInBackgroundMode = 1;
          break;
        // Removes the package from the apps_to_disable preferences and clears enabled on the
        // in-memory entry, so the list reflects the change before any reload.
        case R.id.sleep:
          App.getPrefs("apps_to_disable")
              .edit()
              .remove(getCurrentList().get(pos).packageName)
              .apply();
          getCurrentList().get(pos).enabled = false;
          break;
      }
      // True only when the entry is now disabled and isAllowed() holds. An action id matching
      // neither case changes nothing but is still evaluated here.
      return !getCurrentList().get(pos).enabled && getCurrentList().get(pos).isAllowed();
    }
  }

  @Override
  public RecyclerView.Adapter createAdapter(List<AppInfo> info) {
    AppsAdapter adapter = new AppsAdapter();
    adapter.submitList(info);
    return adapter;
  }

  @Override
  public void loadAppList(FragmentActivity scope, LifecycleOwner owner,
      Observer<List<AppInfo>> callback) {
    // ViewModelProviders.of(scope) scopes AppsSleeps to that activity, so repeated loads share one
    // model and its live data. The observation ends when owner is destroyed.
    ViewModelProviders.of(scope)
        .get(AppsSleeps.class)
        .getSleepingAppsLiveData()
        .observe(owner, callback);
  }
}
