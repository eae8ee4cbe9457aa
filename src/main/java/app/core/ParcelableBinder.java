/*
 * A Parcelable that carries an enabled flag, an optional service binder wrapped as AdService, and
 * a callback binder. writeToParcel emits them as fields 1 to 3 between the header calls, reusing
 * the position that beginObjectHeader returned.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBinder extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableBinder> CREATOR = new BinderStateCreator();
    public final boolean enabled;
    public final AdService service;
    public final IBinder callback;

    public ParcelableBinder(boolean enabled, IBinder service, IBinder callback) {
        this.enabled = enabled;
        // A null binder stays null and is not wrapped.
        this.service = service != null ? BinderAdapters.asInterface(service)
                : null;
        this.callback = callback;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int pos = AppLog.beginObjectHeader(out);
        AppLog.writeBoolean(out, 1, this.enabled);
        AppLog.writeIBinder(
                out,
                2,
                this.service == null ? null : this.service.asBinder(),
                false);
        AppLog.writeIBinder(out, 3, this.callback, false);
        AppLog.finishObjectHeader(out, pos);
    }
}
