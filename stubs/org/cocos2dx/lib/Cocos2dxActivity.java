package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity: its content is a FrameLayout holding the game's
 * surface. It renders nothing; GL work runs on the UI thread, and the back key goes to the game
 * instead of closing the activity.
 */
public class Cocos2dxActivity extends Activity {

	private FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(new Cocos2dxGLSurfaceView(this));
		setContentView(mFrameLayout);
	}

	public FrameLayout GetFramelayout() {
		return mFrameLayout;
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}

	@Override
	public void onBackPressed() {
	}
}
