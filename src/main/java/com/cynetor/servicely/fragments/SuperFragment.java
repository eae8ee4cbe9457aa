package com.cynetor.servicely.fragments;

import app.core.ReceiversRefreshEvent;
import app.core.TabMediator;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.google.android.material.tabs.TabLayout;

public abstract class SuperFragment extends Fragment {

  public TabMediator tabMediator;
  public String[] tabTitles = { getFirstTabTitle(), getSecondTabTitle() };
  public Unbinder unbinder;

  public TabLayout tabLayout;

  public ViewPager2 viewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.super_fragment_layout, container, false);
    // Binding must come first because it assigns viewPager, which the mediator below receives.
    unbinder = new SuperFragment_ViewBinding(this, view);
    tabLayout = h().findViewById(R.id.tablayout);

    tabMediator =
        new TabMediator(tabLayout, viewPager, true, new TabMediator.TabConfigurationStrategy() {
          @Override public void onConfigureTab(TabLayout.h tab, int position) {
            setTabText(tab, position);
          }
        });

    tabLayout.a(new TabSelectedListener(this));

    // The pager needs its adapter before the mediator is attached. Otherwise attaching throws
    // below.
    viewPager.setAdapter(new FragmentStateAdapter(h()) {
      @Override public int getItemCount() {
        // The page count follows the title array, which has two entries.
        return tabTitles.length;
      }
    });

    // Attach the mediator: link the tab layout with the pager and, if enabled, its adapter
    TabMediator mediator = tabMediator;
    // A mediator may be attached only once.
    if (mediator.attached) {
      throw new IllegalStateException("TabLayoutMediator is already attached");
    }
    mediator.adapter = mediator.viewPager.getAdapter();
    if (mediator.adapter == null) {
      throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
    }
    mediator.attached = true;
    mediator.pageCallback = new TabMediator.PageCallback(mediator.tabLayout);
    mediator.viewPager.a(mediator.pageCallback);
    mediator.tabListener = new TabMediator.TabListener(mediator.viewPager);
    mediator.tabLayout.a(mediator.tabListener);
    // With autoRefresh (true here), an observer is registered so tabs follow adapter changes.
    if (mediator.autoRefresh) {
      mediator.adapterObserver = mediator.new AdapterObserver();
      RecyclerView.Adapter adapter = mediator.adapter;
      RecyclerView.AdapterDataObserver observer = mediator.adapterObserver;
      adapter.mObservable.registerObserver(observer);
    }
    mediator.populateTabs();
    mediator.tabLayout.a(mediator.viewPager.getCurrentItem(), 0.0F, true);

    // The transition starts on the grandparent before the tabs become visible, so their appearance
    // animates.
    TransitionManager.beginDelayedTransition((ViewGroup) tabLayout.getParent().getParent());
    tabLayout.setVisibility(View.VISIBLE);
    // This is 4dp converted to pixels as densityDpi / 160 * 4. For example, 480 dpi gives 12 px.
    h().findViewById(R.id.appbar)
        .setElevation(App.appContext.getResources().getDisplayMetrics().densityDpi / 160f * 4);
    return view;
  }

  public void setTabText(TabLayout.h tab, int position) {
    // position must index tabTitles, so it can only be 0 or 1.
    tab.a(tabTitles[position]);
  }

  public abstract Class getFirstTabFragmentClass();

  public abstract Class getSecondTabFragmentClass();

  public abstract String getFirstTabTitle();

  public abstract String getSecondTabTitle();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    App.config.post(new ReceiversRefreshEvent());
  }

  @Override
  public void d0() {
    super.d0();
    unbinder.unbind();
  }
}
