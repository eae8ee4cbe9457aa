/*
 * Lists running services as a sorted list of AppInfo, one per service component, published through
 * runningServicesLiveData. When DeviceCompat.useDumpsys is true, doInBackground runs "dumpsys
 * activity services | grep ServiceRecord" through ShellCommand and collects the class name from
 * each record. It then scans every installed package's declared services and keeps those whose
 * class name matches. Otherwise it asks ActivityManager.getRunningServices and resolves each
 * entry's ServiceInfo. In both paths the item is titled with the owning app's label and carries
 * the service's ComponentName.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.AppInfo;
import app.core.AppLog;
import app.core.ShellCommand;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.utils.DeviceCompat;
import com.cynetor.servicely.utils.ItemComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RunningServices extends AndroidViewModel {

    private MutableLiveData<List<AppInfo>> runningServicesLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public RunningServices(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                List<AppInfo> list = new ArrayList<>();
                // useDumpsys is read once, so one path is taken for the whole scan.
                if (DeviceCompat.useDumpsys()) {
                    // Holds class names only, without packages, so the matching below compares
                    // class names.
                    List<String> runningServices = new ArrayList<>();
                    List<String> shellResult;
                    String item;
                    List<ApplicationInfo> allApplications;
                    PackageInfo info;
                    shellResult = ShellCommand.run("dumpsys activity services | " +
                            "grep ServiceRecord").execute().getOut();
                    // Example: "* ServiceRecord{a1b2 u0 com.example/.Svc}" becomes "a1b2 u0
                    // com.example/.Svc", and its third field gives the class "com.example.Svc"; a
                    // full class name after the "/" is kept as it is.
                    for (int line = 0; line < shellResult.size(); line++) {
                        item = shellResult.get(line);
                        // keeps the class name of the component in the record's third field
                        runningServices.add(ComponentName.unflattenFromString(item.trim().replace("* ServiceRecord{", "")
                                .replace("}", "").trim().split(" ")[2]).getClassName());
                    }
                    // If the shell output is empty, nothing can match, yet every installed package
                    // is still scanned and an empty list results.
                    int u, withServices;
                    try {
                        allApplications = App.context.getPackageManager().getInstalledApplications(0);
                    } catch (Exception e) {
                        return list;
                    }
                    // u indexes all applications. withServices counts only the apps that declare
                    // services, and the pause is keyed to it.
                    for (u = 0, withServices = 0; u < allApplications.size(); u++) {
                        // withServices only rises after an app with services, so every iteration
                        // sleeps 100 ms while it sits at a multiple of 25, skipped apps included.
                        if (withServices > 0 && withServices % 25 == 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Unlike AllServices, this call does not request disabled components,
                            // so only services reported as enabled can match.
                            info = App.context.getPackageManager().getPackageInfo(allApplications.get(u).packageName,
                                    PackageManager.GET_SERVICES);
                            if (info.services == null || info.services.length == 0) {
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                        String parentName = info.applicationInfo.loadLabel(App.context.getPackageManager())
                                .toString().trim();
                        AppInfo serviceItem;
                        ComponentName component;
                        for (ServiceInfo serviceInfo : info.services) {
                            component = new ComponentName(serviceInfo.packageName,
                                    serviceInfo.name);
                            // Each declared service is compared with every collected class name,
                            // so the cost grows as services times records.
                            for (String runningService : runningServices) {
                                if (!runningService.equals(component.getClassName())){
                                    continue;
                                }
                                serviceItem = new AppInfo();
                                try {
                                    serviceItem.setIcon(serviceInfo.loadIcon(App.context.getPackageManager()));
                                } catch (Exception e) {
                                }
                                serviceItem.setTitle(parentName);
                                serviceItem.setPackageName(serviceInfo.packageName);
                                serviceItem.setComponentName(component);
                                list.add(serviceItem);
                                // The break adds a service once, even if its class name appears in
                                // several records.
                                break;
                            }
                        }
                        withServices++;
                    }
                    allApplications.clear();
                    // Each branch sorts its own result before the shared return.
                    Collections.sort(list, ItemComparators.DEFAULT);
                } else {
                    List<ActivityManager.RunningServiceInfo> runningServiceInfos;
                    ActivityManager.RunningServiceInfo currentService;
                    ServiceInfo serviceInfo;
                    ComponentName cn;
                    String title;
                    AppInfo serviceItem;
                    int i;
                    try {
                        // Integer.MAX_VALUE asks for as many running services as the system will
                        // return.
                        runningServiceInfos = ((ActivityManager) App.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return list;
                    }
                    for (i = 0; i < runningServiceInfos.size(); i++) {
                        if (i > 0 && i % 25 == 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        currentService = runningServiceInfos.get(i);
                        // A null slot is skipped but still counts toward the pause keyed to i,
                        // which comes before entries 25, 50 and so on.
                        if (currentService == null) {
                            continue;
                        }
                        try {
                            // A service whose component can't be resolved is skipped. No package
                            // scan is needed on this path, because each entry already names its
                            // component.
                            serviceInfo = App.context.getPackageManager().getServiceInfo(currentService.service, 0);
                        } catch (Exception ignored) {
                            continue;
                        }
                        cn = new ComponentName(serviceInfo.packageName,
                                serviceInfo.name);
                        try {
                            title = serviceInfo.applicationInfo.loadLabel(App.context.getPackageManager()).toString();
                        } catch (Resources.NotFoundException e) {
                            // If the app label can't be loaded, the package name is used as the
                            // title.
                            title = serviceInfo.packageName;
                        }
                        serviceItem = new AppInfo();
                        try {
                            // This path uses the application icon, while the dumpsys path loads
                            // the service's own icon.
                            serviceItem.setIcon(serviceInfo.applicationInfo.loadIcon(App.context.getPackageManager()));
                        } catch (Exception ignored) {
                        }
                        serviceItem.setTitle(title);
                        serviceItem.setPackageName(serviceInfo.packageName);
                        serviceItem.setComponentName(cn);
                        list.add(serviceItem);
                    }
                    runningServiceInfos.clear();
                    Collections.sort(list, ItemComparators.DEFAULT);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                runningServicesLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getRunningServicesLiveData() {
        return runningServicesLiveData;
    }
}
