/*
 * Finds apps that are running or were recently used and that have a launcher activity, and
 * publishes them sorted through runningAppsLiveData. doInBackground takes its raw list from
 * UsageStatsManager or from AndroidProcesses.getRunningAppProcesses, as DeviceCompat.useUsageStats
 * decides. For each entry it reads a package name and drops repeats and packages without a
 * launcher activity. It then builds an AppInfo with label, icon and restrictions read for the
 * app's uid. A null raw list or a failed launcher query yields an empty list.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.AppInfo;
import app.core.AppLog;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.utils.DeviceCompat;
import com.cynetor.servicely.utils.ItemComparators;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RunningApps extends AndroidViewModel {

    private MutableLiveData<List<AppInfo>> runningAppsLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public RunningApps(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                List<AppInfo> list = new ArrayList<>();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Left untyped because it holds UsageStats or AndroidAppProcess objects, depending
                // on the branch below.
                List<?> runningApps = null;
                int i;
                String pk;
                List<ResolveInfo> allApps;
                PackageInfo pi;
                String title;
                AppInfo item;
                boolean found;
                // The usage-stats window runs from one hour ago to now.
                if (DeviceCompat.useUsageStats()) {
                    UsageStatsManager usm = (UsageStatsManager) App.context
                            .getSystemService(Context.USAGE_STATS_SERVICE);
                    long time = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR, -1);
                    //noinspection ResourceType
                    runningApps = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, calendar.getTimeInMillis(), time);
                } else {
                    runningApps = AndroidProcesses.getRunningAppProcesses();
                }
                // With no raw list, the launcher query is never made.
                if (runningApps == null) return new ArrayList<>();
                try {
                    allApps = App.context.getPackageManager().queryIntentActivities(intent, 0);
                } catch (Exception e) {
                    return new ArrayList<>();
                }
                for (i = 0; i < runningApps.size(); i++) {
                    // The pause is keyed to i, the raw entry index, so entries that are later
                    // skipped still count: a sleep comes before entries 25, 50 and so on.
                    if (i > 0 && i % 25 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // DeviceCompat.useUsageStats is asked again for each entry and must agree
                        // with the earlier call, because the cast follows its answer and a
                        // ClassCastException is not caught here. Only NoClassDefFoundError skips
                        // an entry.
                        if (DeviceCompat.useUsageStats())
                            pk = ((UsageStats) runningApps.get(i)).getPackageName();
                        else
                            pk = ((AndroidAppProcess) runningApps.get(i)).getPackageName();
                    } catch (NoClassDefFoundError e) {
                        continue;
                    }
                    // skip packages that are already listed
                    found = false;
                    // A linear search over the list built so far, so each check costs more as more
                    // apps are listed.
                    for (AppInfo listed : list) {
                        if (listed.getPackageName().equals(pk)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        continue;
                    }
                    // only packages with a launcher activity are listed
                    found = false;
                    // Also a linear search, over every launcher activity. A package with several
                    // launcher activities matches on the first one.
                    for (ResolveInfo application : allApps) {
                        if (pk.equals(application.activityInfo.packageName)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        continue;
                    }
                    try {
                        // A package that the package manager can't find raises
                        // NameNotFoundException and is skipped.
                        pi = App.context.getPackageManager().getPackageInfo(pk, 0);
                        //noinspection ConstantConditions
                        title = pi.applicationInfo.loadLabel(App.context.getPackageManager())
                                .toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    item = new AppInfo();
                    try {
                        item.setIcon(pi.applicationInfo.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored) {
                    }
                    item.setTitle(title);
                    item.setPackageName(pk);
                    item.readRestrictions(pi.applicationInfo.uid);
                    list.add(item);
                }
                runningApps.clear();
                // Sorting comes after the duplicate check, so ItemComparators.DEFAULT sees each
                // package once.
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                runningAppsLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getRunningAppsLiveData() {
        return runningAppsLiveData;
    }
}
