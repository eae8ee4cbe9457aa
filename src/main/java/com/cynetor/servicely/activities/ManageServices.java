/*
 * Lists services from the ServicesLoader view model with a re-enable button on each row. Any row
 * action runs "pm enable" with the entry's summary as the component to enable.
 */
package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.BaseAppListActivity;
import app.core.ServicesLoader;
import app.core.ShellCommand;
import app.core.ShellJob;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ManageServices extends BaseAppListActivity {

  public class ServicesAdapter extends AppListAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
      // Payloads are dropped in favour of a full bind, after which the re-enable button is made
      // visible for every service row.
      ItemViewHolder vh = (ItemViewHolder) holder;
      onBindViewHolder(vh, position);
      vh.reenableButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean performAction(int action, int position) {
      // Every action id takes the same path: an asynchronous "pm enable" on this row's summary,
      // returning true without waiting.
      AppInfo info = getCurrentList().get(position);
      ((ShellJob) ShellCommand.run("pm enable " + info.getSummary()))
          .execute((ShellCommand.ResultCallback) null);
      return true;
    }
  }

  @Override public RecyclerView.Adapter createAdapter(List<AppInfo> info) {
    ServicesAdapter adapter = new ServicesAdapter();
    adapter.submitList(info);
    return adapter;
  }

  @Override public void loadAppList(FragmentActivity scope, LifecycleOwner owner,
      Observer<List<AppInfo>> callback) {
    // The ServicesLoader is shared per activity scope, and its list live data feeds the callback
    // while owner is active.
    ViewModelProviders.of(scope)
        .get(ServicesLoader.class)
        .asList()
        .observe(owner, callback);
  }
}
