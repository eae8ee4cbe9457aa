/*
 * Shows a searchable list of apps. onCreate asks the subclass's loadAppList for AppInfo items,
 * with an AppsCallback as the observer. showApps builds a fresh adapter through createAdapter,
 * attaches dataObserver to it and switches between the list and the empty view. Typing a query
 * filters the adapter's list by label or summary, and clearing the query reloads the list. Each
 * row's re-enable button and popup menu call the adapter's performAction, and a successful action
 * drops that row.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.servicely.R;
import com.cynetor.servicely.activities.BaseSuperOptionsActivity;
import com.cynetor.servicely.application.App;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppListActivity extends BaseSuperOptionsActivity {

    public abstract void loadAppList(FragmentActivity appsProvider, LifecycleOwner owner, Observer<List<AppInfo>> callback);

    public abstract RecyclerView.Adapter createAdapter(List<AppInfo> list);

    @Override
    public boolean onQueryTextChange(String str) {
        // Before the first list arrives there is no adapter, so the query is not handled and false
        // is returned.
        if (recyclerView.getAdapter() != null) {
            // Lower-casing the query here, and each label and summary below, makes the match
            // case-insensitive: "Cam" becomes "cam" and matches a label "Camera".
            str = str.toLowerCase();
            setQuery(!TextUtils.isEmpty(str) ? str : "");
            if (!isQueryEmpty()) {
                List<AppInfo> filtered = new ArrayList<>();
                // The cast requires createAdapter to return an AppListAdapter subclass.
                AppListAdapter adapter = (AppListAdapter) recyclerView.getAdapter();
                // On the first non-empty query the current list is kept as the search base. Later
                // queries keep filtering that same snapshot rather than the narrowed list, so
                // deleting characters widens the result again.
                if (adapter.filteredItems == null) {
                    adapter.filteredItems = adapter.getCurrentList();
                }

                int filteredSize = adapter.filteredItems.size();
                for (int i = 0; i < filteredSize; i++) {
                    AppInfo filteredItem = adapter.filteredItems.get(i);
                    if (filteredItem.label.toLowerCase().contains(str) || filteredItem.getSummary().toLowerCase().contains(str)) {
                        filtered.add(filteredItem);
                    }
                }
                // submitList diffs against the shown list, and the resulting insert and remove
                // events reach dataObserver, so an empty result shows the empty view.
                adapter.submitList(filtered);
            } else {
                // An empty query asks the subclass to load the app list again instead of restoring
                // the snapshot.
                loadAppList(this, BaseAppListActivity.this, new AppsCallback(this));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAppList(this, BaseAppListActivity.this, new AppsCallback(this));
    }

    public void showApps(List<AppInfo> apps) {
        progressBar.setVisibility(View.GONE);
        // A new adapter is built on every delivery, and registering dataObserver on it keeps the
        // empty view in step with later changes to that adapter.
        RecyclerView.Adapter adapter = createAdapter(apps);
        adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(adapter);
        // A null or empty list shows the empty view instead, and the fab is shown here only when
        // there is at least one app.
        if (apps != null && apps.size() > 0) {
            fab.show();
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the adapter's item count onto the list and empty views after each change. Only
     * removals hide the fab, and only changes and removals can reveal the empty view.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if (recyclerView.getAdapter().getItemCount() > 0) {
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (recyclerView.getAdapter().getItemCount() > 0) {
                empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (recyclerView.getAdapter().getItemCount() < 1) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                fab.hide();
            }
        }
    };

    /**
     * Adapter base whose rows show an app's icon, label and summary and offer re-enable and popup
     * actions, which subclasses carry out in performAction.
     */
    public static abstract class AppListAdapter extends ListAdapter<AppInfo, RecyclerView.ViewHolder> {

        /**
         * Unfiltered snapshot that onQueryTextChange uses as its search base; it stays null until
         * the first non-empty query.
         */
        public List<AppInfo> filteredItems;

        public AppListAdapter(DiffUtil.ItemCallback<AppInfo> diffCallback) {
            super(diffCallback);
        }

        public AppListAdapter() {
            // Rows are matched by package name, ignoring case, and redrawn when AppInfo.equals
            // reports a difference.
            super(new DiffUtil.ItemCallback() {
                @Override
                public boolean areItemsTheSame(Object oldObject, Object newObject) {
                    AppInfo appInfo = (AppInfo) newObject;
                    AppInfo oldItem = (AppInfo) oldObject;
                    return appInfo.packageName.equalsIgnoreCase(oldItem.packageName);
                }

                @Override
                public boolean areContentsTheSame(Object oldObject, Object newObject) {
                    return ((AppInfo) newObject).equals(oldObject);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dismissable_item_view, parent, false);
            return new ItemViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Reads from getCurrentList, so after a filtered submitList only the matching apps are
            // bound.
            AppInfo app = getCurrentList().get(position);

            Drawable icon = app.icon;
            viewHolder.iconView.setImageDrawable(icon);
            viewHolder.titleView.setText(app.label);
            viewHolder.summaryView.setText(app.getSummary());
        }

        /**
         * Returning true removes the row at itemIndex. The re-enable button passes itemId 0, and
         * the popup passes the chosen menu item's id.
         */
        public abstract boolean performAction(int itemId, int itemIndex);

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public View rowView;
            public ImageView iconView;
            public TextView titleView;
            public TextView summaryView;
            public Button reenableButton;
            public View.OnClickListener rowClickListener;
            public View.OnClickListener reenableClickListener;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Both listeners receive this holder. The inflated layout must contain the row and
                // reenable views, or the setOnClickListener calls below act on null.
                rowClickListener = new RowClickListener(this);
                reenableClickListener = new ReenableClickListener(this);
                rowView = itemView.findViewById(R.id.row);
                iconView = itemView.findViewById(android.R.id.icon);
                titleView = itemView.findViewById(android.R.id.title);
                summaryView = itemView.findViewById(android.R.id.summary);
                reenableButton = itemView.findViewById(R.id.reenable);
                rowView.setOnClickListener(rowClickListener);
                reenableButton.setOnClickListener(reenableClickListener);
            }

            public void onReenableClick(View view) {
                boolean result = performAction(0, getAdapterPosition());
                if (result) {
                    // The list from getCurrentList is read-only, so the row is removed from a
                    // copy: with three rows and position 1, the submitted list holds the other
                    // two.
                    List<AppInfo> list = new ArrayList<>(getCurrentList());
                    list.remove(getAdapterPosition());
                    submitList(list);
                }
            }

            public boolean onMenuItemClick(MenuItem menuItem) {
                boolean result = performAction(menuItem.getItemId(), getAdapterPosition());
                if (result) {
                    // This is the same copy-and-remove step as in onReenableClick. The result is
                    // returned so the popup knows whether the click was handled.
                    List<AppInfo> list = new ArrayList<>(getCurrentList());
                    list.remove(getAdapterPosition());
                    submitList(list);
                }
                return result;
            }

            public void showPopupMenu(View view) {
                AppInfo app = getCurrentList().get(getAdapterPosition());
                // An app counts as put to sleep when the apps_to_disable preferences hold any
                // string under its package name.
                boolean sleepApp = App.getPrefs("apps_to_disable").getString(app.packageName, null) != null;
                boolean runInBackgroundDenied = !app.canRunInBackground();
                // No menu appears when neither condition holds. Otherwise each item is kept only
                // for its own condition and retitled, so a sleeping app that may run in the
                // background gets just the sleep item, titled dont_force_app_sleep.
                if (sleepApp || runInBackgroundDenied) {
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.END);
                    popupMenu.inflate(R.menu.all_options);
                    popupMenu.setOnMenuItemClickListener(new MenuClickForwarder(this));
                    if (!sleepApp) {
                        popupMenu.getMenu().removeItem(R.id.sleep);
                    } else {
                        popupMenu.getMenu().findItem(R.id.sleep).setTitle(R.string.dont_force_app_sleep);
                    }
                    if (!runInBackgroundDenied) {
                        popupMenu.getMenu().removeItem(R.id.run_in_background);
                    } else {
                        popupMenu.getMenu().findItem(R.id.run_in_background).setTitle(R.string.allow_app_to_run_in_the_bg);
                    }
                    popupMenu.show();
                }
            }
        }
    }
}
