/*
 * Checks ASConfig's values from the manifest and assets, its carrier detection from the SIM, its
 * reading of the activity's orientation and its launch of the main activity, all on one launched
 * Midlet.
 */
package com.velrizo.onlinepay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;

import com.game.Engine.Game;
import com.game.Engine.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ASConfigTest {

	@Test
	public void manifestAndAssetValues() {
		Game.midlet();
		assertEquals("10001", ASConfig.getMetaData("AS_APPID"));
		assertNull(ASConfig.getMetaData("NO_SUCH_KEY"));
		assertEquals("CNY", ASConfig.getCurrency());
		assertEquals("009", ASConfig.getJadInfo("SMS-Billing-cmcc9"));
		assertNull(ASConfig.getJadInfo("smsext3"));
		assertArrayEquals(new String[] {"300008000001", "0A1B2C3D4E5F"}, ASConfig.getMMInfo());
		assertEquals("天霸", ASConfig.getManifestField("app_name"));
	}

	/** The operator type of a SIM, as a new process first reads it. */
	private static int operatorType(String sim, int defaultChannel) {
		// Setting the cached field back to -1 makes ASConfig detect the carrier again, as a new
		// process would.
		ReflectionHelpers.setStaticField(ASConfig.class, "mOperatorType", -1);
		Midlet midlet = Game.midlet();
		shadowOf(midlet.getSystemService(TelephonyManager.class)).setSimOperator(sim);
		return ASConfig.getOperatorType(midlet, defaultChannel);
	}

	@Test
	public void operatorTypeBySimIsReadOnce() {
		// 46000 gives 0, 46003 gives 2 and 46001 gives 1, while the unknown 46020 returns the
		// default passed in, here 9.
		assertEquals(0, operatorType("46000", 9));
		assertEquals(2, operatorType("46003", 9));
		assertEquals(9, operatorType("46020", 9));
		assertEquals(1, operatorType("46001", 9));
		// Without a reset the cached 1 is kept, though the SIM now reads 46003.
		shadowOf(Game.midlet().getSystemService(TelephonyManager.class)).setSimOperator("46003");
		assertEquals(1, ASConfig.getOperatorType(Game.midlet(), 9));
		ReflectionHelpers.setStaticField(ASConfig.class, "mOperatorType", -1);
		// With a null context and nothing cached the answer is -1, not the default.
		assertEquals(-1, ASConfig.getOperatorType(null, 9));
	}

	@Test
	public void orientationAndMainActivity() {
		Midlet midlet = Game.midlet();
		midlet.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertTrue(ASConfig.isLandscape());
		midlet.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertFalse(ASConfig.isLandscape());

		// The started activity is read from the application's shadow, not the Midlet's.
		ASConfig.runMainActivity();
		assertEquals(Midlet.class.getName(),
				shadowOf(ASConfig.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
