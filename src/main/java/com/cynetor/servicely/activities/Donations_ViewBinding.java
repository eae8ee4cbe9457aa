package com.cynetor.servicely.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Fills the toolbar and donations fields of Donations from the inflated layout. unbind sets them
 * back to null and throws if called a second time.
 */
public class Donations_ViewBinding implements Unbinder {
    public Donations target;

    public Donations_ViewBinding(Donations target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BottomAppBar.class);
        target.donations = Utils.findRequiredViewAsType(source, R.id.donations, "field 'donations'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Donations target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.donations = null;
    }
}
