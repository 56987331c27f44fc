/*
 * Plays one video at a time over the cocos2d-x GL surface, using a single static CMediaPlayerView
 * shared by every instance. A caller stores the name with load and then calls play. play posts a
 * runnable to the main looper; it creates or reuses the view, adds it full-size to the activity's
 * frame layout and raises it above the GL surface. It then opens the name as an asset descriptor,
 * or else as a path, signals native code and starts playback. pause_video and resume_video are
 * static so the activity can hold and restore the position. playfinish, also run on the main
 * thread, removes the view and reports the end to native code.
 */
package com.game.Engine;

import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CMediaPlayer
{
	/**
	 * Set by the constructor, so it points at the most recently built player.
	 */
	public static CMediaPlayer m_instance = null;
	private static FrameLayout m_framelayout=null;
	/**
	 * The one video view, or null when no video is showing; pause_video and resume_video then
	 * return false, and the activity handles its own pause and resume.
	 */
	private static CMediaPlayerView vv = null;		
	private static boolean m_isPlaying = false;
	/**
	 * Position taken from getCurrentPosition by pause_video and handed back to seekTo by
	 * resume_video.
	 */
	private static int playedTime=0;
	private String filename;
    private int m_loop = 0;
    private static boolean mEnableVideoSkip;
	private AssetFileDescriptor m_videoFD;
	//以下变量跟随需要，自己进行设定(全局)
	private static final int SCREEN_FULL = 0;  // 全屏
    private static final int SCREEN_DEFAULT = 1;
	
	private native static void nativePlayFinishCallback();
	private native static void nativePlayStartsCallback();

	public CMediaPlayer()
	{		
		setVideoSkip(true);
		CMediaPlayer.m_instance = this;
		// Needs Midlet.instance to be set, so the activity's onCreate must have run before a
		// player is built.
		CMediaPlayer.m_framelayout=Midlet.instance.GetFramelayout();
	}
	
	public void setVideoSkip(boolean enable) {
		mEnableVideoSkip = enable;
	}
	
	public static boolean getVideoSkip() {
		return mEnableVideoSkip;
	}
	
	public void load(String name)
	{
		this.filename =name;
	}
	
	public void play(int loop)
	{
		// The value is kept in a field because playback itself happens later, inside the runnable
		// posted to the main thread.
		this.m_loop = loop;
		init_video();
	}
	
	
	private void init_video()
	{   
		 Runnable pp = new Runnable()
		 {
			@Override
			public void run()
			{
				// The view is reused if a call arrives before playfinish has cleared it; it is then
				// already in the layout and is not added again.
				if (vv == null)
				{
					vv = new CMediaPlayerView(Midlet.instance);
					//设置全屏，宽高为布局属性
					ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					vv.setLayoutParams(framelayout_params);
				}
				// Both surface z-orders are set here so the video surface is drawn over the GL
				// surface; playfinish sets the GL one back to false.
				Cocos2dxGLSurfaceView.getInstance().setZOrderMediaOverlay(true);
				if (vv.getParent() == null)
					m_framelayout.addView(vv);
				vv.setZOrderOnTop(true);
				vv.setVisibility(View.VISIBLE);	
				
				// When the view reports a size change, the video is scaled to the full display
				// size and the window is made full screen.
				vv.setMySizeChangeLinstener(new CMediaPlayerView.MySizeChangeLinstener() {
					
					@Override
					public void doMyThings() {
						setVideoScale(SCREEN_FULL);
					}
				});
				
				load_video(filename);
				play_video(m_loop);
				
			}
		 };
		 Looper mMainLooper = Looper.getMainLooper ();
		 Handler mHandler = new Handler (mMainLooper);
		 mHandler.removeMessages (0);
		 mHandler.post (pp);
	}
	
    public void loadFD(AssetFileDescriptor fd){
    	try {  
    		vv.setVideoFileDescriptor(m_videoFD.getFileDescriptor(),(int)m_videoFD.getStartOffset(), (int)m_videoFD.getLength());
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
	
	public void load_video(String name) 
	{	
		try
		{
			Debug.write_log(Debug._ENGINE_LEVEL_0, "sound path="+name);
			// openFd throws on a missing or compressed asset instead of returning null; the name
			// is then tried as a file path.
			try {
				m_videoFD = Midlet.getContext().getAssets().openFd(name);
			} catch (IOException e) {
				m_videoFD = null;
			}
			if(m_videoFD==null){
				vv.setVideoPath(name);
			}else{
				loadFD(m_videoFD);
			}
		}catch (Exception e) {  
            e.printStackTrace();  
        }  			
	}
	
	public void play_video(int loop)
	{	
		// Native code is told that playback starts before start is called on the view.
		nativePlayStartsCallback();
		vv.start();
	}
	
	public static boolean pause_video() {
		if (vv==null) return false;
		
		// The position is saved before pausing, so a video paused at 12000 is sought back to 12000
		// by resume_video.
		playedTime = vv.getCurrentPosition();
		vv.pause();
		return true;
	}
	
	public static boolean resume_video() {
		if(vv==null) {
			return false;
		}
		
		vv.seekTo(playedTime);
		vv.start();
		return true;
	}
	
	public void playfinish()
	{
	    Runnable p = new Runnable()
		{
			@Override
			public void run()
			{			    	
	    		// The null check makes a repeated finish do nothing: the first run clears vv, so
	    		// nativePlayFinishCallback fires once for each shown video.
	    		if(vv != null)
	    		{	    			
	    			m_framelayout.removeView(vv);
	    			vv.stopPlayback();
	    			vv.setVisibility(View.GONE);
	    			vv = null;
					// The descriptor is closed only after playback has stopped, and a failure to
					// close is ignored.
					try {
						if(m_videoFD != null) {
							m_videoFD.close();
						}
					} catch (Exception e) {
					}
	    			// The GL surface takes focus back and stops acting as a media overlay, so the
	    			// game draws normally again.
	    			Cocos2dxGLSurfaceView.getInstance().requestFocus();
	    			Cocos2dxGLSurfaceView.getInstance().setVisibility(View.VISIBLE);
	    			Cocos2dxGLSurfaceView.getInstance().setZOrderMediaOverlay(false);
					nativePlayFinishCallback();
	    		}	    	
			}
		};
		Looper mMainLooper = Looper.getMainLooper();
		Handler mHandler = new Handler(mMainLooper);
		mHandler.removeMessages(0);
		mHandler.post(p);
	}
	
    /**
     * SCREEN_FULL stretches the view to the display size, and SCREEN_DEFAULT fits the video inside
     * the display while keeping its aspect ratio. Any other flag does nothing.
     */
    private void setVideoScale(int flag) {
        switch (flag) {
        case SCREEN_FULL: {
            Display disp = Midlet.instance.getWindowManager().getDefaultDisplay();
            int screenWidth = disp.getWidth();//屏幕的宽度
            int screenHeight = disp.getHeight();//屏幕的高度
            Midlet.instance.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            vv.setVideoScale(screenWidth, screenHeight);
            break;
        }
        case SCREEN_DEFAULT:	// 默认大小
        {
            int videoWidth = vv.getVideoWidth();
            int videoHeight = vv.getVideoHeight();
            int mWidth = Midlet.instance.getWindowManager().getDefaultDisplay().getWidth();
            int mHeight = Midlet.instance.getWindowManager().getDefaultDisplay().getHeight();
            if (videoWidth > 0 && videoHeight > 0) 
            {
              // Cross-multiplying compares aspect ratios without division. For a 1920x1080 video
              // on a 1280x1024 display, 1920*1024 > 1280*1080, so the height becomes
              // 1280*1080/1920 = 720 and the view is 1280x720.
              if ( videoWidth * mHeight  > mWidth * videoHeight )  
              {
                  mHeight = mWidth * videoHeight / videoWidth;
              } else if ( videoWidth * mHeight  < mWidth * videoHeight )
              {
                  mWidth = mHeight * videoWidth / videoHeight;
              } 
            } 
            // While the video size is still unknown (zero), the whole display size is used.
            vv.setVideoScale(mWidth,mHeight);
            Midlet.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            break;
        }
        default:
            break;
        }
    }
 
}
