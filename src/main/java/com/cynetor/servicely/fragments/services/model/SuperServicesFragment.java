package com.cynetor.servicely.fragments.services.model;

import app.core.AlertDialogBuilder;
import app.core.AppInfo;
import app.core.BaseListAdapter;
import app.core.ConfirmClickListener;
import app.core.DisableCallback;
import app.core.FabClickEvent;
import app.core.LifecycleOwner;
import app.core.ListDiff;
import app.core.LoadCallback;
import app.core.PageSelectedEvent;
import app.core.ResultCallback;
import app.core.RowClickListener;
import app.core.ShellCommand;
import app.core.StringConcat;
import app.core.Subscribe;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for one pager page that lists AppInfo entries. Subclasses load the entries, hold the
 * adapter and query, and report their page index. Searching filters the shown list and does not
 * reload it.
 */
public abstract class SuperServicesFragment extends androidx.fragment.app.Fragment
    implements SearchView.m, SearchView.l
{
    public Unbinder binding;
    public ProgressBar loadingBar;

    public RecyclerView recyclerView;

    public abstract void fetchServices(androidx.fragment.app.Fragment l0p, LifecycleOwner l1p, ResultCallback<List<AppInfo>> l2p);

    public abstract void setSearchQuery(String p0p);

    public abstract ServiceAdapter getAdapter();

    public abstract void bindAdapter(ServiceAdapter l0p);

    public abstract int getPageIndex();

    public abstract String getSearchQuery();

    /**
     * Nothing happens when h() returns null. Otherwise the loading bar is shown if the layout has
     * one, and this fragment is passed as both the fragment and the lifecycle owner.
     */
    public final void startLoading()
    {
        final Activity activity = h();
        if (activity != null)
        {
            loadingBar = activity.findViewById(R.id.loading);
            if (loadingBar != null)
            {
                loadingBar.setVisibility(View.VISIBLE);
            }
            fetchServices(this, this, new LoadCallback(this));
        }
    }

    /**
     * Every load builds a fresh adapter. bindAdapter receives it before the RecyclerView does.
     */
    public void showServices(List<AppInfo> serviceComponentList)
    {
        if (loadingBar != null)
        {
            loadingBar.setVisibility(View.GONE);
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        serviceAdapter.setServices(serviceComponentList);
        bindAdapter(serviceAdapter);
        recyclerView.setAdapter(serviceAdapter);
    }

    public final boolean isSearchEmpty()
    {
        return getSearchQuery() == null || TextUtils.isEmpty(getSearchQuery());
    }

    @Override
    public boolean a(String query)
    {
        final ViewPager2 viewPager = h().findViewById(R.id.viewpager);
        if (viewPager == null || viewPager.getCurrentItem() != getPageIndex())
        {
            return false;
        }
        if (getAdapter() != null)
        {
            // Matching ignores case because both the query and the fields are lowercased.
            String newQuery = query.toLowerCase();
            if (TextUtils.isEmpty(newQuery))
            {
                newQuery = "";
            }
            setSearchQuery(newQuery);
            if (!isSearchEmpty())
            {
                List<AppInfo> filteredList = new ArrayList<>();
                // When services is null, the list on screen becomes the base that the query is
                // matched against.
                if (getAdapter().services == null)
                {
                    getAdapter().services = getAdapter().differ.currentList;
                }
                for (int i = 0, servicesSize = getAdapter().services.size(); i < servicesSize; i++)
                {
                    final AppInfo details = getAdapter().services.get(i);
                    // A query matches as a substring of the label or the package name. For
                    // example, "sync" matches the label "SyncService" and the package
                    // "com.example.sync".
                    if (details.label.toLowerCase().contains(newQuery) ||
                        details.getPackageName().toLowerCase().contains(newQuery))
                    {
                        filteredList.add(details);
                    }
                }
                getAdapter().setServices(filteredList);
            }
            else
            {
                // Clearing the query reloads the full list through fetchServices instead of
                // restoring a kept copy.
                startLoading();
            }
        }
        // This returns true once the page matches, even when there is no adapter yet.
        return true;
    }

    @Override
    public boolean b(String query)
    {
        return false;
    }

    /**
     * The binding is released and the query reset here. A second unbind on the same binding throws
     * IllegalStateException.
     */
    @Override
    public void d0()
    {
        // the base implementation only marks the super call as made
        F = true;
        binding.unbind();
        setSearchQuery("");
    }

    /**
     * This closes the search. It reloads only when a query was active, shows the app name again,
     * then clears and hides the search view.
     */
    @Override
    public boolean e()
    {
        // The delayed transition starts before any visibility change, so those changes are
        // animated.
        TransitionManager.beginDelayedTransition((ViewGroup) h().findViewById(R.id.main_content));
        if (!isSearchEmpty())
        {
            startLoading();
        }
        h().findViewById(R.id.app_name).setVisibility(TextView.VISIBLE);
        SearchView searchView = h().findViewById(R.id.search_view);
        searchView.a("", true);
        searchView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle savedInstanceState)
    {
        View root = layoutInflater.inflate(R.layout.fragment_super_services, viewGroup, false);
        // This must be set here because d0 calls binding.unbind() without a null check.
        binding = new SuperServicesFragment_ViewBinding(this, root);
        return root;
    }

    /**
     * Opens the search field and hides the app name. Nothing changes when there is no search view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClick(FabClickEvent clickEvent)
    {
        final SearchView searchView = h().findViewById(R.id.search_view);
        if (searchView != null)
        {
            searchView.setIconified(false);
            // The transition starts before the visibility changes so they animate.
            TransitionManager.beginDelayedTransition((ViewGroup) h().findViewById(R.id.main_content));
            if (searchView.getVisibility() == View.GONE)
            {
                searchView.setVisibility(View.VISIBLE);
            }
            h().findViewById(R.id.app_name).setVisibility(TextView.GONE);
        }
    }

    /**
     * Every page receives this event. Only the page at the selected position closes an open search
     * and reloads, so selecting a page always refreshes its list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPageSelected(PageSelectedEvent pageSelectedEvent)
    {
        if (pageSelectedEvent.position == getPageIndex())
        {
            final SearchView view = h().findViewById(R.id.search_view);
            if (view.getVisibility() == View.VISIBLE)
            {
                h().findViewById(R.id.app_name).setVisibility(TextView.VISIBLE);
                view.a("", true);
                view.setVisibility(View.GONE);
            }
            startLoading();
        }
    }

    public static class ServiceAdapter extends BaseListAdapter
    {
        public List<AppInfo> services;

        public ServiceAdapter()
        {
            // Two items count as the same row when their components' short strings match, ignoring
            // case. Their contents are compared with AppInfo.equals.
            super(new ListDiff.DiffItemCallback()
            {
                @Override
                public boolean areItemsTheSame(Object oldItem, Object newItem)
                {
                    AppInfo left = (AppInfo) oldItem;
                    AppInfo right = (AppInfo) newItem;
                    return right.component.toShortString().equalsIgnoreCase(left.component.toShortString());
                }

                @Override
                public boolean areContentsTheSame(Object oldItem, Object newItem)
                {
                    AppInfo left = (AppInfo) oldItem;
                    AppInfo right = (AppInfo) newItem;
                    return right.equals(left);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            return new ServiceViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_textview, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            final AppInfo node = differ.currentList.get(position);
            // The icon is set only when one exists. Otherwise a reused holder keeps the drawable
            // it already had.
            if (node.icon != null)
            {
                serviceViewHolder.iconView.setImageDrawable(node.icon);
            }
            serviceViewHolder.titleView.setText(node.label);
            serviceViewHolder.summaryView.setText(node.component.getShortClassName());
            serviceViewHolder.disabledView.setText(R.string.disabled);
            serviceViewHolder.disabledView.setVisibility(node.isDisabled() ? View.VISIBLE : View.GONE);
        }

        public class ServiceViewHolder extends RecyclerView.ViewHolder
        {
            public View.OnClickListener clickListener;
            public View row;
            public ImageView iconView;
            public TextView titleView;
            public TextView summaryView;
            public TextView disabledView;

            /**
             * Only a successful result calls notifier.a, with a count of 1 at position. A failure
             * leaves the list unchanged.
             */
            public void onDisableResult(int position, ShellCommand.Result shellResult)
            {
                if (shellResult.isSuccess())
                {
                    notifier.a(position, 1, null);
                }
            }

            public void disableService(AppInfo node, DialogInterface dialog, int which)
            {
                // Builds a command such as "pm disable com.example.app" from the entry's package
                // name.
                String command = StringConcat.concat("pm disable ", node.getPackageName());
                // The position is captured now so the callback updates the row that was clicked.
                final int position = c();
                ShellCommand.of(command)
                    .submit(new DisableCallback(this, position));
            }

            public ServiceViewHolder(View itemView)
            {
                super(itemView);
                clickListener = new RowClickListener(this);
                row = itemView.findViewById(R.id.row);
                iconView = itemView.findViewById(android.R.id.icon);
                titleView = itemView.findViewById(android.R.id.title);
                summaryView = itemView.findViewById(android.R.id.summary);
                disabledView = itemView.findViewById(android.R.id.text1);
                row.setOnClickListener(clickListener);
                // The tag lets code that holds only the row view reach this holder.
                row.setTag(this);
            }

            /**
             * Only enabled entries open the confirmation dialog. A tap on a disabled entry does
             * nothing.
             */
            public void onRowClick(View view)
            {
                final BaseListAdapter adapter = ServiceAdapter.this;
                final int position = c();
                final AppInfo node = (AppInfo) adapter.differ.currentList.get(position);
                if (!node.isDisabled())
                {
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(view.getContext());
                    alertDialogBuilder.setTitle(R.string.are_you_sure);
                    alertDialogBuilder.setMessage(R.string.are_you_sure_summary);
                    // Confirming passes this holder and the tapped node to ConfirmClickListener.
                    alertDialogBuilder.setPositiveButton(R.string.yes_i_know_the_risks, new ConfirmClickListener(this, node));
                    // negative button that only dismisses the dialog
                    AlertController.b alertParams = alertDialogBuilder.params;
                    alertParams.l = alertParams.a.getText(R.string.i_changed_my_mind);
                    alertDialogBuilder.params.n = null;
                    alertDialogBuilder.show();
                }
            }
        }
    }
}
