/*
 * Holds a request, a config and a listener, and when run passes all three to the owner's delegate
 * through execute. Any zzcwh thrown there leaves run unchanged.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcwh;

public final class TaskRunner implements TaskAction {
    public final TaskHost owner;
    public final TaskRequest request;
    public final TaskConfig config;
    public final TaskListener listener;

    public TaskRunner(TaskHost owner, TaskRequest request, TaskConfig config, TaskListener listener) {
        this.owner = owner;
        this.request = request;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void run() throws zzcwh {
        this.owner.delegate.execute(this.request, this.config, this.listener);
    }
}
