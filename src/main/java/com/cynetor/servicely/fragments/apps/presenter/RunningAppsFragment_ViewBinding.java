/*
 * Adds a debounced click listener on usage_stats_button to the superclass binding; the listener
 * calls onUsageStatsButtonClick. unbind() detaches it and then runs the superclass unbind.
 */
package com.cynetor.servicely.fragments.apps.presenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.servicely.R;
import com.cynetor.servicely.fragments.apps.model.SuperAppsFragment_ViewBinding;

public class RunningAppsFragment_ViewBinding extends SuperAppsFragment_ViewBinding {

	private RunningAppsFragment target;

	private View usageStatsButtonView;

	public RunningAppsFragment_ViewBinding(final RunningAppsFragment target, View source) {
		super(target, source); this.target = target; View view0; view0 = Utils.findRequiredView(source, R.id.usage_stats_button, "method 'onUsageStatsButtonClick'"); this.usageStatsButtonView = view0; view0.setOnClickListener(new DebouncingOnClickListener() {
	@Override public void doClick(View clickedView) { target.onUsageStatsButtonClick(); } }); 	}

	@Override
		public void unbind() {
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	 // A second call throws at the check above, before reaching super.unbind(). The subclass
	 // target is cleared before the button listener is removed.
	 this.target = null; usageStatsButtonView.setOnClickListener(null); this.usageStatsButtonView = null; super.unbind(); 	}

}
