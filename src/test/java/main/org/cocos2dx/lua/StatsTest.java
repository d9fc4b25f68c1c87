/*
 * Checks what LuaCall's stats calls log under StatService: each event carries the user id reported
 * earlier, an empty parameter adds nothing while "gold" becomes {name=gold}, and getMTAMid answers
 * two callers with the same non-empty id.
 */
package main.org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatsTest extends LuaJobTest {
	@Test
	public void eventsCarryStatusAndUserId() {
		LuaCall.reportUserId("user42");
		LuaCall.reportCustomEvent("level_up", "");
		LuaCall.reportCustomEvent("buy", "gold");
		idle();
		assertTrue(logs("StatService").contains("event level_up user=user42"));
		assertTrue(logs("StatService").contains("event buy {name=gold} user=user42"));
	}

	@Test
	public void midIsKept() throws Exception {
		LuaCall.getMTAMid(1);
		LuaCall.getMTAMid(2);
		String mid = answer(1);
		assertTrue(mid.length() > 0);
		assertEquals(mid, answer(2));
	}
}
