/*
 * Hosts the cocos2d-x game as its activity, passing lifecycle and key events to a Manager and
 * offering static helpers for device, package and manifest data. isPause keeps keys away from the
 * game while it is paused, and it pairs the Manager's Pause and Resume calls. onPause and onResume
 * first let a video view pause or resume; the game gets the call only when no video view exists.
 * The static helpers read instance, so they need an activity that has passed onCreate and has not
 * yet been destroyed.
 */
package com.game.Engine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The first created activity becomes the static instance that the other classes use. Instances
 * created while it lives get no Manager, so their lifecycle calls do nothing.
 */
public class Midlet extends Cocos2dxActivity
{
	public static Midlet instance=null;
	private Manager m_Manager = null;
	private boolean isPause = false;
	
	public Midlet()
	{
		// isExit is static, so building a new activity clears an exit that an earlier one began.
		isExit = false;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if ( instance == null )
		{
			instance = this;
			m_Manager = Manager.getInstance(this);
			isPause = false;
			
		}
	}

	public static Context getContext() {
		return instance;
	}
	
	private static Hashtable AsJad = null;	
	public static String getAppProperty(String  key) {
		return getJadInfo(key);
	}
	
	//Assets
	
	/**获取Assets jad信息
	 *
	 */
	public static String getJadInfo(String  key) {
		String tmp = null;
		// The asjad table is loaded on the first lookup and cached. If it could not be loaded it
		// stays null and the load is tried again on the next call; a missing key or a missing
		// table gives null.
		if (AsJad == null) {
			AsJad = CUtility.getAttributeTable(instance.getApplicationContext(), "asjad");
		}
		if (AsJad != null) {
			if (AsJad.containsKey(key)) {
				tmp = (AsJad.get(key)).toString();
			} else {
				tmp = null;
			}
		}
		return tmp;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys reach the game only while it is not paused, but the superclass receives them either
		// way.
		if(isPause == false)
		m_Manager.keyPressed(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(isPause == false)
		m_Manager.keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}
	

	@Override
	public void onStart() {
		super.onStart();
		Log.d("debug", "onStart");
		if ( m_Manager!=null )
		m_Manager.Start();
	}
	
	/**
	 * @return the m_Manager
	 */
	public Manager getManager() {
		return m_Manager;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("debug", "onRestart");
		if ( m_Manager!=null )
		m_Manager.Restart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(instance != null){
			Log.d("debug", "onPause");
			// pause_video returns true whenever a video view exists. In that case only the video
			// is paused and isPause keeps its value.
			if(!CMediaPlayer.pause_video())
			{
				// The isPause check stops a second onPause from pausing the game twice.
				if(!isPause){
					isPause = true;
					if ( m_Manager!=null ){
			            m_Manager.Pause();
	                    }
				}
			}
		}
	}
	


	@Override
	public void onStop() {
		super.onStop();
		Log.d("debug", "onStop");
		if ( m_Manager!=null )
		m_Manager.Stop();
		// Marking the activity paused after Stop means the next onResume calls Manager.Resume, and
		// keys stay blocked until then.
		isPause = true;
	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		Log.d("debug", "onDestroy");
		if ( m_Manager!=null )
		m_Manager.Destory();
		// Both the Manager and the static instance are dropped, so a later activity becomes the
		// new instance in its onCreate.
		m_Manager = null;
		instance = null;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("debug", "onNewIntent");
		if ( m_Manager!=null )
		m_Manager.onNewIntent(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		Log.d("debug", "onResume()----1");

		// This mirrors onPause: a video takes the resume, and the game resumes only if it was
		// marked paused. Either way the flag is cleared, so keys reach the game again.
		if(!CMediaPlayer.resume_video())
		{
			Log.d("debug", "onResume()----2");
			if(isPause){
				Log.d("debug", "onResume()----3");
				Debug.write_log(Debug._ENGINE_LEVEL_0, "onResume");
				if ( m_Manager!=null ){
					Log.d("debug", "onResume()----4");
					m_Manager.Resume();
					Log.d("debug", "onResume()----5");
				}
			}
		}
		isPause = false;
	}
	
	// 版本号
	public static int getVersionCode() {
		int verCode = 0;
		// Any failure, including a null instance, leaves the result at 0.
		try {
            PackageInfo pi =instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
		} catch (Exception e) {
		}

		return verCode;
	}
	
	
	public static long getNativeHeapSize() {
		long total=0;
		// Any exception from getmem_TOLAL, such as a failed read or parse, leaves 0.
		try {
			total=getmem_TOLAL();
		} catch (Exception e) {
		}
		return total;
	}
	
	public static String getImsi() {
		String imsi = "";
		try {
			try {
				TelephonyManager tm = (TelephonyManager) instance
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
				// A null or empty subscriber id is reported as "0". If the lookup throws, the
				// empty string is returned instead.
				if (imsi == null || imsi.length() == 0) {
					imsi = "0";
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Throwable e) {
			
		}
		Log.d("Debug ", "imei=" +imsi);
		return imsi;
	}
	
	public static String getImei() {
		String imei= "";
		try {
			try {
				TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);


				imei= tm.getDeviceId();
				
				// Same fallbacks as getImsi: "0" for a null or empty id, and the empty string when
				// the lookup throws.
				if (imei == null || imei.length() == 0) {
					imei = "0";
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Throwable e) {
			
		}
		Log.d("Debug ", "imei=" +imei);
		return imei;
	}
	
	public static String getMac() {
		String mac = "";
		try {

			WifiManager wifi = (WifiManager) instance
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// mac stays the empty string when any step throws, while a null from getMacAddress is
			// returned as null.
			mac = info.getMacAddress();
		} catch (Exception e) {
			
		} catch (Throwable e) {

		}
		Log.d("Debug ", "mac=" +mac);
		return mac;
	}
	// 添加mmetaData:
		public static String getMetaData(String key,int style) {
			String msg = null;
			try {
				ApplicationInfo appInfo = instance
						.getPackageManager()
						.getApplicationInfo(instance.getPackageName(),
								PackageManager.GET_META_DATA);
				// Style 0 reads a string and turns null into empty text. Style 1 reads an int, 0
				// when absent, as decimal text. Any other style, or a failed lookup, returns null.
				if (style == 0) {
					msg = appInfo.metaData.getString(key);
					if (msg == null) {
						msg = "";
					}
				} else if (style == 1) {// 数字
					int number = appInfo.metaData.getInt(key, 0);
					msg = number + "";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
		}
		
		public static String getManifestField(String key,String value) {
			String value_res = null;
			try {
				// getIdentifier returns 0 for an unknown name; getString then throws, and the
				// result is null.
				int id = instance.getResources().getIdentifier(key, "string", instance.getPackageName());
				value_res = instance.getString(id);
			}catch (Exception e) {	
			}
			
			return value_res;
		}
		
	public static void installApk(String path, String name) {
		  Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.putExtra("installapk", true);
          intent.setDataAndType(Uri.fromFile(new File(path, name)),  
          "application/vnd.android.package-archive");  
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
          instance.startActivity(intent);
	}
	
	public static String getVersionName() {
		String verName = "1.0.0";
		try {
			PackageInfo packInfo = instance.getPackageManager()
					.getPackageInfo(instance.getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			verName = "1.0.0";
		} catch (Exception e) {
		}

		return verName;
	}
	
	static boolean isExit = false;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug", "onActivityResult");
		// Once an exit has begun, results are neither forwarded to the Manager nor passed to the
		// superclass.
		if (!isExit) {
			if (m_Manager != null)
				m_Manager.onActivityResult(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    public static long getmem_TOLAL(){
        long mTotal; 
     // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo"; 
        String content = null; 
        BufferedReader br = null; 
        try { 
            br = new BufferedReader(new FileReader(path), 8); 
            String line ; 
            // Only the first line of /proc/meminfo is read.
            if((line = br.readLine()) != null){ 
                content = line; 
            } 
        } catch (FileNotFoundException e) { 
        	e.printStackTrace();
        } catch (IOException e) { 
        	e.printStackTrace(); 
        }finally{ 
            if(br != null){
                try { 
                    br.close(); 
                } catch (IOException e) { 
                    e.printStackTrace(); 
                } 
            } 

        } 
        // The number between the first ':' and the first 'k' is parsed, so the line "MemTotal:
        // 2048000 kB" gives 2048000.
        int begin = content.indexOf(':') ; 
        int end = content.indexOf('k') ; 
        content = content.substring(begin+1, end).trim() ; 
        mTotal = Integer.parseInt(content);

		return mTotal;

    }  
    
      public static void openBrower(String url) {
    		// The url is parsed and sent in an ACTION_VIEW intent, and the system picks the app
    		// that opens it.
    		Intent intent = new Intent();
    		intent.setAction("android.intent.action.VIEW");
    		Uri content_url = Uri.parse(url);
    		intent.setData(content_url);
    		instance.startActivity(intent);
	}
}
