package com.cynetor.servicely.activities;

import android.arch.lifecycle.h;
import android.arch.lifecycle.n;
import android.arch.lifecycle.t;
import android.support.v4.app.i;
import android.support.v7.widget.RecyclerView;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AppItem;
import com.cynetor.servicely.model.AppsSleeps;

import java.util.List;

/**
 * Lists the packages stored as keys in the "apps_to_disable" preferences file, as loaded by
 * AppsSleeps.
 */
public class AppsSleepListActivity extends SuperOptionsActivity {
    @Override
    public RecyclerView.a newAdapter(List<AppItem> dataSet) {
        return new SleepAppsAdapter(dataSet);
    }

    @Override
    public void loadData(i with, h owner, n<List<AppItem>> o) {
        t.a(with).a(AppsSleeps.class).getSleepingAppsLiveData().a(owner, o);
    }

    private class SleepAppsAdapter extends AppsAdapter {

        SleepAppsAdapter(List<AppItem> dataSet) {
            super(dataSet);
        }

        /**
         * Removing a row deletes the package's key from "apps_to_disable". AppsSleeps reads the
         * same file, so the package no longer appears on the next load.
         */
        @Override
        public boolean onItemRemove(int position) {
            AppItem app;
            app = getItem(position);
            App.getPreferences("apps_to_disable").edit().remove(app.getPackageName()).apply();
            return true;
        }
    }
}
