/*
 * Runnable that hides the soft keyboard using the window token of the activity's search view.
 */
package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cynetor.servicely.activities.BaseSuperOptionsActivity;

/**
 * Hides the keyboard after the search field closed.
 */
public final class SearchCloseRunnable implements Runnable {
    public final BaseSuperOptionsActivity activity;

    public SearchCloseRunnable(BaseSuperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token only identifies the window. Flags 0 hides the keyboard whether it was shown
        // implicitly or explicitly.
        imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
    }
}
