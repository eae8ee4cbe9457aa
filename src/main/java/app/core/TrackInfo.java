/*
 * Immutable track metadata set once in the constructor. The offsets and sizes arrays are stored by
 * reference, so the caller and this object share them.
 */
package app.core;

public final class TrackInfo {
    public final int count;
    public final long[] sizes;
    public final int trackCount;
    public final long[] offsets;
    public final long startTime;
    public final int flags;
    public final long duration;
    public final int version;
    public final long endTime;
    public final TrackFormat header;

    /**
     * startTime is assigned from the timescale argument and count from nalUnitLengthFieldLength.
     */
    public TrackInfo(int version, int flags, long timescale, long duration, long endTime, TrackFormat format, int nalUnitLengthFieldLength, TrackBox[] tracks, int trackCount, long[] offsets, long[] sizes) {
        this.version = version;
        this.flags = flags;
        this.startTime = timescale;
        this.duration = duration;
        this.endTime = endTime;
        this.header = format;
        this.count = nalUnitLengthFieldLength;
        this.trackCount = trackCount;
        this.offsets = offsets;
        this.sizes = sizes;
    }
}
