/* Stand-in for the Google Play Billing Library's purchase (com.android.billingclient.api). */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
	private final String mOriginalJson;
	private final JSONObject mParsedJson;

	/**
	 * signature is dropped; the real Purchase keeps it for getSignature.
	 */
	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mParsedJson = new JSONObject(jsonPurchaseInfo);
	}

	public String getSku() {
		return mParsedJson.optString("productId");
	}

	public String getPurchaseToken() {
		return mParsedJson.optString("purchaseToken");
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public static class PurchasesResult {
		private final List<Purchase> purchaseList;

		PurchasesResult(int responseCode, List<Purchase> purchaseList) {
			this.purchaseList = purchaseList;
		}

		public List<Purchase> getPurchasesList() {
			return purchaseList;
		}
	}
}
