/*
 * Track-selection helpers: a per-instance atomic holder for selection parameters, plus static
 * checks for flag support, ordering of nullable ints and title matching.
 */
package app.core;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class TrackMatcher extends TrackSelectorBase {
    public final AtomicReference<SelectionParams> stateRef;

    {
        // Each instance starts with its own fresh SelectionParams, which can be replaced
        // atomically.
        stateRef = new AtomicReference<>(new SelectionParams());
    }

    public static boolean isResumable(int flags, boolean bool) {
        // Only the two low bits count. For example, flags 7 gives 3 and returns true; flags 6
        // gives 2 and returns true only when bool is set.
        flags &= 3;
        return flags == 3 || bool && flags == 2;
    }

    // -1 marks a missing value and sorts before any present value.
    public static int compareNullableInts(int integer1, int integer2) {
        if (integer1 == -1)
            return integer2 == -1 ? 0 : -1;
        if (integer2 == -1)
            return 1;
        // Example: 5 and 3 give 2; -1 and 4 give -1.
        return integer1 - integer2;
    }

    public static boolean isSameTitle(TrackFormat e, String name) {
        // A null name never matches; otherwise the name is compared with the normalized format
        // name.
        return name != null && TextUtils.equals(name, Equality.normalize(e.name));
    }
}
