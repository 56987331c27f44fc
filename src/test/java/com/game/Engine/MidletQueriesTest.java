/*
 * Checks Midlet's static lookups against the test app: version, meta-data, string resources, jad
 * properties, heap size, the telephony ids, and the intents sent to install a package and to open
 * a link.
 */
package com.game.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MidletQueriesTest {

	@Test
	public void midletAnswersFromManifestAssetsAndSystem() {
		Midlet midlet = Game.midlet();
		assertEquals(1, Midlet.getVersionCode());
		assertEquals("1.0.0", Midlet.getVersionName());
		assertEquals("usdk", Midlet.getMetaData("AS_CHANNEL_NAME", 0));
		// The second argument picks the fallback: with 0 a missing key gives an empty string, with
		// 1 it gives "0", and with 2 even a present key gives null.
		assertEquals("", Midlet.getMetaData("NO_SUCH_KEY", 0));
		assertEquals("10000000", Midlet.getMetaData("EGAME_CHANNEL", 1));
		assertEquals("0", Midlet.getMetaData("NO_SUCH_KEY", 1));
		assertNull(Midlet.getMetaData("AS_CHANNEL_NAME", 2));
		assertEquals("天霸", Midlet.getManifestField("app_name", null));
		assertNull(Midlet.getManifestField("no_such_string", null));
		assertEquals("001", Midlet.getJadInfo("SMS-Billing-cmcc1"));
		assertEquals("001", Midlet.getAppProperty("SMS-Billing-cmcc1"));
		assertNull(Midlet.getJadInfo("SMS-Billing-cmcc10"));
		assertTrue(Midlet.getNativeHeapSize() > 0);

		ShadowTelephonyManager tm = shadowOf(midlet.getSystemService(TelephonyManager.class));
		tm.setDeviceId("861234567890123");
		tm.setSubscriberId("460001234567890");
		assertEquals("861234567890123", Midlet.getImei());
		assertEquals("460001234567890", Midlet.getImsi());
		// Both an empty device id and a null subscriber id are reported as "0".
		tm.setDeviceId("");
		tm.setSubscriberId(null);
		assertEquals("0", Midlet.getImei());
		assertEquals("0", Midlet.getImsi());

		Midlet.installApk("/sdcard/game", "update.apk");
		Intent install = shadowOf(midlet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/game/update.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Midlet.openBrower("http://127.0.0.1/news");
		Intent view = shadowOf(midlet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/news"), view.getData());
	}
}
