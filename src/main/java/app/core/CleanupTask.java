/*
 * Releases the parser held by the pending slot, then every output kept by the owner, in that
 * order, when run.
 */
package app.core;

public final class CleanupTask implements Runnable {
    public final ParserHost owner;
    public final PendingParser pending;

    public CleanupTask(ParserHost owner, PendingParser pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void run() {
        Parser temp = pending.parser;
        if (temp != null) {
            temp.release();
            // Clearing the field after release means a second run skips the parser and only
            // releases the outputs again.
            pending.parser = null;
        }
        // The size is read once before the loop, so the loop assumes outputs does not change while
        // it runs.
        for (int i = 0, e = owner.outputs.size(); i < e; i++) {
            owner.outputs.valueAt(i).release();
        }
    }
}
