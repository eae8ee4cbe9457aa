/*
 * Abstract base for one page of a ViewPager2 that lists services; subclasses supply the fetching,
 * the stored search query, the adapter slot and the page index, while this class drives the views.
 * startLoading shows the activity's loading bar and asks the subclass to fetch, passing a
 * LoadCallback that wraps this fragment. showServices hides the bar and installs a fresh
 * ServiceAdapter on the bound RecyclerView. Search, FAB and page events act on views found in the
 * host activity, not in this fragment's own layout. Filtering runs only on submit, only on the
 * visible page, and always against the full list cached in the adapter.
 */
package com.cynetor.servicely.fragments.services.model;

import app.core.AppInfo;
import app.core.ConfirmClickListener;
import app.core.DisableCallback;
import app.core.FabClickEvent;
import app.core.LoadCallback;
import app.core.PageSelectedEvent;
import app.core.RowClickListener;
import app.core.ShellCommand;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SuperServicesFragment extends androidx.fragment.app.Fragment
    implements SearchView.OnQueryTextListener, SearchView.OnCloseListener
{
    /**
     * Created in onCreateView and released in onDestroyView; unbinding sets recyclerView back to
     * null.
     */
    public Unbinder binding;
    /**
     * Looked up from the activity on each startLoading, so it stays null when the layout has no
     * view with that id, and showServices then skips hiding it.
     */
    public ProgressBar loadingBar;

    /**
     * Filled in by SuperServicesFragment_ViewBinding from the inflated layout; null before
     * onCreateView and after onDestroyView.
     */
    public RecyclerView recyclerView;

    /**
     * startLoading passes this fragment twice, as the fragment and as the lifecycle owner.
     */
    public abstract void fetchServices(androidx.fragment.app.Fragment fragment, LifecycleOwner owner, Observer<List<AppInfo>> callback);

    /**
     * Given a lowercased query on submit, and reset to an empty string when the view is destroyed.
     */
    public abstract void setSearchQuery(String query);

    /**
     * If this returns null, submitting a query changes nothing but is still reported as handled.
     */
    public abstract ServiceAdapter getAdapter();

    /**
     * Called by showServices with the new adapter just before it is attached to the RecyclerView,
     * so the subclass can keep it.
     */
    public abstract void bindAdapter(ServiceAdapter adapter);

    /**
     * Compared with the ViewPager2's current item and with PageSelectedEvent positions to decide
     * whether this page reacts.
     */
    public abstract int getPageIndex();

    public abstract String getSearchQuery();

    /**
     * Nothing happens when getActivity() returns null. Otherwise the loading bar is shown if the layout has
     * one, and this fragment is passed as both the fragment and the lifecycle owner.
     */
    public final void startLoading()
    {
        final Activity activity = getActivity();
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
     * A new adapter is built on every call, so the filter cache in the old adapter's services
     * field is dropped and the next search caches the fresh list.
     */
    public void showServices(List<AppInfo> serviceComponentList)
    {
        if (loadingBar != null)
        {
            loadingBar.setVisibility(View.GONE);
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        serviceAdapter.submitList(serviceComponentList);
        bindAdapter(serviceAdapter);
        recyclerView.setAdapter(serviceAdapter);
    }

    /**
     * True for both null and an empty string, which is how a cleared search is told apart from an
     * active one.
     */
    public final boolean isSearchEmpty()
    {
        return getSearchQuery() == null || TextUtils.isEmpty(getSearchQuery());
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Every page's fragment can receive this submit, so only the one whose index matches the
        // pager's current item handles it; the others return false.
        final ViewPager2 viewPager = requireActivity().findViewById(R.id.viewpager);
        if (viewPager == null || viewPager.getCurrentItem() != getPageIndex())
        {
            return false;
        }
        if (getAdapter() != null)
        {
            String newQuery = query.toLowerCase();
            if (TextUtils.isEmpty(newQuery))
            {
                newQuery = "";
            }
            setSearchQuery(newQuery);
            // A blank query means the filter was cleared, so the full list is fetched again
            // instead of filtered.
            if (!isSearchEmpty())
            {
                List<AppInfo> filteredList = new ArrayList<>();
                // The first filter since this adapter was created saves its unfiltered list, and
                // later queries filter that saved list, so a broader query brings back entries a
                // narrower one removed: "cam" then "ca" both search the whole list.
                if (getAdapter().services == null)
                {
                    getAdapter().services = getAdapter().getCurrentList();
                }
                for (int i = 0, servicesSize = getAdapter().services.size(); i < servicesSize; i++)
                {
                    final AppInfo details = getAdapter().services.get(i);
                    // Case-insensitive substring match on either the label or the package name, so
                    // "mail" matches package com.example.mail whatever its label is.
                    if (details.label.toLowerCase().contains(newQuery) ||
                        details.getPackageName().toLowerCase().contains(newQuery))
                    {
                        filteredList.add(details);
                    }
                }
                getAdapter().submitList(filteredList);
            }
            else
            {
                startLoading();
            }
        }
        // True tells the search view the listener handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        // Returning false leaves typing to the search view's default behavior; the list only
        // changes on submit.
        return false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Relies on binding set in onCreateView; a second unbind on the same binding throws.
        binding.unbind();
        // Clears the query so the next view of this fragment starts unfiltered.
        setSearchQuery("");
    }

    @Override
    public boolean onClose()
    {
        // Animates the search view and the title swapping places within the main content.
        TransitionManager.beginDelayedTransition((ViewGroup) requireActivity().findViewById(R.id.main_content));
        // Reload only if a filter was applied; with an empty query the list is already complete.
        if (!isSearchEmpty())
        {
            startLoading();
        }
        requireActivity().findViewById(R.id.app_name).setVisibility(TextView.VISIBLE);
        SearchView searchView = requireActivity().findViewById(R.id.search_view);
        // Clears the text before hiding the view so the next opening starts empty.
        searchView.setQuery("", true);
        searchView.setVisibility(View.GONE);
        // False lets the search view carry out its own default close handling as well.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle savedInstanceState)
    {
        View root = layoutInflater.inflate(R.layout.fragment_super_services, viewGroup, false);
        // This must be set here because onDestroyView calls binding.unbind() without a null check.
        binding = new SuperServicesFragment_ViewBinding(this, root);
        return root;
    }

    /**
     * EventBus delivers this on the main thread, queued behind events already posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFabClick(FabClickEvent clickEvent)
    {
        final SearchView searchView = requireActivity().findViewById(R.id.search_view);
        if (searchView != null)
        {
            // Expands the search view so it is ready for input as soon as it is shown.
            searchView.setIconified(false);
            TransitionManager.beginDelayedTransition((ViewGroup) requireActivity().findViewById(R.id.main_content));
            if (searchView.getVisibility() == View.GONE)
            {
                searchView.setVisibility(View.VISIBLE);
            }
            requireActivity().findViewById(R.id.app_name).setVisibility(TextView.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPageSelected(PageSelectedEvent pageSelectedEvent)
    {
        // Only the fragment for the newly selected page reacts: it closes an open search and
        // reloads, so the page appears with a full, unfiltered list.
        if (pageSelectedEvent.position == getPageIndex())
        {
            final SearchView view = requireActivity().findViewById(R.id.search_view);
            if (view.getVisibility() == View.VISIBLE)
            {
                requireActivity().findViewById(R.id.app_name).setVisibility(TextView.VISIBLE);
                view.setQuery("", true);
                view.setVisibility(View.GONE);
            }
            startLoading();
        }
    }

    /**
     * DiffUtil compares old and new lists on each submitList so only changed rows are updated.
     */
    public static class ServiceAdapter extends ListAdapter<AppInfo, RecyclerView.ViewHolder>
    {
        /**
         * Unfiltered list saved by the first search on this adapter; null until then.
         */
        public List<AppInfo> services;

        public ServiceAdapter()
        {
            super(new DiffUtil.ItemCallback()
            {
                @Override
                public boolean areItemsTheSame(Object oldItem, Object newItem)
                {
                    AppInfo left = (AppInfo) oldItem;
                    AppInfo right = (AppInfo) newItem;
                    // Two entries are the same item when their components' short strings match,
                    // ignoring case.
                    return right.component.toShortString().equalsIgnoreCase(left.component.toShortString());
                }

                @Override
                public boolean areContentsTheSame(Object oldItem, Object newItem)
                {
                    AppInfo left = (AppInfo) oldItem;
                    AppInfo right = (AppInfo) newItem;
                    // Content equality is left to AppInfo.equals, which decides whether a matched
                    // row is redrawn.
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
            // Reads from getCurrentList, so positions follow the filtered list while a search is
            // active.
            final AppInfo node = getCurrentList().get(position);
            // A null icon clears the drawable a reused holder had.
            serviceViewHolder.iconView.setImageDrawable(node.icon);
            serviceViewHolder.titleView.setText(node.label);
            serviceViewHolder.summaryView.setText(node.component.getShortClassName());
            serviceViewHolder.disabledView.setText(R.string.disabled);
            // Visibility is set both ways because holders are reused; a stale label would
            // otherwise stay on an enabled row.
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
             * Only a successful result calls notifyItemRangeChanged, with a count of 1 at position. A failure
             * leaves the list unchanged.
             */
            public void onDisableResult(int position, ShellCommand.Result shellResult)
            {
                if (shellResult.isSuccessful())
                {
                    // A null payload rebinds the whole row through onBindViewHolder.
                    notifyItemRangeChanged(position, 1, null);
                }
            }

            public void disableService(AppInfo node, DialogInterface dialog, int which)
            {
                // Builds a command such as "pm disable com.example.app/com.example.app.Svc" from
                // the entry's component, so only the tapped service is disabled.
                String command = "pm disable " + node.getComponentName();
                // The position is read here and handed, together with this holder, to
                // DisableCallback when the command is executed.
                final int position = getAdapterPosition();
                ShellCommand.run(command)
                    .execute(new DisableCallback(this, position));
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
                // Stores the holder on the row view, so code holding only the clicked view can
                // reach it.
                row.setTag(this);
            }

            public void onRowClick(View view)
            {
                final ServiceAdapter adapter = ServiceAdapter.this;
                final int position = getAdapterPosition();
                // The entry comes from the current, possibly filtered list, matching what the row
                // shows.
                final AppInfo node = adapter.getCurrentList().get(position);
                // Taps on rows that are already disabled do nothing; only enabled services get the
                // confirmation dialog.
                if (!node.isDisabled())
                {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
                    alertDialogBuilder.setTitle(R.string.are_you_sure);
                    alertDialogBuilder.setMessage(R.string.are_you_sure_summary);
                    // The positive button carries this holder and the tapped entry in a
                    // ConfirmClickListener.
                    alertDialogBuilder.setPositiveButton(R.string.yes_i_know_the_risks, new ConfirmClickListener(this, node));
                    // negative button that only dismisses the dialog
                    alertDialogBuilder.setNegativeButton(R.string.i_changed_my_mind, null);
                    alertDialogBuilder.show();
                }
            }
        }
    }
}
