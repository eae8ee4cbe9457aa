package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.AppsLoader;
import app.core.BaseAppListActivity;
import app.core.BaseListAdapter;
import app.core.FragmentLoader;
import app.core.LifecycleHost;
import app.core.LoaderScope;
import app.core.ResultCallback2;
import app.core.ShellCommand;
import app.core.ShellJob;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;

import java.util.List;

public class ManageApps extends BaseAppListActivity {

  public class AppsAdapter extends AppListAdapter {

    @Override
    public boolean performAction(int action, int pos) {
      switch (action) {
        case R.id.run_in_background:
          ((ShellJob) ShellCommand.run("cmd appops set " + data.items.get(pos).packageName +
              " RUN_IN_BACKGROUND allow")).execute((ShellCommand.ResultCallback) null);
          data.items.get(pos).state = 1;
          break;
        case R.id.sleep:
          // Takes the package out of apps_to_disable and marks the row disabled without re-reading
          // it.
          App.getPrefs("apps_to_disable")
              .edit()
              .remove(data.items.get(pos).packageName)
              .apply();
          data.items.get(pos).enabled = false;
          break;
      }
      return !data.items.get(pos).enabled && data.items.get(pos).isAllowed();
    }
  }

  @Override
  public RecyclerView.Adapter createAdapter(List<AppInfo> info) {
    BaseListAdapter adapter = new AppsAdapter();
    adapter.submitList(info);
    return adapter;
  }

  @Override
  public void loadAppList(LoaderScope scope, LifecycleHost owner,
      ResultCallback2<List<AppInfo>> callback) {
    FragmentLoader.from(scope)
        .load(AppsLoader.class)
        .asSingle()
        .observe(owner, callback);
  }
}
