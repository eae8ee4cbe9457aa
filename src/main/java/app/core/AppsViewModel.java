/*
 * Builds the receiver list once per view model, on a pool thread started from the constructor. The
 * background step asks PackageManager for each installed package's receivers, including disabled
 * ones, and turns each into an AppInfo keyed by its ComponentName and labelled with its app's
 * name. The list is then sorted. onPostExecute publishes it to receiversLiveData on the main
 * thread, and observers reach it through getReceivers.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cynetor.servicely.application.App;
import com.cynetor.servicely.utils.ItemComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists every declared broadcast receiver of every installed app, one item per receiver, sorted
 * with ItemComparators.DEFAULT.
 */
public class AppsViewModel extends AndroidViewModel {

    /**
     * Holds no value until the background load finishes, so observers first fire only then.
     */
    private MutableLiveData<List<AppInfo>> receiversLiveData = new MutableLiveData<>();

    /**
     * The anonymous task keeps a reference to this view model; the annotation silences lint's
     * warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public AppsViewModel(Application application) {
        super(application);
        AppLog.executeAsync(new AsyncTask<Void, Void, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... params) {
                List<AppInfo> list = new ArrayList<>();
                PackageManager pm = App.context.getPackageManager();
                // Flags 0 returns basic application info only; each package's receivers are
                // fetched separately below.
                for (ApplicationInfo application : pm.getInstalledApplications(0)) {
                    PackageInfo info;
                    try {
                        // MATCH_DISABLED_COMPONENTS keeps receivers that are already disabled,
                        // which ReceiversLoader's disabled-only view depends on.
                        info = pm.getPackageInfo(application.packageName,
                                PackageManager.GET_RECEIVERS | PackageManager.MATCH_DISABLED_COMPONENTS);
                    } catch (Exception ignored) {
                        // Any lookup failure, such as a package uninstalled between the two calls,
                        // skips that package instead of failing the whole load.
                        continue;
                    }
                    // A package that declares no receivers has a null array here.
                    if (info.receivers == null) {
                        continue;
                    }
                    // Every row of one package shows the same trimmed app label; the component
                    // tells the rows apart.
                    String parentName = info.applicationInfo.loadLabel(pm).toString().trim();
                    for (ActivityInfo receiverInfo : info.receivers) {
                        AppInfo item = new AppInfo();
                        try {
                            // If the icon fails to load, icon stays null and the receiver is still
                            // listed.
                            item.icon = receiverInfo.loadIcon(pm);
                        } catch (Exception ignored) {
                        }
                        item.label = parentName;
                        item.packageName = receiverInfo.packageName;
                        // receiverInfo.name is the class name, so the component flattens to
                        // package/class for pm enable and pm disable.
                        item.component = new ComponentName(receiverInfo.packageName, receiverInfo.name);
                        list.add(item);
                    }
                }
                // Sorted before publishing, so observers always receive an ordered list.
                Collections.sort(list, ItemComparators.DEFAULT);
                return list;
            }

            @Override
            protected void onPostExecute(List<AppInfo> data) {
                // This runs on the main thread, so setValue is allowed here.
                receiversLiveData.setValue(data);
            }
        }, new Void[0]);
    }

    public MutableLiveData<List<AppInfo>> getReceivers() {
        return receiversLiveData;
    }
}
