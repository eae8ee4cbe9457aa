/*
 * Plays a single media URI as one period. prepareSource stores the listener and publishes a
 * placeholder timeline with an unset duration. createPeriod builds a ProgressiveMediaPeriod from
 * the configured factories and passes this source in as its listener. onSourceInfoRefreshed
 * forwards updated timelines to the stored listener. releasePeriod cancels a period's loading and
 * queues its cleanup.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;

public final class ProgressiveMediaSource implements MediaSourceListener, MediaSource {
    public final ExtractorsFactory extractorsFactory;
    public final Uri uri;
    public final DataSourceFactory dataSourceFactory;
    public final int loadRetryCount;
    public final int tag;
    public final MediaEventListener eventListener;
    public final Handler eventHandler;
    public final TimelineWindow window;
    public boolean isDurationKnown;
    public Timeline timeline;
    public MediaSourceListener sourceListener;

    public ProgressiveMediaSource(Uri uri, DataSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory, int loadRetryCount, Handler eventHandler, MediaEventListener eventListener, int tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.loadRetryCount = loadRetryCount;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.tag = tag;
        this.window = new TimelineWindow();
    }

    @Override
    public final MediaPeriod createPeriod(int periodIndex, Allocator allocator) {
        boolean isFirstPeriod = periodIndex == 0;
        // Only period index 0 is expected, since the timeline holds a single period.
        AppLog.checkArgument(isFirstPeriod);
        return new ProgressiveMediaPeriod(this.uri, this.dataSourceFactory.createDataSource(), this.extractorsFactory.createExtractors(), this.loadRetryCount, this.eventHandler, this.eventListener, this, allocator, null, this.tag);
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {

    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        ProgressiveMediaPeriod progressiveMediaPeriod = (ProgressiveMediaPeriod) mediaPeriod;
        LoadInfo trackGroups = progressiveMediaPeriod.loadInfo;
        Loader loader = progressiveMediaPeriod.loader;
        Runnable cleanupTask = new CleanupTask(progressiveMediaPeriod, trackGroups);

        // Any running load is cancelled first. The cleanup task is then queued before the executor
        // is shut down, so it is still accepted and runs.
        Cancelable currentTask = loader.currentTask;
        if (currentTask != null) {
            currentTask.cancel(true);
        }

        loader.executor.execute(cleanupTask);
        loader.executor.shutdown();
        // A null token removes every pending callback and message, so nothing the period posted
        // runs after release.
        progressiveMediaPeriod.handler.removeCallbacksAndMessages(null);
        progressiveMediaPeriod.released = true;
    }

    @Override
    public final void onSourceInfoRefreshed(Timeline timeline, Object asset) {
        boolean durationKnown;
        TimelineWindow window = this.window;
        // -9223372036854775807L marks an unset duration
        if (timeline.getWindow(0, window, false).durationUs != -9223372036854775807L) {
            durationKnown = true;
        } else {
            durationKnown = false;
        }
        // Once a known duration has been published, a later refresh with an unset duration is
        // ignored, and every other case replaces the timeline. For example, unset followed by
        // known passes, but known followed by unset does not.
        if (!this.isDurationKnown || durationKnown) {
            this.timeline = timeline;
            this.isDurationKnown = durationKnown;
            this.sourceListener.onSourceInfoRefreshed(this.timeline, null);
        }
    }

    @Override
    public final void prepareSource(ExoPlayer player, boolean isTopLevel, MediaSourceListener listener) {
        // sourceListener must be set here before any refresh arrives, because
        // onSourceInfoRefreshed calls it; releaseSource clears it again.
        this.sourceListener = listener;
        this.timeline = new SinglePeriodTimeline(-9223372036854775807L, false);
        listener.onSourceInfoRefreshed(this.timeline, null);
    }

    @Override
    public final void releaseSource() {
        this.sourceListener = null;
    }
}
