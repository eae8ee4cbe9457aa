package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.tasks.TaskRunner;
import com.cynetor.servicely.utils.ItemComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the installed packages named by the keys of "apps_to_disable". The stored values are never
 * read.
 */
public class AppsSleeps extends AndroidViewModel {

    private m<List<AppItem>> sleepingAppsLiveData = new m<>();

    @SuppressLint("StaticFieldLeak")
    public AppsSleeps(Application application) {
        super(application);
        TaskRunner.execute(new AsyncTask<Void, Void, List<AppItem>>() {

            @Override
            protected List<AppItem> doInBackground(Void... params) {
                Map<String, ?> blockedApps = App.getPreferences("apps_to_disable").getAll();
                List<AppItem> list = new ArrayList<>();
                PackageInfo packageInfo;
                AppItem item;
                int u = 0;
                for (Map.Entry<String, ?> blocked : blockedApps.entrySet()) {
                    // u counts only items actually listed, so the 100 ms pause follows each 25 of
                    // them.
                    if (u > 0 && u % 25 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A key whose package is not installed is skipped. The key stays in the file
                    // but is not shown.
                    try {
                        packageInfo = App.context.getPackageManager().getPackageInfo(blocked.getKey(), 0);
                    } catch (Exception ignored) {
                        continue;
                    }
                    item = new AppItem();
                    try {
                        item.setIcon(packageInfo.applicationInfo.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored) {
                    }
                    item.setTitle(packageInfo.applicationInfo.loadLabel(App.context.getPackageManager())
                            .toString().trim());
                    // The package name comes from the installed package info, not from the
                    // preference key.
                    item.setPackageName(packageInfo.applicationInfo.packageName);
                    list.add(item);
                    u++;
                }
                blockedApps.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppItem> data) {
                sleepingAppsLiveData.a(data);
            }
        }, new Void[0]);
    }

    public m<List<AppItem>> getSleepingAppsLiveData() {
        return sleepingAppsLiveData;
    }
}
