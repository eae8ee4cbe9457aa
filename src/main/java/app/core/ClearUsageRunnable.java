package app.core;

/**
 * Shows the list instead of the usage access view.
 */
public final class ClearUsageRunnable implements Runnable {
    public final UsageStatsOpListener listener;

    public ClearUsageRunnable(UsageStatsOpListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.updateViews();
    }
}
