/*
 * Base for two-tab screens. It inflates a ViewPager2, binds it through SuperFragment_ViewBinding,
 * and links it to the activity's shared TabLayout with a TabLayoutMediator. Subclasses give the
 * two titles and page fragment classes, and the activity's fragment factory builds the pages by
 * class name. Tab selections go to TabSelectedListener. Creating the view posts a
 * ReceiversRefreshEvent, and onDestroyView undoes the mediator, the listener and the binding.
 */
package com.cynetor.servicely.fragments;

import app.core.ReceiversRefreshEvent;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public abstract class SuperFragment extends Fragment {

  public TabLayoutMediator tabMediator;
  public TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
  /**
   * Runs during construction, before any subclass field is set, so the title getters must not
   * depend on subclass instance fields. The array also fixes the page count at two.
   */
  public String[] tabTitles = { getFirstTabTitle(), getSecondTabTitle() };
  public Unbinder unbinder;

  public TabLayout tabLayout;

  public ViewPager2 viewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.super_fragment_layout, container, false);
    // Binding must come before the mediator is built, because that is what sets viewPager.
    unbinder = new SuperFragment_ViewBinding(this, view);
    // The tab layout comes from the activity, not this view, so it outlives the fragment.
    tabLayout = requireActivity().findViewById(R.id.tablayout);

    tabMediator =
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
          @Override public void onConfigureTab(TabLayout.Tab tab, int position) {
            setTabText(tab, position);
          }
        });

    tabLayout.addOnTabSelectedListener(tabSelectedListener);

    viewPager.setAdapter(new FragmentStateAdapter(this) {
      @Override public int getItemCount() {
        return tabTitles.length;
      }

      @Override public Fragment createFragment(int position) {
        // Position 0 gives the first class, and every other position gives the second.
        Class tabClass = position == 0 ? getFirstTabFragmentClass() : getSecondTabFragmentClass();
        // The factory instantiates by class name, so each tab class needs a constructor the
        // factory can call, with no arguments by default.
        return requireActivity().getSupportFragmentManager().getFragmentFactory()
            .instantiate(requireActivity().getClassLoader(), tabClass.getName());
      }
    });

    // Attach the mediator: link the tab layout with the pager and, if enabled, its adapter
    // A mediator may be attached only once.
    // With autoRefresh (true here), an observer is registered so tabs follow adapter changes.
    tabMediator.attach();

    // Assumes the tab layout's grandparent is a ViewGroup. The transition animates the tab strip
    // appearing.
    TransitionManager.beginDelayedTransition((ViewGroup) tabLayout.getParent().getParent());
    tabLayout.setVisibility(View.VISIBLE);
    requireActivity().findViewById(R.id.appbar)
        .setElevation(App.context.getResources().getDisplayMetrics().densityDpi / 160f * 4);
    return view;
  }

  public void setTabText(TabLayout.Tab tab, int position) {
    tab.setText(tabTitles[position]);
  }

  public abstract Class getFirstTabFragmentClass();

  public abstract Class getSecondTabFragmentClass();

  public abstract String getFirstTabTitle();

  public abstract String getSecondTabTitle();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Fires a refresh request each time the view is created, including after a return from the
    // back stack.
    App.eventBus.post(new ReceiversRefreshEvent());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The tab layout belongs to the activity and outlives this view, so its listeners go with it.
    tabMediator.detach();
    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    // Nulls viewPager. A second unbind throws, so this must run once per onCreateView.
    unbinder.unbind();
  }
}
