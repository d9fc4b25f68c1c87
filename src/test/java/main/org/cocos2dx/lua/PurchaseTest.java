/*
 * Checks what LuaCall's buy and consume calls answer Lua and which purchases BillingClient then
 * reports as owned. A flow only succeeds after BillingClient.pay for that product; otherwise Lua
 * gets -1 and nothing is owned.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class PurchaseTest extends LuaJobTest {
	@After
	public void consumeLeftovers() throws Exception {
		// Consumes whatever a test left owned, and waits for its answer, so purchases do not carry
		// into a later test's counts.
		LuaCall.consumeAllSku(99);
		answer(99);
	}

	/**
	 * Sees the game's purchases too, since BillingClient keeps owned ones in static state.
	 */
	private List<Purchase> owned() {
		return BillingClient.newBuilder(game).setListener((code, purchases) -> {
		}).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
	}

	private void buyPaid(String sku, int luaFunctionId) throws Exception {
		BillingClient.pay(sku);
		LuaCall.buyGoods(sku, "payload-" + sku, luaFunctionId);
		answer(luaFunctionId);
	}

	@Test
	public void unpaidPurchaseAnswersMinusOne() throws Exception {
		LuaCall.buyGoods("gems_100", "p", 1);
		assertEquals("-1", answer(1));
		assertEquals(0, owned().size());
	}

	@Test
	public void paidPurchaseAnswersItsJson() throws Exception {
		BillingClient.pay("gems_100");
		LuaCall.buyGoods("gems_100", "order-77", 1);
		JSONObject purchase = new JSONObject(answer(1));
		assertEquals("gems_100", purchase.getString("productId"));
		assertEquals("order-77", purchase.getString("developerPayload"));
	}

	@Test
	public void consumeSkuConsumesOnlyThatProduct() throws Exception {
		buyPaid("gems_100", 1);
		buyPaid("gems_500", 2);
		// consumeSku takes no function id, so there is no answer to wait for; one idle runs what
		// it posted.
		LuaCall.consumeSku("gems_100");
		idle();
		assertEquals(1, owned().size());
		assertEquals("gems_500", owned().get(0).getSku());
	}

	@Test
	public void consumeAllSkuAnswersCountAndLeavesNone() throws Exception {
		buyPaid("gems_100", 1);
		buyPaid("gems_500", 2);
		LuaCall.consumeAllSku(3);
		assertEquals("2", answer(3));
		LuaCall.consumeAllSku(4);
		assertEquals("0", answer(4));
	}
}
