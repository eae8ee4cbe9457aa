/*
 * Holds video color settings (color space, color range, transfer function and optional HDR static
 * info bytes) and carries them across Android Parcels. The Parcel constructor reads the three ints
 * and a presence flag in exactly the order writeToParcel writes them, so the two must change
 * together. equals and hashCode compare the byte array by content, and the hash is stored after
 * first use.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ColorInfo implements Parcelable {
    public static final Creator<ColorInfo> CREATOR = new ColorInfoCreator();
    public final int colorSpace;
    public final int colorRange;
    public final int transferFunction;
    public final byte[] hdrStaticInfo;
    /**
     * Filled lazily by hashCode; zero stands for not yet computed.
     */
    public int cachedHash;

    public ColorInfo(int colorSpace, int colorRange, int transferFunction, byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.transferFunction = transferFunction;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    public ColorInfo(Parcel parcel) {
        this.colorSpace = parcel.readInt();
        this.colorRange = parcel.readInt();
        this.transferFunction = parcel.readInt();
        // A non-zero flag means a byte array follows; zero leaves hdrStaticInfo null, matching the
        // 1/0 written by writeToParcel.
        boolean hasHdrStaticInfo = parcel.readInt() != 0;
        this.hdrStaticInfo = hasHdrStaticInfo ? parcel.createByteArray() : null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ColorInfo that = (ColorInfo) other;
        return this.colorSpace == that.colorSpace
                && this.colorRange == that.colorRange
                && this.transferFunction == that.transferFunction
                && Arrays.equals(this.hdrStaticInfo, that.hdrStaticInfo);
    }

    @Override
    public int hashCode() {
        // Because zero marks an empty cache, a hash that works out to zero is recomputed on every
        // call. The steps start at 17, so colorSpace 1 gives 31*17+1 = 528 after the first.
        if (this.cachedHash == 0) {
            int hash = 17;
            hash = 31 * hash + this.colorSpace;
            hash = 31 * hash + this.colorRange;
            hash = 31 * hash + this.transferFunction;
            hash = 31 * hash + Arrays.hashCode(this.hdrStaticInfo);
            this.cachedHash = hash;
        }
        return this.cachedHash;
    }

    @Override
    public String toString() {
        return "ColorInfo("
                + this.colorSpace
                + ", "
                + this.colorRange
                + ", "
                + this.transferFunction
                + ", "
                + (this.hdrStaticInfo != null)
                + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.colorSpace);
        dest.writeInt(this.colorRange);
        dest.writeInt(this.transferFunction);
        // The flag lets the reader tell a null array from an empty one, which is still written and
        // read back as a zero-length array.
        dest.writeInt(this.hdrStaticInfo != null ? 1 : 0);
        if (this.hdrStaticInfo != null) {
            dest.writeByteArray(this.hdrStaticInfo);
        }
    }
}
