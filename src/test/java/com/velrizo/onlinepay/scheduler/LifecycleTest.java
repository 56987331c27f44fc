package com.velrizo.onlinepay.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;

import com.game.Engine.Game;
import com.game.Engine.Midlet;
import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.usdk.AppBoot;
import com.velrizo.usdk.DefMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	/** The channel's matrix, noting each lifecycle call that reaches it. */
	static class Recorder extends DefMatrix {
		final List<String> calls = new ArrayList<String>();

		@Override public void onPause(BaseCallback cb) { calls.add("pause"); super.onPause(cb); }
		@Override public void onResume(BaseCallback cb) { calls.add("resume"); super.onResume(cb); }
		@Override public void onStop(BaseCallback cb) { calls.add("stop"); super.onStop(cb); }
		@Override public void onStart(BaseCallback cb) { calls.add("start"); super.onStart(cb); }
		@Override public void onRestart(BaseCallback cb) { calls.add("restart"); super.onRestart(cb); }
		@Override public void onNewIntent(Intent intent, BaseCallback cb) { calls.add("nintent"); super.onNewIntent(intent, cb); }
		@Override public void onDestroy(BaseCallback cb) { calls.add("destroy"); super.onDestroy(cb); }
	}

	@Test
	public void eachLifecycleStepReachesTheChannelMethodOfItsName() {
		ActivityController<Midlet> controller = Game.controller();
		Recorder recorder = new Recorder();
		recorder.setActivity(controller.get());
		Scheduler.matrix = recorder;

		controller.pause();
		controller.get().onPause();
		assertEquals(Arrays.asList("pause"), recorder.calls);
		assertEquals(1, Game.log("debug").stream().filter("JEvent::Pause()"::equals).count());

		controller.stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();

		assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "nintent", "pause", "stop", "destroy"),
				recorder.calls);
		assertNull(Midlet.instance);

		final List<String> boot = new ArrayList<String>();
		Scheduler.appBootClass = new AppBoot() {
			@Override public void onTerminate() { boot.add("terminate"); }
		};
		RuntimeEnvironment.getApplication().onTerminate();
		assertEquals(Arrays.asList("terminate"), boot);
	}

	private static Context owner(Dialog dialog) {
		return ((ContextWrapper) dialog.getContext()).getBaseContext();
	}

	@Test
	public void aRecreatedActivityTakesOverTheGameAndItsExitDialogs() {
		Game.controller().pause().stop().destroy();
		Midlet midlet = Game.midlet();
		assertEquals(2, Game.log("debug").stream().filter("JEvent::Start()"::equals).count());

		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Game.idle();
		assertSame(midlet, owner(Game.dialog()));

		Scheduler.matrix = new DefMatrix() {
			@Override public boolean hasExitFunc() { return false; }
		};
		Scheduler.PressedBackKey(midlet);
		Game.idle();
		assertSame(midlet, owner(Game.dialog()));
	}
}
