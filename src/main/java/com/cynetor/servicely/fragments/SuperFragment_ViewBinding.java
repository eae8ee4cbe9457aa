/*
 * Binds SuperFragment's viewPager to R.id.viewpager in the inflated view, failing if the view is
 * missing, and clears the field again on unbind.
 */
package com.cynetor.servicely.fragments;

import butterknife.internal.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

public class SuperFragment_ViewBinding implements Unbinder {
  public SuperFragment target;

  public SuperFragment_ViewBinding(SuperFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SuperFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
