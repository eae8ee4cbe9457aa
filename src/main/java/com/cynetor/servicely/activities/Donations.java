package com.cynetor.servicely.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseActivity;
import app.core.BillingProcessor;
import app.core.DonationClickEvent;
import app.core.DonationCompletedEvent;
import app.core.DonationItem;
import app.core.DonationsNavigationListener;
import app.core.PurchaseInfo;

import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import app.core.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the donation products. A verified purchase of any of them shows a message, posts
 * DonationCompletedEvent and closes this screen.
 */
public class Donations extends BaseActivity implements BillingProcessor.Listener {
    public BottomAppBar toolbar;
    public RecyclerView donations;
    public BillingProcessor billingProcessor;

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo purchase) {
        // Purchases that fail verifyPurchase are ignored without any message.
        if (billingProcessor.verifyPurchase(purchase)) {
            // Donation product ids are the strings "1" to "8". The same range is requested in
            // onBillingInitialized and checked in MainActivity.isProUnlocked.
            for (int i = 1; i < 9; i++) {
                if (purchase.details.purchaseData.productId.equals(String.valueOf(i))) {
                    Toast.makeText(App.context, R.string.medal_description, Toast.LENGTH_LONG).show();
                    App.eventBus.post(new DonationCompletedEvent());
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        if (billingProcessor != null) {
            try {
                // These are product ids, passed to getListingDetails to fetch each item's listing.
                String[] prices = {"1", "2", "3", "4", "5", "6", "7", "8"};
                ArrayList<String> productsList = new ArrayList<>(Arrays.asList(prices));
                ArrayList<DonationItem> items = new ArrayList<>(billingProcessor.getListingDetails(productsList));
                donations.setAdapter(new DonationAdapter(items));
            } catch (Exception e) {
                e.printStackTrace();
                donations.setAdapter(new DonationAdapter(new ArrayList<DonationItem>()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor != null) {
            // Results not claimed by the billing processor get the default handling. With no
            // processor, the result is not passed on.
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporter);
        new Donations_ViewBinding(this, getWindow().getDecorView());
        App.eventBus.register(this);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new DonationsNavigationListener(this));

        // A new processor is built only when none exists, or when it is disconnected and the
        // billing service is available.
        if (billingProcessor == null
                || !billingProcessor.isConnected() && BillingProcessor.isIabServiceAvailable(this)) {
            billingProcessor = new BillingProcessor(Donations.this, getString(R.string.maigode),
                    null, this, false);
            billingProcessor.connect();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        App.eventBus.unregister(this);

        // Release is called only while connected. It pairs with the connect in onCreate.
        if (billingProcessor != null && billingProcessor.isConnected()) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDonationItemClicked(DonationClickEvent event) {
        if (billingProcessor != null && billingProcessor.isConnected()) {
            // starts the in-app purchase flow for the clicked item
            BillingProcessor processor = billingProcessor;
            String productId = event.item.productId;
            // The connection is checked again on the local reference, and an empty product id
            // starts nothing.
            if (processor.isConnected() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                try {
                    // Format is type, product id and a random UUID, for example "inapp:3:<uuid>".
                    // The payload is saved before the buy request is made.
                    String purchasePayload = "inapp:" + productId + ":" + UUID.randomUUID().toString();
                    processor.savePurchasePayload(purchasePayload);
                    Bundle bundle = processor.billingService.getBuyIntent(3, processor.packageName, productId,
                            "inapp", purchasePayload);
                    if (bundle != null) {
                        int response = bundle.getInt("RESPONSE_CODE");
                        // A zero response carries the buy intent. The purchase result comes back
                        // through onActivityResult.
                        if (response == 0) {
                            PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
                            if (pendingIntent != null) {
                                startIntentSenderForResult(pendingIntent.getIntentSender(), 32459, new Intent(),
                                        0, 0, 0);
                            } else {
                                processor.reportBillingError(103, null);
                            }
                        } else if (response == 7) {
                            if (!processor.purchasedProducts.containsProduct(productId)
                                    && !processor.subscribedProducts.containsProduct(productId)) {
                                processor.isInitialized();
                            }
                            PurchaseInfo details = processor.getTransactionDetails(productId,
                                    processor.purchasedProducts);
                            // If the merchant check fails, an error is reported and no purchase
                            // callback is made.
                            if (!processor.checkMerchant(details)) {
                                Log.i("iabv3", "Invalid or tampered merchant id!");
                                processor.reportBillingError(104, null);
                                return;
                            }
                            if (processor.eventHandler != null) {
                                // Falls back to the subscription records when no in-app purchase
                                // record is found.
                                PurchaseInfo purchase = details == null
                                        ? processor.getTransactionDetails(productId, processor.subscribedProducts)
                                        : details;
                                processor.eventHandler.onProductPurchased(productId, purchase);
                            }
                        } else {
                            processor.reportBillingError(101, null);
                        }
                    }
                } catch (Exception e) {
                    Log.e("iabv3", "Error in purchase", e);
                    processor.reportBillingError(110, e);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        int color = ContextCompat.getColor(this, R.color.nav_bar_color);

        getWindow().setStatusBarColor(color);
    }

    /**
     * Shows one button per DonationItem, labelled with its title. A tap posts DonationClickEvent,
     * which onDonationItemClicked handles.
     */
    public static class DonationAdapter extends RecyclerView.g<DonationAdapter.DonationViewHolder> {
        public ArrayList<DonationItem> items;

        public DonationAdapter(ArrayList<DonationItem> items) {
            this.items = items;
        }

        @Override
        public int a() {
            return items.size();
        }

        @Override
        public DonationViewHolder b(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_button, parent, false);

            return new DonationViewHolder(item);
        }

        @Override
        public void b(DonationViewHolder holder, int position) {
            holder.button.setText(items.get(position).title);
        }

        public class DonationViewHolder extends RecyclerView.d0 {
            public Button button;

            public DonationViewHolder(View view) {
                super(view);
                button = (Button) view.findViewById(R.id.item);

                button.setOnClickListener(clickListener);
            }

            public View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.eventBus.post(new DonationClickEvent(DonationAdapter.this.items.get(c())));
                }
            };
        }
    }
}
