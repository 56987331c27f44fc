/*
 * Gates logcat debug output behind a static switch and a numeric level. write_log without a level
 * needs only the switch, while write_log with a level also needs the level given to setDebug to be
 * at least that level.
 */
package com.game.Engine;

import android.app.ActivityManager;
import android.util.Log;

public class Debug 
{
	public static void setDebug(boolean isDebug)
	{
		m_isDebug = isDebug;
	}
	
	public static void setDebug(boolean isDebug, int level) {
		m_isDebug = isDebug;
		m_level = level;
	}
	
	public static boolean isDebug()
	{
		return m_isDebug;
	}
	
	private static boolean isDebug(int level) {
		// For example, after setDebug(true, 101), messages at levels 100 and 101 are logged and a
		// message at 102 is not.
		return isDebug() && m_level >= level;
	}
	
	public static void write_log(String err)
	{
		if ( isDebug() )
			Log.d("Debug",err);
	}
	
	public static void write_log(int level, String err) {
		if ( isDebug(level) )
			Log.d("Debug "+level, err);
	}
	
    public final static int _DEUBG = 1;
    private static boolean m_isDebug = false;
    private static int m_level = 0;
    
    public final static int _ENGINE_LEVEL_0 = 100;
    public final static int _ENGINE_LEVEL_1 = 101;
    public final static int _ENGINE_LEVEL_2 = 102;
    public final static int _ENGINE_LEVEL_3 = 103;
    
    static boolean m_isShowDebugInfo = false;
    
	public static void setShowFps(boolean show)
	{
		m_isShowDebugInfo = show;
	}
	
	
	private static ActivityManager.MemoryInfo  info = null;
}
