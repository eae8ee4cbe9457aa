/*
 * Lists components from AppsViewModel's receivers LiveData, each row showing an icon, a label, the
 * short class name and whether the component is disabled. loadReceivers observes that LiveData
 * with the fragment as lifecycle owner, and showReceivers installs a fresh ReceiversAdapter and
 * closes any open search. On submit, search filters the adapter's snapshot of the full list by
 * label or component name. A FabClickEvent opens the activity's search view and, in the resumed
 * fragment, routes its listeners here. Tapping an enabled row asks for confirmation, then runs "pm
 * disable" on the component when the pro unlock is present and otherwise offers an upgrade.
 */
package com.cynetor.servicely.fragments.receivers;

import app.core.AppInfo;
import app.core.AppsViewModel;
import app.core.DisableCallback2;
import app.core.FabClickEvent;
import app.core.ReceiverConfirmListener;
import app.core.ReceiverRowClickListener;
import app.core.ReceiversLoadObserver;
import app.core.ReceiversRefreshEvent;
import app.core.ShellCommand;
import app.core.UpgradeClickListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.cynetor.servicely.activities.Donations;
import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.application.App;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiversFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Created in onCreateView before loadReceivers, which needs the progressBar it binds; unbind
     * nulls recyclerView and progressBar.
     */
    public Unbinder binding;

    /**
     * Null until the first list arrives and replaced on each showReceivers call, which discards
     * the previous search snapshot.
     */
    public ReceiversAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Holds the last submitted query, lowercased; empty means the list is unfiltered, and onClose
     * reloads only when it is not empty.
     */
    public String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_receivers, container, false);
        binding = new ReceiversFragment_ViewBinding(this, v);
        // The fragment stays registered on App.eventBus only while its view exists. onDestroyView
        // unregisters it before tearing the view down.
        App.eventBus.register(this);
        // Runs after the binding, so progressBar is set; called any earlier, it would do nothing.
        loadReceivers();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Posted once the view exists, after this fragment registered in onCreateView.
        App.eventBus.post(new ReceiversRefreshEvent());
    }

    /**
     * Does nothing while progressBar is null, that is before binding or after unbind.
     * ViewModelProviders.of(this) gives the fragment-scoped view model, and observing with the
     * fragment as owner delivers updates only while it is started.
     */
    public final void loadReceivers() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // The observer from an earlier call goes, so each update shows the list once.
            ViewModelProviders.of(this).get(AppsViewModel.class).getReceivers().removeObservers(this);
            ViewModelProviders
                    .of(this)
                    .get(AppsViewModel.class)
                    .getReceivers()
                    .observe(this, new ReceiversLoadObserver(this));
        }
    }

    /**
     * A fresh adapter with a null snapshot replaces the old one. An open search view is closed and
     * the title shown, so no stale query stays in the field over the new list.
     */
    public void showReceivers(List list) {
        progressBar.setVisibility(View.GONE);
        adapter = new ReceiversAdapter();
        adapter.submitList(list);
        recyclerView.setAdapter(adapter);

        SearchView searchView = getActivity().findViewById(R.id.search_view);
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            getActivity().findViewById(R.id.app_name).setVisibility(View.VISIBLE);
            searchView.setQuery("", true);
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the apps page, there is no page check: true is returned once an adapter exists, and
     * false before the first list arrives.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (adapter != null) {
            String searchQuery = query.toLowerCase();
            this.query = TextUtils.isEmpty(searchQuery) ? "" : searchQuery;
            if (!TextUtils.isEmpty(this.query.toLowerCase())) {
                List<AppInfo> list = new ArrayList<>();

                // The full list is snapshotted on the first filtered search. Later searches filter
                // that snapshot rather than the list on screen, so "boot" after "bootc" widens the
                // result again.
                if (adapter.sourceItems == null) {
                    adapter.sourceItems = adapter.getCurrentList();
                }


                for (int i = 0, size = adapter.sourceItems.size(); i < size; i++) {
                    AppInfo info = adapter.sourceItems.get(i);
                    // The match ignores case: the query "Boot" becomes "boot" and matches a label
                    // "BootReceiver".
                    if (info.label.toLowerCase().contains(searchQuery) ||
                            info.getComponentName().toLowerCase().contains(searchQuery)) {
                        list.add(info);
                    }
                }
                adapter.submitList(list);
            } else {
                // An empty submit re-observes the view model to show the full list again.
                loadReceivers();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onDestroyView() {
        App.eventBus.unregister(this);
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public boolean onClose() {
        TransitionManager.beginDelayedTransition((ViewGroup) getActivity().findViewById(R.id.main_content));
        if (!TextUtils.isEmpty(query.toLowerCase())) {
            loadReceivers();
        }
        getActivity().findViewById(R.id.app_name).setVisibility(View.VISIBLE);
        SearchView searchView = getActivity().findViewById(R.id.search_view);
        searchView.setQuery("", true);
        searchView.setVisibility(View.GONE);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClick(FabClickEvent event) {
        SearchView searchView = getActivity().findViewById(R.id.search_view);
        if (searchView != null) {
            searchView.setIconified(false);
            TransitionManager.beginDelayedTransition((ViewGroup) getActivity().findViewById(R.id.main_content));
            if (searchView.getVisibility() == View.GONE) {
                searchView.setVisibility(View.VISIBLE);
            }
            // onFabClicked hands the search view listeners to the resumed fragment.
            getActivity().findViewById(R.id.app_name).setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClicked(FabClickEvent event) {
        // Only the resumed fragment takes over the search view listeners
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            SearchView searchView = getActivity().findViewById(R.id.search_view);
            if (searchView != null) {
                // These replace any listeners set before, so later submits and closes reach this
                // fragment.
                searchView.setOnQueryTextListener(this);
                searchView.setOnCloseListener(this);
            }
        }
    }

    /**
     * Rows are matched by the component's short string ignoring case, for example
     * "{pkg/.Receiver}", and redrawn when AppInfo.equals reports a change.
     */
    public static class ReceiversAdapter extends ListAdapter<AppInfo, RecyclerView.ViewHolder> {

        public List<AppInfo> sourceItems;

        public ReceiversAdapter() {
            super(new DiffUtil.ItemCallback() {
                @Override
                public boolean areItemsTheSame(Object o, Object n) {
                    AppInfo oldItem = (AppInfo) o;
                    AppInfo newItem = (AppInfo) n;
                    return newItem.component.toShortString().equalsIgnoreCase(oldItem.component.toShortString());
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
            return new ReceiverViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ReceiverViewHolder viewHolder = (ReceiverViewHolder) holder;
            AppInfo item = getCurrentList().get(i);
            viewHolder.icon.setImageDrawable(item.icon);
            viewHolder.title.setText(item.label);
            // getShortClassName drops the package prefix when the class lives in that package, so
            // class pkg.Boot in package pkg shows as ".Boot".
            viewHolder.summary.setText(item.component.getShortClassName());
            // The text is always the disabled label; only its visibility follows isDisabled.
            viewHolder.statusText.setText(R.string.disabled);
            viewHolder.statusText.setVisibility(item.isDisabled() ? View.VISIBLE : View.GONE);
        }

        public class ReceiverViewHolder extends RecyclerView.ViewHolder {

            /**
             * Initialized after super(itemView) and before the constructor body, so it is already
             * set when it is attached to the row.
             */
            public View.OnClickListener rowClickListener = new ReceiverRowClickListener(this);
            public View row;
            public ImageView icon;
            public TextView title;
            public TextView summary;
            public TextView statusText;

            public ReceiverViewHolder(View itemView) {
                super(itemView);

                row = itemView.findViewById(R.id.row);
                icon = itemView.findViewById(android.R.id.icon);
                title = itemView.findViewById(android.R.id.title);
                summary = itemView.findViewById(android.R.id.summary);
                statusText = itemView.findViewById(android.R.id.text1);

                row.setOnClickListener(rowClickListener);
                // The tag lets code that only has the row view reach this holder.
                row.setTag(this);
            }

            /**
             * Rows that are already disabled get no dialog.
             */
            public void showConfirmDialog(View anchor) {
                int pos = getAdapterPosition();
                AppInfo item = getCurrentList().get(pos);
                if (item.isDisabled()) {
                    return;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(anchor.getContext());
                alertDialogBuilder.setTitle(R.string.are_you_sure);
                alertDialogBuilder.setMessage(R.string.are_you_sure_summary);
                alertDialogBuilder.setPositiveButton(R.string.yes_i_know_the_risks, new ReceiverConfirmListener(this, item, anchor));
                // The negative button is set with a null listener, so it only
                // dismisses the dialog.
                alertDialogBuilder.setNegativeButton(R.string.i_changed_my_mind, null);
                alertDialogBuilder.show();
            }

            /**
             * The dialog and which parameters are unused. The adapter position is captured when
             * the user confirms and is handed to DisableCallback2 together with this holder.
             */
            public void confirmDisable(AppInfo item, View anchor, DialogInterface dialog, int which) {
                if (MainActivity.isProUnlocked()) {
                    String cmd = "pm disable " + item.getComponentName();
                    int position = getAdapterPosition();
                    ShellCommand.run(cmd).execute(new DisableCallback2(this, position));
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(anchor.getContext());
                    alertDialogBuilder.setTitle(R.string.oops_no_upgrade);
                    alertDialogBuilder.setMessage(R.string.this_feature_is_only_avaiable_if_premium);
                    alertDialogBuilder.setPositiveButton(R.string.upgrade, new UpgradeClickListener(anchor));
                    // show() returns the dialog, so touches outside it cannot dismiss this one;
                    // the upgrade button gets the anchor.
                    alertDialogBuilder.show().setCanceledOnTouchOutside(false);
                }
            }

            /**
             * Only a successful command rebinds the one row at the captured position; a failure
             * leaves the list as it is.
             */
            public void onDisableResult(int position, ShellCommand.Result result) {
                if (result.isSuccessful()) {
                    ReceiversAdapter.this.notifyItemRangeChanged(position, 1, null);
                }
            }

            /**
             * Static, with dialog and which unused; starts the Donations activity from the
             * anchor's context.
             */
            public static void openDonations(View anchor, DialogInterface dialog, int which) {
                anchor.getContext().startActivity(new Intent(anchor.getContext(), Donations.class));
            }
        }
    }

}
