/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient.api). There is no store
 * here and nobody pays: a purchase flow ends USER_CANCELED and nothing is owned. Only a test's own
 * call to pay(sku) makes the next flow for that product paid; the purchase is then owned until it
 * is consumed. The flow's account id rides in the purchase as its developer payload.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
	public @interface SkuType {
		String INAPP = "inapp";
	}

	public @interface BillingResponse {
		int OK = 0;
		int USER_CANCELED = 1;
		int ERROR = 6;
		int ITEM_NOT_OWNED = 8;
	}

	private static final Set<String> paid = new HashSet<>();
	private static final List<Purchase> owned = new ArrayList<>();
	private final Context context;
	private final PurchasesUpdatedListener listener;

	private BillingClient(Context context, PurchasesUpdatedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** For tests only: the user pays for the next purchase flow of this product. */
	public static void pay(String sku) {
		paid.add(sku);
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context context;
		private PurchasesUpdatedListener listener;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(context, listener);
		}
	}

	/**
	 * Answers OK at once; the real client first binds to the Play Store billing service.
	 */
	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(BillingResponse.OK);
	}

	/**
	 * Activity ignored; the listener runs before this returns, where the real flow answers after
	 * the Play purchase screen closes.
	 */
	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!paid.remove(params.getSku())) {
			listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
			return BillingResponse.OK;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("orderId", "GPA." + UUID.randomUUID());
			json.put("packageName", context.getPackageName());
			json.put("productId", params.getSku());
			json.put("purchaseTime", System.currentTimeMillis());
			json.put("purchaseState", 0);
			json.put("developerPayload", params.getAccountId());
			json.put("purchaseToken", UUID.randomUUID().toString());
			List<Purchase> purchases = new ArrayList<>();
			purchases.add(new Purchase(json.toString(), ""));
			owned.addAll(purchases);
			listener.onPurchasesUpdated(BillingResponse.OK, purchases);
		} catch (Exception e) {
			listener.onPurchasesUpdated(BillingResponse.ERROR, null);
		}
		return BillingResponse.OK;
	}

	/**
	 * skuType is ignored; the real client lists only purchases of that type.
	 */
	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
	}

	public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
		for (Purchase purchase : owned) {
			if (purchase.getPurchaseToken().equals(purchaseToken)) {
				owned.remove(purchase);
				consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
				return;
			}
		}
		consumeListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
	}
}
