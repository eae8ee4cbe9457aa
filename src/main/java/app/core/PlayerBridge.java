/*
 * Routes player lifecycle and message callbacks to a presenter and a progress listener, and hands
 * the remaining listeners to the base bridge. Start and resume both activate the presenter and
 * stop deactivates it; both kinds of message end up in presenter.deliver.
 */
package app.core;

import android.os.Bundle;

public final class PlayerBridge extends EventBridgeBase {
    public ProgressListener callbacks;
    public Presenter presenter;

    public PlayerBridge(AnalyticsListener analytics, DrmListener drmService, LocalListener localService, RemoteListener remoteService, ProgressListener callbacks, NavigationListener navigation, PlaybackListener exoPlayer, ImageListener image, Presenter presenter) {
        // The base constructor takes the navigation, image and player listeners in a different
        // order from this constructor's parameters.
        super(analytics, drmService, localService, remoteService, navigation, image, exoPlayer);
        this.presenter = presenter;
        this.callbacks = callbacks;
    }

    @Override public final void onStart() {
        presenter.activate();
    }

    @Override public final void onResume() {
        presenter.activate();
    }

    @Override public final void onMessage(MessageData message) {
        presenter.deliver(message);
    }

    @Override public final void onEvent(EventData event) {
        // Events are turned into MessageData from their key and value, so the presenter handles a
        // single message type.
        presenter.deliver(new MessageData(event.getKey(), event.getValue()));
    }

    @Override public final void onRestoreState(Bundle state) {
    }

    @Override public final void onProgress(int progress) {
        callbacks.onProgress(progress);
    }

    @Override public final void onStop() {
        presenter.deactivate();
    }
}
