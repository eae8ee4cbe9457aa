package app.core;

import com.cynetor.servicely.fragments.TabSelectedListener;

/**
 * Posts the selected page a moment after its tab was chosen.
 */
public final class DelayedPageSelect implements Runnable {
    public final int position;

    public DelayedPageSelect(int position) {
        this.position = position;
    }

    @Override
    public final void run() {
        TabSelectedListener.trackTab(position);
    }
}
