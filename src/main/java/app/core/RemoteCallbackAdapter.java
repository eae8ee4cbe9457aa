/*
 * Reports a load status to a local listener and then, when one is set, sends the same code across
 * a binder to a remote listener.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackAdapter implements ResultListener {
    public final LoadStatusListener delegate;
    public final RemoteAdListener remoteCallback;

    public RemoteCallbackAdapter(LoadStatusListener delegate, RemoteAdListener remoteCallback) {
        this.delegate = delegate;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public final void onResult(int statusCode) {
        LoadStatusListener delegate = this.delegate;
        RemoteAdListener remoteCallback = this.remoteCallback;
        delegate.onStatus(statusCode);
        // The remote call happens only after the local listener has run; a null remote callback
        // means the status is reported locally only.
        if (remoteCallback != null) {
            try {
                // The cast assumes the remote listener is the proxy type. The status is marshalled
                // as a single int under transaction code 2.
                BinderProxy callback = (RemoteAdListenerProxy) remoteCallback;
                Parcel data = callback.obtainData();
                data.writeInt(statusCode);
                callback.transact(2, data);
            } catch (RemoteException e) {
                Utils.logWarning("#007 Could not call remote method.", e);
            }
        }
    }
}
