package com.cynetor.servicely.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cynetor.servicely.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Looks up this screen's views by id and stores them in the activity's public fields. unbind sets
 * them back to null.
 */
public class BaseSuperOptionsActivity_ViewBinding implements Unbinder {
    public BaseSuperOptionsActivity target;

    public View fabView;

    public BaseSuperOptionsActivity_ViewBinding(final BaseSuperOptionsActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'container'", ViewGroup.class);
        target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottom_app_bar, "field 'bottomAppBar'", BottomAppBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ViewGroup.class);
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
        target.tipDismiss = Utils.findRequiredViewAsType(source, R.id.tip_dismiss, "field 'tipDismiss'", Button.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        // The FAB is fetched once as a plain View to attach the click listener, then cast to
        // FloatingActionButton. fabView keeps it so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // The anonymous listener captures target, so every FAB tap goes to that activity's
        // onFabClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSuperOptionsActivity target = this.target;
        // unbind can be called only once. A second call throws because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.bottomAppBar = null;
        target.recyclerView = null;
        target.empty = null;
        target.progressBar = null;
        target.tip = null;
        target.tipText = null;
        target.tipDismiss = null;
        target.searchView = null;
        target.fab = null;

        // Detaching the listener drops the listener's reference to the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
