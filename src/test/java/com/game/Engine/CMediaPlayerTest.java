/*
 * Plays a video through CMediaPlayer over a launched Midlet and checks what the native side and
 * the debug log see: the start and finish callbacks, the removal of the video view, and that
 * activity pauses reach the game only after the video is gone. Time moves only when the test runs
 * the main looper.
 */
package com.game.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CMediaPlayerTest {

	private ActivityController<Midlet> controller;

	@Before
	public void launch() {
		// Every source gets a 3000 ms duration, so 1000 ms of looper time plays a third of it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		controller = Game.controller();
	}

	/** Loads and plays the asset; returns the video's view, laid over the game's surface. */
	private CMediaPlayerView play(String asset) {
		CMediaPlayer player = new CMediaPlayer();
		player.load(asset);
		player.play(0);
		Game.idle();
		FrameLayout frame = Midlet.instance.GetFramelayout();
		View top = frame.getChildAt(frame.getChildCount() - 1);
		// The video view must come after the game's GL surface in the frame, so it is drawn on
		// top.
		assertTrue(frame.indexOfChild(Cocos2dxGLSurfaceView.getInstance()) < frame.indexOfChild(top));
		return (CMediaPlayerView) top;
	}

	private static void playFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void videoPlaysOverTheGameAndPausesWithTheActivity() {
		CMediaPlayerView view = play("asjad");
		assertEquals(Arrays.asList("nativePlayStartsCallback()"), Game.log("native"));
		playFor(1000);
		int position = view.getCurrentPosition();
		assertTrue(position >= 1000);

		// While paused the position must not move, resume must not move it either, and neither
		// event reaches the game while the video runs.
		controller.pause();
		playFor(500);
		assertEquals(position, view.getCurrentPosition());
		controller.resume();
		assertEquals(position, view.getCurrentPosition());
		assertFalse(Game.log("debug").contains("JEvent::Pause()"));
		assertFalse(Game.log("debug").contains("JEvent::Resume()"));
		controller.pause().stop().restart().start().resume();
		Midlet.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(Game.log("debug").contains("JEvent::keyPressed()=" + KeyEvent.KEYCODE_MENU));

		// 1000 ms plus 2000 ms reaches the 3000 ms end, so completion removes the view and reports
		// the finish; only then does a pause reach the game.
		playFor(2000);
		Game.idle();
		assertNull(view.getParent());
		assertEquals(Arrays.asList("nativePlayStartsCallback()", "nativePlayFinishCallback()"), Game.log("native"));
		controller.pause();
		assertTrue(Game.log("debug").contains("JEvent::Pause()"));
	}

	@Test
	public void playingAgainBeforeTheEndRestartsTheSameView() {
		CMediaPlayerView view = play("asjad");
		playFor(1000);
		// Playing again returns the same view; 1000 ms plus 3000 ms passes the end once, so two
		// starts are followed by one finish.
		assertSame(view, play("asjad"));
		playFor(3000);
		Game.idle();
		assertEquals(Arrays.asList("nativePlayStartsCallback()", "nativePlayStartsCallback()", "nativePlayFinishCallback()"),
				Game.log("native"));
	}

	@Test
	public void missingAssetPlaysNothingAndATouchSkipsIt() {
		// Setting this source throws, so the load fails and the position stays 0; the touch-up
		// below still ends the video, which onTouchEvent does only while skipping is on.
		ShadowMediaPlayer.addException(DataSource.toDataSource("no-such-video.mp4"), new IOException("no such file"));
		CMediaPlayerView view = play("no-such-video.mp4");
		playFor(1000);
		assertEquals(0, view.getCurrentPosition());

		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Game.idle();
		assertNull(view.getParent());
		assertTrue(Game.log("native").contains("nativePlayFinishCallback()"));
	}
}
