/*
 * Binds the activity's bottom bar, list and empty-view fields to views found by id in source, and
 * unbind() clears them again. A second unbind() throws IllegalStateException because the first
 * call has already cleared target.
 */
package com.cynetor.servicely.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.servicely.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public class SuperOptionsActivity_ViewBinding implements Unbinder {

	private SuperOptionsActivity target;

	public SuperOptionsActivity_ViewBinding(SuperOptionsActivity target, View source) {
		// Each lookup fails if the id is missing from source or the view is not of the class
		// given.
		this.target = target; target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottom_app_bar, "field 'bottomAppBar'", BottomAppBar.class); target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class); target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", TextView.class); 	}

	@Override
		public void unbind() {
	SuperOptionsActivity target = this.target;
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	 target.bottomAppBar = null; target.recyclerView = null; target.empty = null; this.target = null; 		}

}
