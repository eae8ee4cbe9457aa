/*
 * Base screen that lists apps and lets the user lift a restriction on each one. onCreate inflates
 * and binds the layout, makes the bottom bar the action bar, and hands the subclass an observer
 * through observeApps. Each list delivered to that observer gets a fresh adapter from
 * createAdapter, and the adapter is registered with a data observer that switches between the list
 * and the empty view. The nested adapter draws rows and passes actions to the subclass's
 * onAppAction. It removes a row from the shared list when the action succeeds and, for menu
 * actions, when neither prefs file still holds an entry for the package.
 */
package com.cynetor.servicely.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.cynetor.servicely.models.AppInfo;
import com.cynetor.servicely.models.DisplayItem;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.List;

public abstract class SuperOptionsActivity extends AppCompatActivity {

    @BindView(R.id.bottom_app_bar) protected BottomAppBar bottomAppBar;
    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.empty_view) protected TextView empty;


    /**
     * Called once for every list the observer receives; the returned adapter replaces the one
     * already on the RecyclerView.
     */
    public abstract RecyclerView.Adapter createAdapter(List<AppInfo> list);

    /**
     * Called once from onCreate, with this activity as both the activity and the lifecycle owner;
     * the observer may fire many times after that.
     */
    public abstract void observeApps(FragmentActivity activity, LifecycleOwner owner, Observer<List<AppInfo>> observer);

    // Switches between the list and the empty view as the adapter's items change
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        // A range change can leave any count, so both outcomes are handled here.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if(recyclerView.getAdapter().getItemCount() > 0){
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        // An insertion can't empty the list, so this only hides the empty view.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if(recyclerView.getAdapter().getItemCount() > 0){
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Uses count below 1, so the empty view appears only once the last row is removed.
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if(recyclerView.getAdapter().getItemCount() < 1){
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_sleep_list_activity);
        // Must run before the next line, because it fills the @BindView fields that bottomAppBar
        // and the other fields rely on.
        ButterKnife.bind(this);
        setSupportActionBar(bottomAppBar);
        bottomAppBar.setNavigationOnClickListener(this::onNavigationClick);
        observeApps(this, this, this::updateAppList);
    }

    /**
     * Visibility is set directly here because registering the data observer fires no event for
     * items already in the list. A list of size 0, or null, shows the empty view.
     */
    private void updateAppList(List<AppInfo> freezedApps) {
        RecyclerView.Adapter adapter = createAdapter(freezedApps);
        adapter.registerAdapterDataObserver(adapterDataObserver);
        recyclerView.setAdapter(adapter);
        if(freezedApps != null && freezedApps.size() > 0){
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        // Applied on every resume, so the status bar returns to black after another screen changes
        // it.
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * Keeps the list reference it is given, so removals made by its holders change that same list.
     */
    abstract static class AppsAdapter extends RecyclerView.Adapter{

        private List<AppInfo> apps;

        AppsAdapter(List<AppInfo> apps){
            this.apps = apps;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }


        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dismissable_item_view, parent, false));
        }

        AppInfo getApp(int position){
            return apps.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolder) holder, position);
        }

        public void bindViewHolder(ViewHolder holder, int position) {
            // Math.max clamps a negative position to 0; for example, -1 binds the first app. Each
            // AppInfo is used here as a DisplayItem.
            DisplayItem appInfo = getApp(Math.max(0, position));
            // A null icon clears whatever image the recycled view showed.
            holder.icon.setImageDrawable(appInfo.getIcon());
            holder.title.setText(appInfo.getTitle());
            // The summary line shows the package name, not a description.
            holder.summary.setText(appInfo.getPackageName());
        }

        /**
         * Carries out an action on the app at adapterPosition. The reenable button passes 0 and
         * menu items pass their id; returning true lets the holder drop the row.
         */
        public abstract boolean onAppAction(int menuItemId, int adapterPosition);

        @Override
        public int getItemCount() {
            return apps.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(android.R.id.icon) protected ImageView icon;
            @BindView(android.R.id.title) protected TextView title;
            @BindView(R.id.row) protected View row;
            @BindView(android.R.id.summary) protected TextView summary;
            @BindView(R.id.reenable) protected Button reenable;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Left empty on purpose; the same row click also reaches onRemoveClick through the
             * binding.
             */
            @OnClick(R.id.row)
            protected void onItemClick() {
            }

            @OnClick(R.id.reenable)
            protected void onServiceReenable() {
                // The item is removed from the list before notifyItemRemoved, since RecyclerView
                // expects the data to change before it is told.
                if(onAppAction(0, getAdapterPosition())) {
                    apps.remove(getAdapterPosition());
                    AppsAdapter.this.notifyItemRemoved(getAdapterPosition());
                }
            }

            /**
             * Returns the action's result as the menu's handled flag. For example, an app listed
             * in both files that has only its sleep restriction lifted stays in the list, because
             * its wakelock_disabled entry remains.
             */
            private boolean onMenuItemSelected(AppInfo appInfo, MenuItem menuItem) {
                boolean result = onAppAction(menuItem.getItemId(), getAdapterPosition());
                if(result) {
                    // Only drop the row once the app has no remaining restriction
                    if ((App.getPrefs("apps_to_disable").getString(appInfo.getPackageName(), null) == null) && (App.getPrefs("wakelock_disabled").getString(appInfo.getPackageName(), null) == null)) {
                        apps.remove(getAdapterPosition());
                        AppsAdapter.this.notifyItemRemoved(getAdapterPosition());
                    }
                }
                return result;
            }

            /**
             * Opens a popup only if the app has an entry in at least one of the two prefs files.
             * Menu items for restrictions that don't apply are removed, and the rest are retitled
             * with their undo wording. An app with no entry in either file gets no menu.
             */
            @OnClick(R.id.row) protected void onRemoveClick(View v) {

                AppInfo appInfo = getApp(getAdapterPosition());
                boolean disabledByForceAppSleep = App.getPrefs("apps_to_disable").getString(appInfo.getPackageName(), null) != null;
                boolean disabledByWakelock = App.getPrefs("wakelock_disabled").getString(appInfo.getPackageName(), null) != null;

                if(disabledByForceAppSleep || disabledByWakelock){
                    PopupMenu popupMenu = new PopupMenu(v.getContext(), v, Gravity.END);
                    popupMenu.inflate(R.menu.all_options);
                    // appInfo is captured when the popup opens, so the menu acts on the app that
                    // was clicked even if positions shift later.
                    popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(appInfo, item));
                    if(!disabledByForceAppSleep){
                        popupMenu.getMenu().removeItem(R.id.sleep);
                    }else{
                        popupMenu.getMenu().findItem(R.id.sleep).setTitle(R.string.dont_force_app_sleep);
                    }
                    if(!disabledByWakelock){
                        popupMenu.getMenu().removeItem(R.id.wakelock);
                    }else{
                        popupMenu.getMenu().findItem(R.id.wakelock).setTitle(R.string.reenable_wakelock);
                    }
                    popupMenu.show();
                }
            }
        }
    }

    /**
     * The navigation icon behaves the same as the back button.
     */
    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
