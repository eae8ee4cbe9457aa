package com.cynetor.servicely.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills MainActivity's view fields from the inflated layout. unbind sets them back to null and
 * detaches the FAB listener.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public View fabView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        // tip is bound as a plain View. MainActivity only changes its visibility.
        target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
        target.tipDismiss = Utils.findRequiredViewAsType(source, R.id.tip_dismiss, "field 'tipDismiss'", Button.class);
        // A FAB tap reaches MainActivity.onFabClick, which only posts FabClickEvent. fabView keeps
        // the view so unbind can remove the listener that holds target.
        View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onFabClick();
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind can be called only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.bottomNavigationView = null;
        target.tip = null;
        target.tipText = null;
        target.tipDismiss = null;
        target.fab = null;
        target.searchView = null;
        target.tabLayout = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
