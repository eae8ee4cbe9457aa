/*
 * Runnable that focuses the activity's search view and asks the input method to show the keyboard
 * for the view that took focus.
 */
package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cynetor.servicely.activities.BaseSuperOptionsActivity;

/**
 * Focuses the opened search field and shows the keyboard for it.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final BaseSuperOptionsActivity activity;

    public ShowKeyboardRunnable(BaseSuperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Focus must come first: findFocus below returns the focused view inside the SearchView,
        // or null if nothing there has focus.
        activity.searchView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // ignore it.
        imm.showSoftInput(activity.searchView.findFocus(), InputMethodManager.SHOW_IMPLICIT);
    }
}
