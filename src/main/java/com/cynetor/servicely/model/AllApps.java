package com.cynetor.servicely.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.tasks.TaskRunner;
import com.cynetor.servicely.utils.ItemComparators;
import com.cynetor.servicely.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds, off the main thread, one item for each launcher activity, sorted with
 * ItemComparators.DEFAULT. The finished list is handed to appsLiveData.
 */
public class AllApps extends AndroidViewModel {

    private m<List<AppItem>> appsLiveData = new m<>();

    @SuppressLint("StaticFieldLeak")
    public AllApps(Application application) {
        super(application);
        TaskRunner.execute(new AsyncTask<Void, Void, List<AppItem>>() {

            @Override
            protected List<AppItem> doInBackground(Void... params) {
                List<AppItem> list = new ArrayList<>();
                Intent main = new Intent(Intent.ACTION_MAIN);
                main.addCategory(Intent.CATEGORY_LAUNCHER);
                int i;
                List<ResolveInfo> allLeadingActivities;
                try {
                    allLeadingActivities = App.context.getPackageManager().queryIntentActivities
                            (main, 0);
                } catch (Exception e) {
                    // If the launcher query fails, an empty list is delivered instead of nothing.
                    return list;
                }
                // Nothing removes duplicates, so a package with two launcher activities is listed
                // twice.
                for (i = 0; i < allLeadingActivities.size(); i++){
                    // Pauses 100 ms before every 25th entry after the first. For example, 60
                    // entries give pauses before entries 25 and 50, 200 ms in all.
                    if(i > 0 && i % 25 == 0){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    ApplicationInfo info;
                    try {
                        info = App.context.getPackageManager().getPackageInfo(allLeadingActivities.get(i).
                                activityInfo.packageName, 0).applicationInfo;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    String name = info.loadLabel(App.context.getPackageManager())
                            .toString().trim();
                    AppItem item = new AppItem();
                    try {
                        // If the icon fails to load, the item is still listed, just without an
                        // icon.
                        item.setIcon(info.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored){}
                    item.setTitle(name);
                    item.setPackageName(info.packageName);
                    item.setHasWakeLock(PermissionUtils.hasPermission(Manifest.permission.WAKE_LOCK, info.packageName));
                    list.add(item);
                }
                allLeadingActivities.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppItem> data) {
                appsLiveData.a(data);
            }
        }, new Void[0]);
    }

    public m<List<AppItem>> getAppsLiveData() {
        return appsLiveData;
    }
}
