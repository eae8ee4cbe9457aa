/*
 * Stores a target, a flag and a delay at construction and passes the flag and delay unchanged to
 * target.perform when run.
 */
package app.core;

public final class DelayedAction implements Runnable {
    public final ActionTarget target;
    public final boolean flag;
    public final long delay;

    public DelayedAction(ActionTarget target, boolean flag, long delay) {
        this.target = target;
        this.flag = flag;
        this.delay = delay;
    }

    @Override
    public final void run() {
        target.perform(flag, delay);
    }
}
