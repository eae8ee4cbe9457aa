/*
 * Holds one mediation ad view adapter reference, fixed at construction time.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterHolder {
    public final AbstractAdViewAdapter adapter;

    public AdapterHolder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }
}
