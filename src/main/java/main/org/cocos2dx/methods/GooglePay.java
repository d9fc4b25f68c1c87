/*
 * Connects a billing client whose purchase listener is this object, then lets Lua buy, consume one
 * product, or consume everything owned. BuyGoods stores the Lua function in the static slot and
 * launches the flow. The result comes back through onPurchasesUpdated, which answers that
 * function. Consumption queries the client's owned purchases and consumes each one asynchronously,
 * only logging the outcome.
 */
package main.org.cocos2dx.methods;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import main.org.cocos2dx.lua.AppActivity;

/**
 * Wraps Google Play billing for in-app products. InitGooglePay must run before any other method.
 */
public class GooglePay implements PurchasesUpdatedListener {

	private BillingClient mBillingClient;

	AppActivity mApp;

	/**
	 * Static and single-slot, like AdmobAd's: the purchase flow under way answers this function.
	 */
	static int mLuaFunctionId = 0;

	public void InitGooglePay(final AppActivity ctx) {
		mApp = ctx;
		mBillingClient = BillingClient.newBuilder(mApp).setListener(this).build();
		// The setup result is only logged; nothing here waits for it.
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(int responseCode) {
				Log.i("GooglePay", "onBillingSetupFinished " + responseCode);
			}

			@Override
			public void onBillingServiceDisconnected() {
				Log.i("GooglePay", "onBillingServiceDisconnected");
			}
		});
	}

	/**
	 * Buys the product sku; payload rides along as the purchase's account id. Lua gets the
	 * purchase's JSON once paid, "-1" otherwise.
	 */
	public void BuyGoods(String sku, String payload, int id) {
		mLuaFunctionId = id;
		BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku)
				.setType(BillingClient.SkuType.INAPP).setAccountId(payload).build();
		// A flow that can't start answers -1 right away; a started one answers later through
		// onPurchasesUpdated.
		if (mBillingClient.launchBillingFlow(mApp, params) != BillingClient.BillingResponse.OK) {
			mApp.answerLua(mLuaFunctionId, "-1");
		}
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
			// Only the first purchase in the list is sent, as its JSON.
			mApp.answerLua(mLuaFunctionId, purchases.get(0).getOriginalJson());
		} else {
			mApp.answerLua(mLuaFunctionId, "-1");
		}
	}

	public void consumeSku(String sku) {
		// Every owned purchase of that product is consumed; Lua is not answered.
		for (Purchase purchase : ownedPurchases()) {
			if (purchase.getSku().equals(sku)) {
				consume(purchase);
			}
		}
	}

	/**
	 * Consumes every owned purchase and answers Lua with how many there were.
	 */
	public void consumeAllSku(int id) {
		List<Purchase> purchases = ownedPurchases();
		for (Purchase purchase : purchases) {
			consume(purchase);
		}
		// Answered as soon as the consumes are issued, before their results arrive: with 3 owned
		// purchases Lua gets "3", with none it gets "0".
		mApp.answerLua(id, String.valueOf(purchases.size()));
	}

	private List<Purchase> ownedPurchases() {
		// Only in-app products are queried, not subscriptions.
		return mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
	}

	private void consume(Purchase purchase) {
		mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(int responseCode, String purchaseToken) {
				Log.i("GooglePay", "onConsumeResponse " + responseCode + " " + purchaseToken);
			}
		});
	}
}
