/* Stand-in for the Google Play Billing Library's consume listener (com.android.billingclient.api). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(int responseCode, String purchaseToken);
}
