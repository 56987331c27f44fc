/*
 * Runs purchases for each carrier by setting the SIM operator and the SDK shadows' paid flags,
 * then answering Charge20's confirm dialog. Afterwards update2 reports the result: 2 paid, 3
 * failed, 4 declined at the dialog.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.game.Engine.Game;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private final Charge20 charge = Charge20.getInitstance();

	private void sim(String operator) {
		shadowOf(Game.midlet().getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	/** Asks for item id and answers the confirm dialog with button which; returns the dialog's text. */
	private String buy(int id, int which) {
		charge.doCharge(id, true);
		Game.idle();
		String message = ((ShadowAlertDialog) shadowOf(Game.dialog())).getMessage().toString();
		Game.click(which);
		return message;
	}

	@Test
	public void cmccPurchasePaysOnceConfirmedAndDropsTheFirstTimeNotice() {
		sim("46000");
		GameInterface.setPaid(true);

		// The first purchase of item 3 offers double diamonds; once paid, the notice is gone from
		// the next prompt for that item.
		assertEquals("花费15元人民币，购买钻石300（首次双倍） ，是否购买", buy(3, AlertDialog.BUTTON_POSITIVE));
		assertEquals(2, charge.update2());
		assertTrue(Game.log("debug").contains("PayEvent code=0"));
		assertEquals("[nativeCallUnknowFuncCallback([{\"code\":1030,\"message\":\"支付成功\"}], 0, -1)]", Game.log("native").toString());

		assertEquals("花费15元人民币，购买钻石300 ，是否购买", buy(3, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(4, charge.update2());
		assertTrue(Game.log("native").get(1).endsWith(", -1, -1)"));
		// Cancelling the dialog still sends a native callback, bringing the log to three entries.
		charge.doCharge(3, true);
		Game.idle();
		Game.dialog().cancel();
		Game.idle();
		assertEquals(3, Game.log("native").size());

		GameInterface.setPaid(false);
		// A failed payment keeps the first-time notice for item 1, so it shows again on the next
		// prompt.
		assertEquals("花费4元人民币，购买钻石60（首次双倍） ，是否购买", buy(1, AlertDialog.BUTTON_POSITIVE));
		assertEquals(3, charge.update2());
		assertTrue(Game.log("debug").contains("PayEvent code=1"));
		assertEquals("花费4元人民币，购买钻石60（首次双倍） ，是否购买", buy(1, AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void unicomAndTelecomResultsMapToPaidAndFailed() {
		sim("46001");
		Utils.setPaid(true);
		buy(7, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, charge.update2());
		Utils.setPaid(false);
		buy(7, AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, charge.update2());

		sim("46003");
		EgamePay.setPaid(true);
		buy(8, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, charge.update2());
		EgamePay.setPaid(false);
		buy(8, AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, charge.update2());
	}

	@Test
	public void withoutSimNothingIsPaid() {
		// With an empty SIM operator no carrier is found: a toast is shown and no native callback
		// follows, even though the CMCC SDK would pay.
		sim("");
		GameInterface.setPaid(true);
		buy(2, AlertDialog.BUTTON_POSITIVE);
		assertEquals("无可识别sim卡", ShadowToast.getTextOfLatestToast());
		assertTrue(Game.log("native").isEmpty());
	}
}
