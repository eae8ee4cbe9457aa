/*
 * Adapter that passes BottomNavigationView's selection callback on to
 * MainActivity.onNavigationItemSelected, with the item unchanged.
 */
package app.core;

import android.view.MenuItem;
import com.cynetor.servicely.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hands the selected bottom navigation item to MainActivity.
 */
public final class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Returning true shows the item as selected; returning false keeps the previous selection.
        return activity.onNavigationItemSelected(item);
    }
}
