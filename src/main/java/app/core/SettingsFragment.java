/*
 * Shows the app's preference screen, wires click and change handlers to its entries, and keeps
 * premium-only entries in step with the unlock state. onCreate inflates the XML and caches the
 * preferences. updatePreferences then reads those cached fields on every resume, and also on a
 * billing-ready event that arrives while the fragment is resumed.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.cynetor.servicely.R;
import com.cynetor.servicely.activities.MainActivity;
import com.cynetor.servicely.application.App;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen. It is registered on App.eventBus from onCreateView until onDestroyView and reacts
 * to billing and premium state.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Cached in onCreate and null before it; updatePreferences and onPreferenceChange rely on them
     * being set.
     */
    public PreferenceScreen masterScreen;
    public PreferenceCategory supportCategory;
    public SwitchPreferenceCompat adsPref;
    public SwitchPreferenceCompat allAppsStandbyPref;
    public Preference donatePref;
    public Preference standbyWhitelistPref;
    public Preference receiversPref;

    /**
     * Reads the saved switch value from the default shared preferences, or false if the key was
     * never written. It is static, so callers need no fragment.
     */
    public static boolean isAdsTurnedOff() {
        return App.getDefaultPrefs().getBoolean("turn_ads_off", false);
    }

    public static boolean isAllAppsStandbyEnabled() {
        return App.getDefaultPrefs().getBoolean("all_apps_standby", false);
    }

    /**
     * Left empty because onCreate loads the preference XML itself with addPreferencesFromResource.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        App.eventBus.register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted only once the view exists, by which point this fragment is already registered on
        // the bus.
        App.eventBus.post(new ReceiversRefreshEvent());
    }

    public void hideTabLayout(TabLayout tabLayout) {
        // The delayed transition on the main content container animates the layout change caused
        // by hiding the tabs. It needs the fragment attached, because getActivity() is
        // dereferenced.
        TransitionManager.beginDelayedTransition((ViewGroup) getActivity().findViewById(R.id.main_content));
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Returning true tells the preference framework the click was handled; keys not listed return
     * false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity;
        String key = preference.getKey();
        switch (key) {
            // Each link case opens its address with ACTION_VIEW and shows a short toast when no
            // activity can handle it; either way the click counts as handled.
            case "my_apps":
                activity = getActivity();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.no_app_to_handle_this_url, Toast.LENGTH_SHORT).show();
                }
                return true;

            case "twitter":
                activity = getActivity();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://twitter.com/example_user"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.no_app_to_handle_this_url, Toast.LENGTH_SHORT).show();
                }
                return true;

            case "rate":
                activity = getActivity();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.servicely"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.no_app_to_handle_this_url, Toast.LENGTH_SHORT).show();
                }
                return true;

            case "turn_ads_off":
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String key = preference.getKey();
        switch (key) {
            case "all_apps_standby":
                boolean allApps = (boolean) value;
                standbyWhitelistPref.setEnabled(allApps && MainActivity.isProUnlocked());
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_main);
        // The tab layout may be absent in the hosting activity, so null is checked. Hiding is
        // posted to the main handler so it runs after the current message finishes rather than
        // inside onCreate.
        TabLayout tabLayout = getActivity().findViewById(R.id.tablayout);
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            App.mainHandler.post(new TabLayoutHider(this, tabLayout));
        }
        // These keys must exist in the XML: the listener calls below dereference the results and
        // would throw on null.
        masterScreen = findPreference("master_pref");
        allAppsStandbyPref = findPreference("all_apps_standby");
        supportCategory = findPreference("support");
        findPreference("add");
        findPreference("app_suspension");
        Preference twitterPref = findPreference("twitter");
        Preference appsPref = findPreference("my_apps");
        Preference ratePref = findPreference("rate");
        donatePref = findPreference("donate");
        adsPref = findPreference("turn_ads_off");
        standbyWhitelistPref = findPreference("app_standby_whitelist");
        receiversPref = findPreference("receivers");
        donatePref.setOnPreferenceClickListener(this);
        twitterPref.setOnPreferenceClickListener(this);
        appsPref.setOnPreferenceClickListener(this);
        ratePref.setOnPreferenceClickListener(this);
        adsPref.setOnPreferenceClickListener(this);
        allAppsStandbyPref.setOnPreferenceChangeListener(this);
        supportCategory.getPreference(0);
    }

    @Override
    public void onDestroyView() {
        App.eventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBillingInit(BillingReadyEvent event) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            updatePreferences();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app name is shown and the search box hidden only while this fragment is attached and
        // visible. The empty query is submitted, not just written into the field, before the box
        // is hidden.
        if (isAdded() && isVisible()) {
            getActivity().findViewById(R.id.app_name).setVisibility(View.VISIBLE);
            SearchView searchView = getActivity().findViewById(R.id.search_view);
            searchView.setQuery("", true);
            searchView.setVisibility(View.GONE);
        }
        updatePreferences();
    }

    /**
     * Pro users lose the ads and donate entries and get the receivers entry, and the whitelist
     * entry follows the all-apps switch. Otherwise both premium entries get their summary plus a
     * blank line and the premium note, and are disabled.
     */
    public final void updatePreferences() {
        boolean isPro = MainActivity.isProUnlocked();
        if (isPro) {
            supportCategory.removePreference(adsPref);
            masterScreen.removePreference(donatePref);
            standbyWhitelistPref.setEnabled(allAppsStandbyPref.isChecked());
            receiversPref.setEnabled(true);
        } else {
            String standbyWhitelistMsg = App.context.getString(R.string.app_standby_whitelist_summary) + "\n\n" +
                    App.context.getString(R.string.this_feature_is_only_avaiable_if_premium);
            standbyWhitelistPref.setSummary(standbyWhitelistMsg);
            standbyWhitelistPref.setEnabled(false);
            String receiversMsg = App.context.getString(R.string.receivers_title) + "\n\n" +
                    App.context.getString(R.string.this_feature_is_only_avaiable_if_premium);
            receiversPref.setSummary(receiversMsg);
            receiversPref.setEnabled(false);
        }
    }
}
