/*
 * Groups a request config, key values, a payload and per-slot handlers, and compares two groups at
 * one slot index.
 */
package app.core;

public final class SlotPair {
    public final AdRequestConfig config;
    public final ConfigValues keys;
    public final Object payload;
    public final SlotHandler[] handlers;

    public SlotPair(AdRequestConfig config, ConfigValues keys, Object payload, SlotHandler[] handlers) {
        this.config = config;
        this.keys = keys;
        this.payload = payload;
        this.handlers = handlers;
    }

    public boolean sameAt(SlotPair other, int i) {
        if (other == null) {
            return false;
        }
        // Index i must be valid in both key arrays and both handler arrays, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return Equality.areEqual(keys.values[i], other.keys.values[i])
                && Equality.areEqual(handlers[i], other.handlers[i]);
    }
}
