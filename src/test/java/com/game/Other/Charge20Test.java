/*
 * Exercises Charge20's game-facing calls on a launched Midlet: login and logout, the message tip
 * dialog and the status codes update reports afterwards, and functions the game calls by number,
 * each answered through the native callback with the caller's last argument echoed back.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.game.Engine.Game;
import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Charge20Test {

	private Charge20 charge;

	@Before
	public void launch() {
		Game.midlet();
		charge = Charge20.getInitstance();
	}

	@Test
	public void loginAndLogoutReachTheGame() {
		charge.LoginJni();
		Game.idle();
		charge.Logout();
		Game.idle();
		assertEquals(Arrays.asList("nativeLoginCallback([{\"code\":1000,\"message\":\"登录成功\"}])", "nativeLogoutCallback([{}])"),
				Game.log("native"));
	}

	@Test
	public void messageTipCancelThenConfirm() {
		charge.fastMsgTip("先看说明", 0);
		Game.idle();
		assertEquals("说明", org.robolectric.Shadows.shadowOf(Game.dialog()).getTitle());
		// The neutral button makes update report 4 once, after which it reports 0.
		Game.click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("4", charge.update()[0]);
		assertEquals("0", charge.update()[0]);

		charge.fastMsgTip("再看说明", 0);
		Game.idle();
		Game.click(AlertDialog.BUTTON_POSITIVE);
		// status 0 reports 0 and moves on through 3 to 2, which reports the pay result (none yet)
		assertEquals("0", charge.update()[0]);
		assertEquals("0", charge.update()[0]);
		assertEquals("-1", charge.update()[0]);
	}

	@Test
	public void gameSideCallsAnswerThroughTheNativeCallback() {
		// Function 254 answers the default locale's language and country, while function 3 and the
		// query command answer an empty object; the last argument, 7, 8 or 9, comes back as the
		// callback's last value.
		charge.CallUnknowFunc(254, new Object[] {"lang"}, null, 7);
		charge.CallUnknowFunc(3, new Object[] {"anything"}, null, 8);
		charge.CallUnknowFunc(255, new Object[] {"query", "x"}, null, 9);
		Game.idle();
		String lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
		assertEquals(Arrays.asList(
				"nativeCallUnknowFuncCallback([{\"code\":0,\"language\":\"" + lang + "\"}], 0, 7)",
				"nativeCallUnknowFuncCallback([{}], 0, 8)",
				"nativeCallUnknowFuncCallback([{}], 0, 9)"), Game.log("native"));

		final List<String> extra = new ArrayList<String>();
		// Scheduler.extra answers synchronously: the list is filled before the assertion without
		// running the looper.
		Scheduler.extra(new Object[] {"x"}, new BaseCallback() {
			public void done(int code, String info) {
				extra.add(code + info);
			}
		});
		assertEquals(Arrays.asList("0{}"), extra);
	}
}
