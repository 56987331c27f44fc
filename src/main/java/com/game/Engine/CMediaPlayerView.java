/*
 * Holds at most one MediaPlayer at a time: each new source releases the old player before making
 * another, and every query answers zero or does nothing while no player exists. A failed load
 * releases the player, so later start and query calls act as if nothing was loaded. Size changes
 * go to an optional listener, and the surface callbacks attach or detach the player's display as
 * the surface comes and goes.
 */
package com.game.Engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.FileDescriptor;

/**
 * A surface that plays one video through a MediaPlayer. The player draws on the surface once it
 * exists; completion, or a touch while skipping is on, ends the video through CMediaPlayer.
 */
public class CMediaPlayerView extends SurfaceView implements SurfaceHolder.Callback {

	public interface MySizeChangeLinstener {
		void doMyThings();
	}

	private MediaPlayer mPlayer = null;
	private MySizeChangeLinstener mSizeChangeLinstener = null;

	public CMediaPlayerView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mSizeChangeLinstener = l;
	}

	public void setVideoPath(String path) {
		try {
			newPlayer().setDataSource(path);
			mPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// Dropping the half-built player keeps start and the queries away from a player that
			// never prepared; getCurrentPosition then reports 0.
			stopPlayback();
		}
	}

	public void setVideoFileDescriptor(FileDescriptor fd, int offset, int length) {
		try {
			newPlayer().setDataSource(fd, offset, length);
			mPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			stopPlayback();
		}
	}

	private MediaPlayer newPlayer() {
		// Releasing first leaves only the newest player alive, so only its completion listener can
		// end the video.
		stopPlayback();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				CMediaPlayer.m_instance.playfinish();
			}
		});
		return mPlayer;
	}

	public void start() {
		if (mPlayer != null) mPlayer.start();
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) mPlayer.pause();
	}

	public void seekTo(int msec) {
		if (mPlayer != null) mPlayer.seekTo(msec);
	}

	public int getCurrentPosition() {
		return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
	}

	public int getVideoWidth() {
		return mPlayer == null ? 0 : mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer == null ? 0 : mPlayer.getVideoHeight();
	}

	public void stopPlayback() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Sizes the view to width x height.
	 */
	public void setVideoScale(int width, int height) {
		// Reuses the view's current layout params, which exist only once the view has been added
		// to a parent.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSizeChangeLinstener != null) mSizeChangeLinstener.doMyThings();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && CMediaPlayer.getVideoSkip()) {
			CMediaPlayer.m_instance.playfinish();
		}
		// Consuming every touch keeps it from views underneath, whether or not skipping is on.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached only if a player already exists when the surface is created.
		if (mPlayer != null) mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mPlayer != null) mPlayer.setDisplay(null);
	}
}
