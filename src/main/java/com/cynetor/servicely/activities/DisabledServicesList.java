/*
 * Shows the entries of the DisabledServices view model through SuperOptionsActivity, with an
 * adapter whose row removal acts on one entry. loadData subscribes the observer to that model's
 * list. Removing a row passes "pm enable " plus the item's package name to
 * com.topjohnwu.superuser.a.i.c.b, then deletes the same key from "services_preferences".
 */
package com.cynetor.servicely.activities;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AppItem;
import com.cynetor.servicely.model.DisabledServices;

import java.util.List;

public class DisabledServicesList extends SuperOptionsActivity {

    @Override
    public RecyclerView.Adapter newAdapter(List<AppItem> dataSet) {
        return new DisabledServicesAdapter(dataSet);
    }

    @Override
    public void loadData(FragmentActivity with, LifecycleOwner owner, Observer<List<AppItem>> o) {
        ViewModelProviders.of(with).get(DisabledServices.class).getDisabledServicesLiveData().observe(owner, o);
    }

    private class DisabledServicesAdapter extends AppsAdapter {

        DisabledServicesAdapter(List<AppItem> dataSet) {
            super(dataSet);
        }

        @Override
        public boolean onItemRemove(int position) {
            AppItem app;
            app = getItem(position);
            // The item's package name is the preference key that DisabledServices set, not the
            // value it used to look up the package.
            com.topjohnwu.superuser.a.i.c.b(String.valueOf("pm enable " + app.getPackageName()));
            App.getPrefs("services_preferences").edit().remove(app.getPackageName()).apply();
            return true;
        }
    }
}
