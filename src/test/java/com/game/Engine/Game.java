package com.game.Engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game as a test sees it: one Midlet a test JVM, launched as Android's launcher does.
 */
public class Game {

	private static ActivityController<Midlet> controller;

	/** Drives this JVM's Midlet, launched on first use. */
	public static ActivityController<Midlet> controller() {
		if (Midlet.instance == null) {
			controller = Robolectric.buildActivity(Midlet.class).setup();
		}
		return controller;
	}

	public static Midlet midlet() {
		controller();
		return Midlet.instance;
	}

	/** Runs the main looper's due work. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag since the test began. */
	public static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks a button of the latest dialog and runs what it posts. */
	public static void click(int which) {
		dialog().getButton(which).performClick();
		idle();
	}
}
