package app.core;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Posted by a donation button; Donations starts the purchase of its product.
 */
public class DonationClickEvent {
    public final SkuDetails item;

    public DonationClickEvent(SkuDetails item) {
        this.item = item;
    }
}
