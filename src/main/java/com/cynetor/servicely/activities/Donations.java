package com.cynetor.servicely.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DonationClickEvent;
import app.core.DonationCompletedEvent;
import app.core.DonationsNavigationListener;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.cynetor.servicely.R;
import com.cynetor.servicely.application.App;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the donation products. A verified purchase of any of them shows a message, posts
 * DonationCompletedEvent and closes this screen.
 */
public class Donations extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public BottomAppBar toolbar;
    public RecyclerView donations;
    public BillingProcessor billingProcessor;

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails purchase) {
        // Purchases that fail isValidTransactionDetails are ignored without any message.
        if (billingProcessor.isValidTransactionDetails(purchase)) {
            // Donation product ids are the strings "1" to "8". The same range is requested in
            // onBillingInitialized and checked in MainActivity.isProUnlocked.
            for (int i = 1; i < 9; i++) {
                if (purchase.purchaseInfo.purchaseData.productId.equals(String.valueOf(i))) {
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
                // These are product ids, passed to getPurchaseListingDetails to fetch each item's listing.
                String[] productIds = {"1", "2", "3", "4", "5", "6", "7", "8"};
                ArrayList<String> productsList = new ArrayList<>(Arrays.asList(productIds));
                ArrayList<SkuDetails> items = new ArrayList<>(billingProcessor.getPurchaseListingDetails(productsList));
                donations.setAdapter(new DonationAdapter(items));
            } catch (Exception e) {
                e.printStackTrace();
                donations.setAdapter(new DonationAdapter(new ArrayList<SkuDetails>()));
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
                || !billingProcessor.isInitialized() && BillingProcessor.isIabServiceAvailable(this)) {
            billingProcessor = new BillingProcessor(Donations.this, getString(R.string.maigode),
                    null, this);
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
        if (billingProcessor != null && billingProcessor.isInitialized()) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDonationItemClicked(DonationClickEvent event) {
        if (billingProcessor != null && billingProcessor.isInitialized()) {
            // starts the in-app purchase flow for the clicked item. The purchase result comes back
            // through onActivityResult.
            billingProcessor.purchase(this, event.item.productId);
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
     * Shows one button per SkuDetails, labelled with its title. A tap posts DonationClickEvent,
     * which onDonationItemClicked handles.
     */
    public static class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.DonationViewHolder> {
        public ArrayList<SkuDetails> items;

        public DonationAdapter(ArrayList<SkuDetails> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public DonationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.donate_button, parent, false);

            return new DonationViewHolder(item);
        }

        @Override
        public void onBindViewHolder(DonationViewHolder holder, int position) {
            holder.button.setText(items.get(position).title);
        }

        public class DonationViewHolder extends RecyclerView.ViewHolder {
            public Button button;

            public DonationViewHolder(View view) {
                super(view);
                button = view.findViewById(R.id.item);

                button.setOnClickListener(clickListener);
            }

            public View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.eventBus.post(new DonationClickEvent(DonationAdapter.this.items.get(getAdapterPosition())));
                }
            };
        }
    }
}
