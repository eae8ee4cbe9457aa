/*
 * Connects a row view holder to its inflated item layout. The constructor finds each required view
 * by id, stores it in the holder's fields and attaches debounced click listeners, and unbind()
 * undoes that. unbind() can run only once per binding: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.cynetor.servicely.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.servicely.R;

public class SuperOptionsActivity$AppsAdapter$ViewHolder_ViewBinding implements Unbinder {

	private SuperOptionsActivity.AppsAdapter.ViewHolder target;

	public SuperOptionsActivity$AppsAdapter$ViewHolder_ViewBinding(SuperOptionsActivity.AppsAdapter.ViewHolder target, View source) {
		// A single listener on the row calls both row handlers in turn, onItemClick first and then
		// onRemoveClick with the clicked view. findRequiredView fails at bind time if the id is
		// missing from the layout.
		this.target = target; View view0; view0 = Utils.findRequiredView(source, R.id.row, "field 'row', method 'onItemClick', and method 'onRemoveClick'"); target.row = view0; this.rowView = view0; view0.setOnClickListener(new DebouncingOnClickListener() {
	@Override public void doClick(View clickedView) { target.onItemClick(); target.onRemoveClick(clickedView); } }); target.icon = Utils.findRequiredViewAsType(source, android.R.id.icon, "field 'icon'", ImageView.class); target.title = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'title'", TextView.class); target.summary = Utils.findRequiredViewAsType(source, android.R.id.summary, "field 'summary'", TextView.class); view0 = Utils.findRequiredView(source, R.id.reenable, "field 'reenable' and method 'onServiceReenable'"); target.reenable = Utils.castView(view0, R.id.reenable, "field 'reenable'", Button.class); this.reenableView = view0; view0.setOnClickListener(new DebouncingOnClickListener() {
	// The reenable view is looked up as a plain view and cast separately, so the uncast reference
	// can be kept in reenableView for clearing its listener later.
	@Override public void doClick(View clickedView) { target.onServiceReenable(); } }); 	}

	@Override
		public void unbind() {
	SuperOptionsActivity.AppsAdapter.ViewHolder target = this.target;
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	 // The holder fields and this.target are cleared before the listeners are detached. The saved
	 // rowView and reenableView references are what still allow the listeners to be removed at
	 // that point.
	 target.row = null; target.icon = null; target.title = null; target.summary = null; target.reenable = null; this.target = null; 		rowView.setOnClickListener(null); this.rowView = null;    reenableView.setOnClickListener(null); this.reenableView = null;  	}
/**
 * These raw views are kept only so unbind() can set their click listeners back to null.
 */
private View rowView;
private View reenableView; 	}
