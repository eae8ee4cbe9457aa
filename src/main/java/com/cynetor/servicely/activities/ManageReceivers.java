package com.cynetor.servicely.activities;

import app.core.AppInfo;
import app.core.BaseAppListActivity;
import app.core.BaseListAdapter;
import app.core.FragmentLoader;
import app.core.LifecycleHost;
import app.core.LoaderScope;
import app.core.ReceiversLoader;
import app.core.ResultCallback2;
import app.core.ShellCommand;
import app.core.ShellJob;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ManageReceivers extends BaseAppListActivity {

  public class ReceiversAdapter extends AppListAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
      ItemViewHolder vh = (ItemViewHolder) holder;
      onBindViewHolder(vh, position);
      vh.reenableButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean performAction(int action, int position) {
      AppInfo info = data.items.get(position);
      ((ShellJob) ShellCommand.run("pm enable " + info.getSummary()))
          .execute((ShellCommand.ResultCallback) null);
      return true;
    }
  }

  @Override public RecyclerView.Adapter createAdapter(List<AppInfo> info) {
    BaseListAdapter adapter = new ReceiversAdapter();
    adapter.submitList(info);
    return adapter;
  }

  @Override public void loadAppList(LoaderScope scope, LifecycleHost owner,
      ResultCallback2<List<AppInfo>> callback) {
    FragmentLoader.from(scope)
        .load(ReceiversLoader.class)
        .asList()
        .observe(owner, callback);
  }
}
