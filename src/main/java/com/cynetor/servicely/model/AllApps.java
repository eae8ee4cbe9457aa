/*
 * Builds a sorted list of installed apps that have a launcher activity, once per view model, and
 * publishes it through a LiveData. The constructor starts an AsyncTask through
 * AppLog.executeAsync. Its doInBackground asks the package manager for every MAIN/LAUNCHER
 * activity, turns each one into an AppInfo with icon, label, package name and restrictions read
 * for its uid, and sorts the result. onPostExecute then stores the list in appsLiveData. Observers
 * receive no value until that task finishes.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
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

public class AllApps extends AndroidViewModel {

    /**
     * Set here from onPostExecute, which runs on the main thread as LiveData.setValue requires.
     */
    private MutableLiveData<List<AppInfo>> appsLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public AllApps(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                List<AppInfo> list = new ArrayList<>();
                Intent main = new Intent(Intent.ACTION_MAIN);
                main.addCategory(Intent.CATEGORY_LAUNCHER);
                int i;
                List<ResolveInfo> allLeadingActivities;
                try {
                    allLeadingActivities = App.context.getPackageManager().queryIntentActivities
                            (main, 0);
                } catch (Exception e) {
                    // If the launcher query fails, an empty list is published instead of none.
                    return list;
                }
                // No package is deduplicated, so an app with two launcher activities yields two
                // items.
                for (i = 0; i < allLeadingActivities.size(); i++){
                    // Pauses 100 ms at every 25th index, counting all entries including skipped
                    // ones, so the sleeps come before entries 25, 50 and so on.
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
                    AppInfo item = new AppInfo();
                    try {
                        item.setIcon(info.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored){}
                    item.setTitle(name);
                    item.setPackageName(info.packageName);
                    item.readRestrictions(info.uid);
                    list.add(item);
                }
                allLeadingActivities.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                appsLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getAppsLiveData() {
        return appsLiveData;
    }
}
