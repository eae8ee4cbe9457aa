/*
 * Rebuilds a TraceMessage from a parcel laid out as a header-delimited list of tagged fields. The
 * header read first gives the end position, and the loop reads one field header at a time,
 * dispatches on its field number and stops at that end. Fields may come in any order or be absent:
 * missing ones leave severity and timestamp at 0 and the rest null. The eight values reach the
 * constructor in field-number order 1 to 8.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = Utils.validateHeader(parcel);
        int severity = 0;
        long timestamp = 0;
        String messageId = null;
        String category = null;
        String group = null;
        Double value = null;
        Float duration = null;
        Long membership = null;
        while (parcel.dataPosition() < v) {
            int j = parcel.readInt();
            // Only the low 16 bits pick the field; for example, a header whose low half is 5 goes
            // to duration. The whole header is still passed to the readers.
            switch (0xffff & j) {
                case 1:
                    severity = Utils.readInt(parcel, j);
                    break;
                case 2:
                    category = Utils.readString(parcel, j);
                    break;
                case 3:
                    timestamp = Utils.readLong(parcel, j);
                    break;
                case 4:
                    // A zero size encodes a null boxed value. Any other size is checked against
                    // the width of the primitive (8 bytes for a long) before the value is read.
                    j = Utils.readSize(parcel, j);
                    if (j == 0) {
                        membership = null;
                        break;
                    }
                    Utils.checkSize(parcel, j, 8);
                    membership = parcel.readLong();
                    break;
                case 5:
                    j = Utils.readSize(parcel, j);
                    if (j == 0) {
                        duration = null;
                        break;
                    }
                    Utils.checkSize(parcel, j, 4);
                    duration = parcel.readFloat();
                    break;
                case 6:
                    messageId = Utils.readString(parcel, j);
                    break;
                case 7:
                    group = Utils.readString(parcel, j);
                    break;
                case 8:
                    j = Utils.readSize(parcel, j);
                    if (j == 0) {
                        value = null;
                        break;
                    }
                    Utils.checkSize(parcel, j, 8);
                    value = parcel.readDouble();
                    break;
                // Unknown field numbers are skipped, so extra fields do not stop parsing.
                default:
                    Utils.skipField(parcel, j);
            }
        }
        Utils.checkEnd(parcel, v);
        return new TraceMessage(severity, category, timestamp, membership, duration, messageId, group, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TraceMessage[size];
    }
}
