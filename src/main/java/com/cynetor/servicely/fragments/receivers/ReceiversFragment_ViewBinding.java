/*
 * Binds the fragment's recycler_view and loading views into recyclerView and progressBar, and
 * unbind nulls both again.
 */
package com.cynetor.servicely.fragments.receivers;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

public class ReceiversFragment_ViewBinding implements Unbinder {
  public ReceiversFragment target;

  /**
   * Both lookups throw if the layout lacks the id, so a missing view fails when the binding is
   * created.
   */
  public ReceiversFragment_ViewBinding(ReceiversFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    ReceiversFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;

  }
}
