/*
 * Writes the held list of strings into a Bundle under "ad_types".
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTypesBundler implements BundleWriter {
    public final ArrayList adTypes;

    public AdTypesBundler(ArrayList adTypes) {
        this.adTypes = adTypes;
    }

    /**
     * The argument must be a Bundle, or the cast throws ClassCastException.
     */
    @Override
    public void putInto(Object bundle) {
        ((Bundle) bundle).putStringArrayList("ad_types", this.adTypes);
    }
}
