/*
 * Slides a bottom navigation bar out of view while content scrolls forward and back in when it
 * scrolls backward. Each layout of the child caches its height, and on vertical nested scrolls the
 * bar is animated over 200 ms either down by that height or back to a translation of zero.
 */
package com.cynetor.servicely.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hides the bottom navigation view when scrolling down and shows it again when
 * scrolling up.
 */
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

  public int viewHeight;

  public BottomNavigationViewBehavior() {
    super();
  }

  /** The form a layout's layout_behavior attribute inflates. */
  public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                     BottomNavigationView child, View directTargetChild,
                                     View target, int axes) {
    // Rejecting other axes means onNestedScroll is never called for horizontal scrolls.
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                             BottomNavigationView child, View target, int dxConsumed,
                             int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    // A positive value means the scrolling view consumed movement toward later content; a zero
    // value leaves the bar where it is.
    if (dyConsumed > 0) {
      child.clearAnimation();
      child.animate().translationY(viewHeight)
          .setDuration(200);
    } else if (dyConsumed < 0) {
      child.clearAnimation();
      child.animate().translationY(0)
          .setDuration(200);
    }
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child,
                               int layoutDirection) {
    // Returning false lets CoordinatorLayout lay out the child as usual; only the height is
    // recorded.
    viewHeight = child.getHeight();
    return false;
  }
}
