/*
 * Collects every service that installed packages declare, disabled ones included, as a sorted list
 * published through servicesLiveData. The constructor runs an AsyncTask through
 * AppLog.executeAsync. Its doInBackground walks the installed applications, fetches each package's
 * services, and makes one AppInfo per service, titled with its app's label and carrying the
 * service's ComponentName. onPostExecute stores the result, so observers get nothing until the
 * scan ends. If listing the applications fails, they get an empty list.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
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

public class AllServices extends AndroidViewModel {

    private MutableLiveData<List<AppInfo>> servicesLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public AllServices(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                List<AppInfo> list = new ArrayList<>();
                int i, u;
                List<ApplicationInfo> allApplications;
                PackageInfo info;
                try {
                    allApplications = App.context.getPackageManager().getInstalledApplications(0);
                } catch (Exception e) {
                    return list;
                }
                // i walks every application, while u counts only the apps that declare at least
                // one service. The pause below is keyed to u.
                for (i = 0, u = 0; i < allApplications.size(); i++) {
                    // u only rises after an app with services. Once it reaches 25, every following
                    // iteration sleeps 100 ms, skipped apps included, until the next such app
                    // raises it to 26.
                    if(u > 0 && u % 25 == 0){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // MATCH_DISABLED_COMPONENTS keeps services that are in a disabled state,
                        // so they are listed too.
                        info = App.context.getPackageManager().getPackageInfo(allApplications.get(i).packageName,
                                PackageManager.GET_SERVICES | PackageManager.MATCH_DISABLED_COMPONENTS);
                        if (info.services == null || info.services.length == 0) {
                            continue;
                        }
                    } catch (Exception ignored){
                        continue;
                    }
                    String parentName = info.applicationInfo.loadLabel(App.context.getPackageManager())
                            .toString().trim();
                    AppInfo serviceItem;
                    for (ServiceInfo serviceInfo : info.services) {
                        serviceItem = new AppInfo();
                        try {
                            serviceItem.setIcon(serviceInfo.loadIcon(App.context.getPackageManager()));
                        } catch (Exception ignored){}
                        // Every service of one app shares that app's label, so only the
                        // ComponentName tells those rows apart.
                        serviceItem.setTitle(parentName);
                        serviceItem.setPackageName(serviceInfo.packageName);
                        serviceItem.setComponentName(new ComponentName(serviceInfo.packageName,
                                serviceInfo.name));
                        list.add(serviceItem);
                    }
                    u++;
                }
                allApplications.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                servicesLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getServicesLiveData() {
        return servicesLiveData;
    }
}
