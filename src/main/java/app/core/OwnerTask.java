/*
 * Calls owner.execute() on whatever thread or handler runs this task.
 */
package app.core;

public final class OwnerTask implements Runnable {
    public final TaskOwner owner;

    public OwnerTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.execute();
    }
}
