/*
 * Covers three game-side helpers: the device info JSON and the fallbacks for its device id,
 * JsonTokener's typed getters and their defaults, and Debug's level filter, where each level logs
 * under its own tag.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.game.Engine.Debug;
import com.game.Engine.Game;
import com.game.Engine.Midlet;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSideQueriesTest {

	@Test
	public void deviceInfoFallsBackToARealMacThenToAndroidId() throws Exception {
		Midlet midlet = Game.midlet();
		String mac = midlet.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress();
		shadowOf(midlet.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
		JSONObject info = new JSONObject(JEvent.getDeviceInfo(midlet));
		assertEquals("861234567890123", info.getString("device_id"));
		assertEquals(mac, info.getString("mac"));

		shadowOf(midlet.getSystemService(TelephonyManager.class)).setDeviceId(null);
		// With no device id and the default MAC, the Android id set here becomes the device id;
		// once a MAC is set, the MAC wins over it.
		Settings.Secure.putString(midlet.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", new JSONObject(JEvent.getDeviceInfo(midlet)).getString("device_id"));

		shadowOf(midlet.getSystemService(WifiManager.class).getConnectionInfo()).setMacAddress("a4:50:46:12:34:56");
		assertEquals("a4:50:46:12:34:56", new JSONObject(JEvent.getDeviceInfo(midlet)).getString("device_id"));
	}

	@Test
	public void jsonTokenerGettersAndDefaults() {
		JsonTokener js = new JsonTokener();
		// The big field, 8589934592, is 2 to the 33rd and beyond int range, so getLong must read
		// the full value.
		js.setSourceData("{\"cmd\":\"pay\",\"n\":3,\"ok\":true,\"list\":[1,2],\"obj\":{\"a\":1},\"big\":8589934592}");
		assertEquals("pay", js.getString("cmd"));
		assertEquals(3, js.getInt("n"));
		assertTrue(js.getBoolean("ok"));
		assertEquals(2, js.getArray("list").length());
		assertEquals(1, js.getObject("obj").optInt("a"));
		assertEquals(8589934592L, js.getLong("big"));
		assertNull(js.getString("missing"));
		// A key of the wrong type gives the default: the string cmd read as int gives 0, the
		// number n read as array gives null.
		assertEquals(0, js.getInt("cmd"));
		assertNull(js.getArray("n"));

		JsonTokener bad = new JsonTokener();
		// Truncated JSON makes each getter return its default, null, 0 or false, rather than
		// throw.
		bad.setSourceData("{\"cmd\":");
		assertNull(bad.getString("cmd"));
		assertEquals(0, bad.getLong("cmd"));
		assertFalse(bad.getBoolean("cmd"));
	}

	@Test
	public void debugLogsUpToItsLevel() {
		// With debug on at level 1, levels 0 and 1 log under Debug 100 and Debug 101 and level 2
		// is dropped; the plain form logs under Debug until debug is turned off.
		Debug.setDebug(true, Debug._ENGINE_LEVEL_1);
		Debug.write_log(Debug._ENGINE_LEVEL_0, "a");
		Debug.write_log(Debug._ENGINE_LEVEL_1, "b");
		Debug.write_log(Debug._ENGINE_LEVEL_2, "c");
		Debug.write_log("d");
		Debug.setDebug(false);
		Debug.write_log(Debug._ENGINE_LEVEL_0, "e");
		Debug.write_log("f");
		assertEquals(Arrays.asList("a"), Game.log("Debug 100"));
		assertEquals(Arrays.asList("b"), Game.log("Debug 101"));
		assertTrue(Game.log("Debug 102").isEmpty());
		assertTrue(Game.log("Debug").contains("d"));
		assertFalse(Game.log("Debug").contains("f"));
	}
}
