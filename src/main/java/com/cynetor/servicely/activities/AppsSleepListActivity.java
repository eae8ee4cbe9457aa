/*
 * Shows the apps that the AppsSleeps view model lists, using SuperOptionsActivity for the screen
 * and AppsAdapter for the rows. loadData subscribes the given observer to that model's list.
 * Removing a row deletes the app's package name as a key from the "apps_to_disable" preferences.
 */
package com.cynetor.servicely.activities;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.model.AppItem;
import com.cynetor.servicely.model.AppsSleeps;

import java.util.List;

public class AppsSleepListActivity extends SuperOptionsActivity {
    @Override
    public RecyclerView.Adapter newAdapter(List<AppItem> dataSet) {
        return new SleepAppsAdapter(dataSet);
    }

    @Override
    public void loadData(FragmentActivity with, LifecycleOwner owner, Observer<List<AppItem>> o) {
        // ViewModelProviders returns the same AppsSleeps instance while the scope of with lives,
        // so the list its constructor built is reused and not rebuilt.
        ViewModelProviders.of(with).get(AppsSleeps.class).getSleepingAppsLiveData().observe(owner, o);
    }

    private class SleepAppsAdapter extends AppsAdapter {

        SleepAppsAdapter(List<AppItem> dataSet) {
            super(dataSet);
        }

        @Override
        public boolean onItemRemove(int position) {
            AppItem app;
            app = getItem(position);
            // Only the preference key is removed here. For an app that was never stored as a key,
            // the preferences stay unchanged.
            App.getPrefs("apps_to_disable").edit().remove(app.getPackageName()).apply();
            return true;
        }
    }
}
