package com.cynetor.servicely.activities;

import android.arch.lifecycle.h;
import android.arch.lifecycle.n;
import android.arch.lifecycle.t;
import android.support.v4.app.i;
import android.support.v7.widget.RecyclerView;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AppItem;
import com.cynetor.servicely.model.DisabledServices;

import java.util.List;

/**
 * Lists the entries of the "services_preferences" preferences file, as loaded by DisabledServices.
 */
public class DisabledServicesList extends SuperOptionsActivity {

    @Override
    public RecyclerView.a newAdapter(List<AppItem> dataSet) {
        return new DisabledServicesAdapter(dataSet);
    }

    @Override
    public void loadData(i with, h owner, n<List<AppItem>> o) {
        t.a(with).a(DisabledServices.class).getDisabledServicesLiveData().a(owner, o);
    }

    private class DisabledServicesAdapter extends AppsAdapter {

        DisabledServicesAdapter(List<AppItem> dataSet) {
            super(dataSet);
        }

        /**
         * Removing a row first passes "pm enable " plus the package name on, then deletes that
         * package's key from "services_preferences". After that, DisabledServices no longer lists
         * it on the next load.
         */
        @Override
        public boolean onItemRemove(int position) {
            AppItem app;
            app = getItem(position);
            com.topjohnwu.superuser.a.i.c.b(String.valueOf("pm enable " + app.getPackageName()));
            App.getPreferences("services_preferences").edit().remove(app.getPackageName()).apply();
            return true;
        }
    }
}
