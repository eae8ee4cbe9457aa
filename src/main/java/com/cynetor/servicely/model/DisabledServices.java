/*
 * Builds the list behind DisabledServicesList from the "services_preferences" entries and
 * publishes it through disabledServicesLiveData. An AsyncTask started by TaskRunner.execute reads
 * all entries and looks up each value as a package name. For each entry it makes an AppItem that
 * shows that package's icon and label but carries the entry's key as its package name. The sorted
 * list is set in onPostExecute.
 */
package com.cynetor.servicely.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.tasks.TaskRunner;
import com.cynetor.servicely.utils.ItemComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DisabledServices extends AndroidViewModel {

    private MutableLiveData<List<AppItem>> disabledServicesLiveData = new MutableLiveData<>();

    @SuppressLint("StaticFieldLeak")
    public DisabledServices(Application application) {
        super(application);
        TaskRunner.execute(new AsyncTask<Void, Void, List<AppItem>>() {

            @Override
            protected List<AppItem> doInBackground(Void... params) {
                Map<String, ?> disabled = App.getPrefs("services_preferences").getAll();
                List<AppItem> list = new ArrayList<>();
                PackageInfo packageInfo;
                AppItem item;
                int u = 0;
                for (Map.Entry<String, ?> blocked : disabled.entrySet()) {
                    // u grows only for entries that are kept, so an entry reached after 25 kept
                    // ones waits 100 ms, and so does every following entry until another one is
                    // kept.
                    if (u > 0 && u % 25 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The value, not the key, names the package. A non-String value throws
                        // ClassCastException inside this try, and that entry is skipped like a
                        // package that isn't installed.
                        packageInfo = App.context.getPackageManager().getPackageInfo
                                ((String) blocked.getValue(), 0);
                    } catch (Exception e) {
                        continue;
                    }
                    item = new AppItem();
                    try {
                        item.setIcon(packageInfo.applicationInfo.loadIcon(App.context.getPackageManager()));
                    } catch (Exception ignored) {
                    }
                    item.setTitle(packageInfo.applicationInfo.loadLabel(App.context.getPackageManager())
                            .toString().trim());
                    // Keeping the key lets DisabledServicesList remove exactly this preference
                    // entry and pass the key on when a row is removed.
                    item.setPackageName(blocked.getKey());
                    list.add(item);
                    u++;
                }
                disabled.clear();
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppItem> data) {
                disabledServicesLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppItem>> getDisabledServicesLiveData() {
        return disabledServicesLiveData;
    }
}
