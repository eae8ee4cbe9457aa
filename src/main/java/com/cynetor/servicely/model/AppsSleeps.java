/*
 * Loads the list behind the sleeping-apps screen once per view model and publishes it through
 * sleepingAppsLiveData. The AsyncTask's doInBackground first turns each stored key that names an
 * installed package into an AppInfo. It then scans the installed applications not among those keys
 * and keeps the ones whose restrictions say they cannot run in the background. The combined list
 * is sorted and set from onPostExecute. AppsSleepListActivity observes it and deletes keys from
 * the same preferences.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.AppInfo;
import app.core.AppLog;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.utils.ItemComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the installed packages named by the keys of "apps_to_disable". The stored values are never
 * read. The installed apps whose RUN_IN_BACKGROUND op is not allowed follow.
 */
public class AppsSleeps extends AndroidViewModel {

    private MutableLiveData<List<AppInfo>> sleepingAppsLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public AppsSleeps(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                // The map is read once and used twice: as the first source, and in the second loop
                // as the set of packages already covered. A package stored as a key is therefore
                // never added again by the second loop.
                Map<String, ?> blockedApps = App.getPrefs("apps_to_disable").getAll();
                List<AppInfo> list = new ArrayList<>();
                PackageInfo packageInfo;
                AppInfo item;
                int u = 0;
                for (Map.Entry<String, ?> blocked : blockedApps.entrySet()) {
                    // u counts only added apps, so a key whose package is missing does not advance
                    // it. While u stays at 25, each such key also waits 100 ms.
                    if (u > 0 && u % 25 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        packageInfo = App.context.getPackageManager().getPackageInfo(blocked.getKey(), 0);
                    } catch (Exception ignored) {
                        // A key that names a package that isn't installed is skipped, and the
                        // stored preferences are left as they are.
                        continue;
                    }
                    item = new AppInfo();
                    try {
                        item.setIcon(packageInfo.applicationInfo.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored) {
                    }
                    item.setTitle(packageInfo.applicationInfo.loadLabel(App.context.getPackageManager())
                            .toString().trim());
                    item.setPackageName(packageInfo.applicationInfo.packageName);
                    item.readRestrictions(packageInfo.applicationInfo.uid);
                    list.add(item);
                    u++;
                }
                // ManageApps undoes both restrictions, so the installed apps that may not run in
                // the background are listed too.
                for (ApplicationInfo info : App.context.getPackageManager().getInstalledApplications(0)) {
                    if (!blockedApps.containsKey(info.packageName)) {
                        item = new AppInfo();
                        item.setPackageName(info.packageName);
                        item.readRestrictions(info.uid);
                        // Only a listed app needs its icon and label.
                        if (!item.canRunInBackground()) {
                            item.setIcon(info.loadIcon(App.context.getPackageManager()));
                            item.setTitle(info.loadLabel(App.context.getPackageManager()).toString().trim());
                            list.add(item);
                        }
                    }
                }
                // Cleared only after the second loop, whose containsKey test still needs the map.
                blockedApps.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                sleepingAppsLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getSleepingAppsLiveData() {
        return sleepingAppsLiveData;
    }
}
