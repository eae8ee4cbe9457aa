/*
 * Binds the fragment's RecyclerView from an inflated view and clears it again on unbind.
 */
package com.cynetor.servicely.fragments.services.model;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cynetor.servicely.R;

public class SuperServicesFragment_ViewBinding implements Unbinder
{
    public SuperServicesFragment target;

    public SuperServicesFragment_ViewBinding(SuperServicesFragment target, View source)
    {
        this.target = target;

        // Throws if the view has no recycler_view of type RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source,
            R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        final SuperServicesFragment target = this.target;
        // A second unbind throws, since the first already cleared the target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
