/*
 * Stand-in for the Play Store's billing service (a host these machines lack), bound by tests
 * through Robolectric. It lists the products a test gives it, never completes a sale, and reports
 * a product as purchased only after a test's own recordPurchase call.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingStandIn extends IInAppBillingService.Stub {
  private static final int OK = 0;
  private static final int USER_CANCELED = 1;
  private static final int UNAVAILABLE = 3;

  private final Map<String, String> titles = new LinkedHashMap<>();
  private final List<String> purchased = new ArrayList<>();

  public void addProduct(String productId, String title) {
    titles.put(productId, title);
  }

  public void recordPurchase(String productId) {
    purchased.add(productId);
  }

  @Override public int isBillingSupported(int apiVersion, String packageName, String type) {
    return OK;
  }

  @Override public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
    ArrayList<String> details = new ArrayList<>();
    for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
      if ("inapp".equals(type) && titles.containsKey(id)) {
        details.add(json("productId", id, "type", type, "title", titles.get(id), "description", "",
            "price", "1.00", "price_currency_code", "USD", "price_amount_micros", "1000000"));
      }
    }
    Bundle bundle = response(OK);
    bundle.putStringArrayList("DETAILS_LIST", details);
    return bundle;
  }

  @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) {
    // Every purchase attempt returns user-canceled with no BUY_INTENT in this stub, unlike the
    // real billing service, which returns a purchase intent.
    return response(USER_CANCELED);
  }

  @Override public Bundle getPurchases(int apiVersion, String packageName, String type,
      String continuationToken) {
    ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
    for (String id : "inapp".equals(type) ? purchased : new ArrayList<String>()) {
      items.add(id);
      data.add(json("orderId", "order." + id, "packageName", packageName, "productId", id,
          "purchaseTime", "0", "purchaseState", "0", "purchaseToken", "token." + id));
      // Signatures are empty strings here, where the real service signs each purchase's data.
      signatures.add("");
    }
    Bundle bundle = response(OK);
    bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
    bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
    bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    return bundle;
  }

  @Override public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
    // Consuming always reports billing unavailable in this stub, where the real service consumes
    // the purchase.
    return UNAVAILABLE;
  }

  @Override public int stub(int apiVersion, String packageName, String type) {
    return UNAVAILABLE;
  }

  @Override public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName,
      List<String> oldSkus, String newSku, String type, String developerPayload) {
    return response(UNAVAILABLE);
  }

  @Override public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku,
      String type, String developerPayload, Bundle extraParams) {
    return response(USER_CANCELED);
  }

  @Override public Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
      String continuationToken, Bundle extraParams) {
    return response(UNAVAILABLE);
  }

  @Override public int isBillingSupportedExtraParams(int apiVersion, String packageName,
      String type, Bundle extraParams) {
    return OK;
  }

  private static Bundle response(int code) {
    Bundle bundle = new Bundle();
    bundle.putInt("RESPONSE_CODE", code);
    return bundle;
  }

  private static String json(String... pairs) {
    JSONObject object = new JSONObject();
    try {
      for (int i = 0; i < pairs.length; i += 2) {
        object.put(pairs[i], pairs[i + 1]);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return object.toString();
  }
}
