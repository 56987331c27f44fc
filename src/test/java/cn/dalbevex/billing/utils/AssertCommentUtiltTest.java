/*
 * Checks how AssertCommentUtilt maps the SIM operator code to a carrier and a payment channel, and
 * the four channel names it returns for the test app. Both tests use one launched Midlet and
 * change only the telephony shadow's SIM operator between checks.
 */
package cn.dalbevex.billing.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.dalbevex.billing.domain.OperatorType;
import cn.dalbevex.billing.domain.PayChannelType;

import com.game.Engine.Game;
import com.game.Engine.Midlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssertCommentUtiltTest {

	@Test
	public void operatorAndPayChannelFollowTheSim() {
		Midlet midlet = Game.midlet();
		// Index i of the three arrays forms one case: 46007 should give CMCC and CMCC_CM, while
		// the unknown 46099 and an empty SIM both fall back to NONE and IAPPPAY.
		String[] sims = {"46007", "46006", "46011", "46099", ""};
		OperatorType[] operators = {OperatorType.CMCC, OperatorType.UNICOM, OperatorType.TELECOM, OperatorType.NONE, OperatorType.NONE};
		PayChannelType[] channels = {PayChannelType.CMCC_CM, PayChannelType.UNICOM_WSTORY, PayChannelType.TELECOM_EGAME,
				PayChannelType.IAPPPAY, PayChannelType.IAPPPAY};
		for (int i = 0; i < sims.length; i++) {
			shadowOf(midlet.getSystemService(TelephonyManager.class)).setSimOperator(sims[i]);
			assertEquals(sims[i], operators[i], AssertCommentUtilt.getOperator(midlet));
			assertEquals(sims[i], channels[i], AssertCommentUtilt.getPayChannelType(midlet));
		}
	}

	@Test
	public void channelsFromManifestAndAssets() {
		Midlet midlet = Game.midlet();
		assertEquals("mm_usdk", AssertCommentUtilt.getCmChannel(midlet));
		assertEquals("gl_usdk", AssertCommentUtilt.getGlChannel(midlet));
		assertEquals("10000000", AssertCommentUtilt.getUtChannel(midlet));
		assertEquals("un_usdk", AssertCommentUtilt.getUnChannel(midlet));
	}
}
