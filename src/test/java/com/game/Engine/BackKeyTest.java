/*
 * Drives the back key through a launched Midlet and checks that the game's backkey switch decides
 * whether a quit dialog appears, that cancelling keeps the activity alive, and that confirming
 * notifies native code, clears Manager.manager and finishes the activity.
 */
package com.game.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.game.Other.Charge20;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	/**
	 * Sends a full press, down then up, and runs the main looper so any dialog the key posts is
	 * shown before the test looks.
	 */
	private static void back(Midlet midlet) {
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Game.idle();
	}

	@Test
	public void backKeyAsksThenExitsTheGame() {
		Midlet midlet = Game.midlet();
		// Function 255 with backkey 0 turns the prompt off, so the next back press shows no
		// dialog.
		Charge20.getInitstance().CallUnknowFunc(255, new Object[] {"backkey", "0"}, null, 5);
		Game.idle();
		back(midlet);
		assertNull(Game.dialog());

		Charge20.getInitstance().CallUnknowFunc(255, new Object[] {"backkey", "1"}, null, 5);
		Game.idle();
		back(midlet);
		ShadowAlertDialog dialog = shadowOf(Game.dialog());
		assertEquals("菜单", dialog.getTitle());
		assertEquals("确定退出?", dialog.getMessage());
		Game.click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(Game.dialog().isShowing());
		assertFalse(midlet.isFinishing());

		back(midlet);
		Game.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("nativeExitGameCallback()"), Game.log("native"));
		assertNull(Manager.manager);
		assertTrue(midlet.isFinishing());
	}
}
