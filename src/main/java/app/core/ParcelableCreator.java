/*
 * Parcelable creator that rebuilds a ParcelableMessage from a Parcel and makes ParcelableMessage
 * arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableMessage(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableMessage[size];
    }
}
