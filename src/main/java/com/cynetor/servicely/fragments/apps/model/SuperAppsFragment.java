/*
 * Shows a list of apps, one row per package, with each app's background-run status, and lets the
 * user search it, put apps to sleep or deny them background running. Subclasses supply the page
 * index, where the adapter and query are kept, and the LiveData source through observeApps.
 * reloadApps shows the progress bar and starts observing, and showApps hides it and installs a
 * fresh AppsAdapter. Search uses the host activity's shared SearchView and app_name title, which
 * FabClickEvent and PageSelectedEvent toggle on the main thread. Each row's holder builds a popup
 * menu, writes sleep choices to the apps_to_disable preferences and runs an appops shell command
 * to deny background running.
 */
package com.cynetor.servicely.fragments.apps.model;

import app.core.AppInfo;
import app.core.AppRowClickListener;
import app.core.AppsLoadCallback;
import app.core.FabClickEvent;
import app.core.PageSelectedEvent;
import app.core.PopupMenuItemListener;
import app.core.RunInBackgroundConfirmListener;
import app.core.ShellCommand;
import app.core.ShellResultCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The search view, title and main_content container belong to the host activity and are looked up
 * by id on each use rather than held; only progressBar is cached, by reloadApps.
 */
public abstract class SuperAppsFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls recyclerView and
     * usageStats and removes the usage-stats button listener.
     */
    public Unbinder binding;

    /**
     * Cached from the activity's loading view by reloadApps; it stays null until the first reload,
     * which is why showApps checks it before hiding it.
     */
    public ProgressBar progressBar;

    public RecyclerView recyclerView;

    public View usageStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_super_apps, container, false);
        binding = new SuperAppsFragment_ViewBinding(this, v);
        return v;
    }

    /**
     * Does nothing while the fragment has no activity. The fragment is passed both as the fragment
     * and as the lifecycle owner, with an AppsLoadCallback built on it as the observer.
     */
    public final void reloadApps() {
        Activity activity = getActivity();
        if (activity != null) {
            progressBar = activity.findViewById(R.id.loading);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            observeApps(this, this, new AppsLoadCallback(this));
        }
    }

    /**
     * Each call builds a new adapter, so its sourceItems starts null and the next search snapshots
     * this fresh list; attachAdapter hands the adapter to the subclass.
     */
    public void showApps(List result) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        AppsAdapter adapter = new AppsAdapter();
        adapter.submitList(result);
        attachAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returning true marks the query as handled; returning false on another page leaves it to the
     * SearchView's default action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        ViewPager2 mainViewPager = getActivity().findViewById(R.id.viewpager);

        // Only the fragment of the visible page handles the search
        if (mainViewPager == null || mainViewPager.getCurrentItem() != getPageIndex()) {
            return false;
        }

        // With no adapter yet, the query is neither stored nor filtered, but true is still
        // returned.
        if (getAdapter() != null) {
            String searchQuery = query.toLowerCase();
            applyQuery(TextUtils.isEmpty(searchQuery) ? "" : searchQuery);
            // The branch goes by getQuery() rather than the local string, so applyQuery and
            // getQuery must store and return the same value for an empty query to reach the
            // reload.
            if (!TextUtils.isEmpty(getQuery())) {
                List<AppInfo> list = new ArrayList<>();

                // The unfiltered list is snapshotted on the first filtered search. Later searches
                // filter that snapshot, not the list on screen, so going from "cam" to "ca" widens
                // the result again.
                if (getAdapter().sourceItems == null) {
                    getAdapter().sourceItems = getAdapter().getCurrentList();
                }

                for (int i = 0, size = getAdapter().sourceItems.size(); i < size; i++) {
                    AppInfo info = getAdapter().sourceItems.get(i);
                    // Both sides are lowercased, so "Cam" becomes "cam" and matches a label
                    // "Camera" or a component name that contains "cam".
                    if (info.label.toLowerCase().contains(searchQuery) ||
                            info.getComponentName().toLowerCase().contains(searchQuery)) {
                        list.add(info);
                    }
                }
                getAdapter().submitList(list);
            } else {
                // An empty query restores the full list by reloading from the source rather than
                // from the snapshot.
                reloadApps();
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public abstract int getPageIndex();

    public abstract AppsAdapter getAdapter();

    public abstract void attachAdapter(AppsAdapter adapter);

    public abstract String getQuery();

    public abstract void applyQuery(String query);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        applyQuery("");
    }

    public abstract void observeApps(Fragment fragment, LifecycleOwner viewLifecycleOwner,
                                     Observer<List<AppInfo>> callback);

    @Override
    public boolean onClose() {
        TransitionManager.beginDelayedTransition((ViewGroup) getActivity().findViewById(R.id.main_content));
        if (!TextUtils.isEmpty(getQuery())) {
            reloadApps();
        }
        getActivity().findViewById(R.id.app_name).setVisibility(View.VISIBLE);
        SearchView searchView = getActivity().findViewById(R.id.search_view);
        searchView.setQuery("", true);
        searchView.setVisibility(View.GONE);
        return false;
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, queued behind the post, so the view
     * lookups run on the UI thread. It expands the search field and animates swapping the title
     * for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClick(FabClickEvent event) {
        SearchView searchView = getActivity().findViewById(R.id.search_view);
        if (searchView != null) {
            searchView.setIconified(false);
            TransitionManager.beginDelayedTransition((ViewGroup) getActivity().findViewById(R.id.main_content));
            if (searchView.getVisibility() == View.GONE) {
                searchView.setVisibility(View.VISIBLE);
            }
            getActivity().findViewById(R.id.app_name).setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPageSelected(PageSelectedEvent event) {
        if (event.position == getPageIndex()) {
            SearchView searchView = getActivity().findViewById(R.id.search_view);
            if (searchView.getVisibility() == View.VISIBLE) {
                getActivity().findViewById(R.id.app_name).setVisibility(View.VISIBLE);
                searchView.setQuery("", true);
                searchView.setVisibility(View.GONE);
            }

            reloadApps();
        }
    }

    /**
     * Opens the system usage-access settings. Any exception, such as ActivityNotFoundException
     * when no screen handles the action, is printed, and the click then does nothing more.
     */
    public void onUsageStatsButtonClick() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rows are matched by package name ignoring case and redrawn when AppInfo.equals reports a
     * change. sourceItems keeps the unfiltered list for search and stays null until the first
     * filtered search.
     */
    public static class AppsAdapter extends ListAdapter<AppInfo, RecyclerView.ViewHolder> {

        public List<AppInfo> sourceItems;

        public AppsAdapter() {
            super(new DiffUtil.ItemCallback() {
                @Override
                public boolean areItemsTheSame(Object o, Object n) {
                    AppInfo oldItem = (AppInfo) o;
                    AppInfo newItem = (AppInfo) n;
                    return newItem.packageName.equalsIgnoreCase(oldItem.packageName);
                }

                @Override
                public boolean areContentsTheSame(Object o, Object n) {
                    AppInfo oldItem = (AppInfo) o;
                    AppInfo newItem = (AppInfo) n;
                    return newItem.equals(oldItem);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_textview, parent, false);
            return new AppViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            AppInfo item = getCurrentList().get(i);
            viewHolder.icon.setImageDrawable(item.icon);
            viewHolder.title.setText(item.label);
            viewHolder.summary.setText(item.packageName);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(item.canRunInBackground() ? R.string.run_in_background_on : R.string.run_in_background_off);
            if (item.forceStandby) {
                String status = viewHolder.statusText.getText().toString();
                status = !TextUtils.isEmpty(status) ? status + "\n" : "";
                status += App.context.getString(R.string.force_app_standby);
                viewHolder.statusText.setText(status);
            }
        }

        /**
         * Field initializers run after super(itemView) and before the constructor body, so
         * rowClickListener already exists when it is set on the row.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {

            public View row;
            public ImageView icon;
            public TextView title;
            public TextView summary;
            public TextView statusText;
            public View.OnClickListener rowClickListener = new AppRowClickListener(this);

            public AppViewHolder(View itemView) {
                super(itemView);

                row = itemView.findViewById(R.id.row);
                icon = itemView.findViewById(android.R.id.icon);
                title = itemView.findViewById(android.R.id.title);
                summary = itemView.findViewById(android.R.id.summary);
                statusText = itemView.findViewById(android.R.id.text1);

                row.setOnClickListener(rowClickListener);
            }

            /**
             * An app counts as sleeping when its package name is a key in the apps_to_disable
             * preferences. Background running counts as denied only when isRunInBackground returns
             * false; a null, unknown state keeps the option. Each option already in effect is
             * removed from the menu.
             */
            public void showOptionsMenu(View anchor) {
                boolean sleepApp;
                boolean runInBackgroundDenied;
                int pos = getAdapterPosition();
                AppInfo item = getCurrentList().get(pos);
                SharedPreferences prefs = App.getPrefs("apps_to_disable");
                sleepApp = prefs.getString(item.packageName, null) != null;
                runInBackgroundDenied = item.isRunInBackground() != null && !item.isRunInBackground();

                // Nothing to offer when the app already sleeps and can't run in background
                if (!sleepApp || !runInBackgroundDenied) {
                    PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, Gravity.END);
                    menu.inflate(R.menu.all_options);
                    menu.setOnMenuItemClickListener(new PopupMenuItemListener(this, anchor, item));

                    if (sleepApp) {
                        menu.getMenu().removeItem(R.id.sleep);
                    }

                    if (runInBackgroundDenied) {
                        menu.getMenu().removeItem(R.id.run_in_background);
                    }
                    menu.show();
                }
            }

            /**
             * Sleep stores the package name mapped to the label in the same preferences that
             * showOptionsMenu reads, so the sleep option is hidden next time. It then marks the
             * current item forceStandby and rebinds its row to add the standby note. The
             * background option only asks for confirmation, and its yes button gets this holder
             * and the item. The click is always reported as handled.
             */
            public boolean onOptionSelected(View anchor, AppInfo item, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.sleep: {
                        App.getPrefs("apps_to_disable")
                                .edit()
                                .putString(item.packageName, item.label)
                                .apply();
                        int pos = getAdapterPosition();
                        item = getCurrentList().get(pos);
                        item.forceStandby = true;
                        notifyItemChanged(pos);
                        break;
                    }
                    case R.id.run_in_background: {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(anchor.getContext());
                        alertDialogBuilder.setTitle(R.string.run_in_bg_are_you_sure);
                        alertDialogBuilder.setMessage(R.string.run_in_bg_are_you_sure_msg);
                        alertDialogBuilder.setPositiveButton(R.string.yes,
                                new RunInBackgroundConfirmListener(this, item));
                        alertDialogBuilder.show();
                        break;
                    }
                }
                return true;
            }

            /**
             * The dialog and which parameters are unused. The shell result is delivered to
             * onShellResult with the same item.
             */
            public void setRunInBackgroundIgnored(AppInfo item, DialogInterface dialog, int which) {
                // For package org.sample.notes the command is "cmd appops set org.sample.notes
                // RUN_IN_BACKGROUND ignore".
                String cmd = "cmd appops set " + item.packageName + " RUN_IN_BACKGROUND ignore";
                ShellCommand.run(cmd).execute(new ShellResultCallback(this, item));
            }

            public void onShellResult(AppInfo item, ShellCommand.Result result) {
                if (result.isSuccessful()) {
                    // The item is the one the command was issued for; its row is looked up when
                    // the result arrives. Nothing changes unless the command succeeded.
                    int pos = getCurrentList().indexOf(item);
                    item.runInBackgroundMode = 3;
                    // indexOf returns -1 when the shown list, a filtered one for instance, holds
                    // no equal item; the mode is still set, but no row is redrawn.
                    if (pos >= 0) {
                        notifyItemChanged(pos);
                    }
                }
            }
        }
    }

}
