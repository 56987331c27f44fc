/*
 * Holds process-wide settings for the payment layer in static fields, filled by init from the host
 * application's manifest meta-data and read elsewhere through static getters. init must run first,
 * because it stores the Application that getMetaData, the resource-id lookups, getJadInfo and
 * runMainActivity dereference. Server endpoints are built from a decoded meta-data value. A
 * key:value asset is parsed on the first getJadInfo call. The operator type and the getMMInfo pair
 * are computed once and cached in static fields.
 */
package com.velrizo.onlinepay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.InputStream;
import java.util.Hashtable;

public class ASConfig {
	
	public static String appId = "";
	public static boolean Orientation = true;
	public static  final int OPERATOR_CMCC =0;
	public static  final int OPERATOR_CUCC =1;
	public static  final int OPERATOR_CTCC =2;
	public static  final int OPERATOR_MM =3;
	/**
	 * Indexed by the OPERATOR_* constants above, so OperatorName[OPERATOR_CTCC] is "ctcc".
	 */
	public final static String[] OperatorName ={"cmcc","cucc","ctcc","mm"};
	private static BaseCallback m_exitCallback = null;
	private static Application m_context = null;

	private static String m_channel_name,m_subchannel_name;
	private static String m_sid;
	private static Activity m_activity = null;
	private static boolean m_backKeyEnable = true;

	/**
	 * Default base URL; init replaces it with the decoded AS_SERVER_NAME value or with null, and
	 * the two endpoints below are rebuilt at the same time.
	 */
	public static String server_ip ="http://192.168.0.126:8090/";

	public static String signinUrl=server_ip+"c/sign/signin";
	public static String getProducOrderId=server_ip+"c/pay/create";

	/**
	 * Filled from the asset named asjad by getJadInfo; it stays null until the first lookup.
	 */
	private static Hashtable AsJad;
	// 0 = not loaded yet, 1 = loaded, 2 = load failed
	private static byte hasAsjad;
    private static String m_currency="USD";

    /**
     * Cached result of getOperatorType; -1 means not yet determined.
     */
    private static int mOperatorType = -1;

	public static void init(Application con){
		try{
			// Stored first because getMetaData below reads the application through getApplication.
			m_context = con;
			// Resets the load flag, but an AsJad table already built is kept, so a second init
			// does not reload the asset.
			hasAsjad = 0;

			appId = getMetaData("AS_APPID");
			m_channel_name = getMetaData("AS_CHANNEL_NAME");
			m_subchannel_name= getMetaData("AS_SUBCHANNEL_NAME");
			if(m_subchannel_name == null) m_subchannel_name ="";
			String tmp = getMetaData("AS_CURRENCY");
            if(tmp!=null)setCurrency(tmp);
            else setCurrency("USD");
			String serverName = getMetaData("AS_SERVER_NAME");
			String mode = getMetaData("AS_GAMEMODE");
			// Offline mode clears the server name, which sends control to the branch that nulls
			// every URL.
			if(mode!=null && mode.length()>0  && mode.compareTo("offline")==0) serverName=null;
			if(serverName!=null&&serverName.length()>0){
				String []ret = SDKASBase64.Decode(serverName);
				Log.d("debug", "serverURL="+ret[1]);
				// Appends a missing trailing slash so the relative paths join cleanly, e.g. a
				// decoded ".../pay" becomes ".../pay/" and signinUrl ends in "/pay/c/sign/signin".
				if(ret[1].charAt(ret[1].length()-1)!='/')ret[1]+="/";
				server_ip = ret[1];
				signinUrl=server_ip+"c/sign/signin";
				getProducOrderId=server_ip+"c/pay/create";
			}else{
				// With no server configured all three URLs are null, so callers must check before
				// building requests.
				server_ip = null;
				signinUrl=null;
				getProducOrderId=null;
			}
		}catch(Exception e){
			// A failure stops init part way, and fields set before it keep their new values.
			e.printStackTrace();
		}
	}

	public static Application getApplication(){
		return m_context;
	}
    private static String serverVersion ="0";
    public static String getServerVer() {
        return serverVersion;
    }
    public static void setServerVer(String ver) {
        serverVersion = ver;
    }
	
	public static String getAppId(){
		return appId;
	}

    public static void setCurrency(String s){
        m_currency =s;
    }
    public static String getCurrency(){
        return m_currency;
    }

    public static String getChannelName(){
        return m_channel_name;
    }
    public static String getSubChannelName(){
        return m_subchannel_name;
    }

	public static void setSid(String id) {
		m_sid = id;
	}

	public static void backKeyEnable(boolean e){
	  m_backKeyEnable =e;
	}
	
	public static boolean isBackKeyEnable(){
	 return m_backKeyEnable;
	}
	
	public static String getSid() {
		return m_sid;
	}
	
	public static void setExitGameCallback(BaseCallback cb){
		m_exitCallback  = cb;
	}
	public static BaseCallback getExitGameCallback(){
		return  m_exitCallback ;
	}
	
	/**
	 * Looks up resource ids by name in the host application's package.
	 */
	public static int getLayoutResIDByName(String name) {
		// These lookups need init to have run and return 0 when no resource of that name and type
		// exists in the host package.
		Log.d("debug","layout name="+name + " packagename="+m_context.getPackageName());
		return m_context.getResources().getIdentifier(name, "layout",m_context.getPackageName());
	}

	public static int getIdResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "id",m_context.getPackageName());
	}

	public static int getStringResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "string",m_context.getPackageName());
	}
	
	public static int getDrawableResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "drawable",m_context.getPackageName());
	}
	
	public static int getStyleResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "style",m_context.getPackageName());
		
		
	}
	public static int getColorResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "color",m_context.getPackageName());
	}
	
	public static int getRawResIDByName(String name) {
		return m_context.getResources().getIdentifier(name, "raw",m_context.getPackageName());
	}


	/**
	 * The value comes back through toString, so numeric meta-data arrives as text; any failure,
	 * including a missing key or no application yet, yields null.
	 */
	public static String getMetaData(String key){
		String msg = null;
		try{
			Application app = ASConfig.getApplication();
			PackageManager pm =app.getPackageManager();
			String name = app.getBaseContext().getPackageName();
			ApplicationInfo info = pm.getApplicationInfo( name, PackageManager.GET_META_DATA);
			msg= info.metaData.get(key).toString();
		}catch(Exception e){
		}
		if(msg==null)Log.d("Debug","getMetaData "+key+"  is NULL!!");
		return msg;
	}

	public static String getJadInfo(String key) {
		String tmp = null;
		// Before init this returns an empty string, while a key missing from a loaded table
		// returns null.
		if(getApplication()==null){
			Log.d("debug","Application not init!!!");
			tmp = "";
		}
		else{
			// Loads at most once: after an attempt the flag is 1 or 2 and AsJad is set, even to an
			// empty table after a failure.
			if(hasAsjad==0 && AsJad==null){
				AsJad = getAttributeTable(getApplication(),"asjad");
			}
			if(AsJad != null){
				if(AsJad.containsKey(key)){
					tmp =  AsJad.get(key).toString();
				}
				else{
					tmp = null;
				}
			}
		}
		return tmp;
	}

	public static String getManifestField(String key){
		String s = null;
		try{
			// getIdentifier yields 0 for an unknown name, and getString then throws, which is
			// caught so null is returned.
			int id = getApplication().getResources().getIdentifier(key, "string", getApplication().getPackageName());
			s = getApplication().getString(id);
		}catch(Exception e){

		}
		return s;
	}

	// Parses "key:value" lines from an asset file
	private static Hashtable getAttributeTable(Context contex,String resource) {
		Hashtable<String,String> keyValue = new Hashtable<String,String>();
		try {
			// Returns an empty table when a load has already been attempted.
			if(hasAsjad!=0) return keyValue;
			InputStream is = contex.getAssets().open(resource);
			if(is==null){
				return keyValue;
			}
			if (is != null) {
				// Counts the bytes by reading to the end, then reopens the asset so it can be read
				// again into a buffer of exactly that size.
				int t=0;
				while(is.read() != -1)t++;
				is.close();
				is = contex.getAssets().open(resource);
				is.skip(-1);
				byte[] wu = new byte[t];
				is.read(wu);
				is.close();
				String allKvs = new String(wu,"UTF-8");
				// Each newline-ended line whose first colon is after position 0 becomes a trimmed
				// pair, e.g. "a:1\nb: 2\n" gives a=1 and b=2, while ":x" is skipped; a repeated
				// key overwrites the earlier one.
				int sit = allKvs.indexOf("\n");
				while( sit != -1){
					String line = allKvs.substring(0,allKvs.indexOf("\n"));
					if(line.indexOf(":") >0){
						String key = line.substring(0,line.indexOf(":"));
						String value = line.substring(line.indexOf(":")+1,line.length());
						keyValue.put(key.trim(), value.trim());
					}
					allKvs = allKvs.substring(line.length()+1,allKvs.length());
					sit = allKvs.indexOf("\n");
				}
				// Handles any text after the last newline, if it holds a colon.
				if(allKvs.indexOf(":")!=-1){
					String key = allKvs.substring(0,allKvs.indexOf(":"));
					String value = allKvs.substring(allKvs.indexOf(":")+1,allKvs.length()-1);

					keyValue.put(key.trim(), value.trim());
				}
			}
			hasAsjad = 1;
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the load as failed; the returned table may still hold pairs parsed before the
			// error.
			hasAsjad =2;
	    }finally{
			System.gc();
		}
		return keyValue;
	}

	/**
	 * Activity consulted by isLandscape; until one is set, isLandscape reports false.
	 */
	public static void setActivity(Activity act){
		m_activity = act;
	}

	public static boolean isLandscape(){//横屏/竖屏
		if(m_activity==null) return false;
		int ret = m_activity.getRequestedOrientation();
		// Treats the four landscape orientations as landscape; anything else, or no activity,
		// counts as portrait.
		return ret == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ret == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				|| ret == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || ret == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
	}

	public static  void runMainActivity() {

		Class result=null;
		try{
			// The entry activity's class name comes from a string resource and is loaded by
			// reflection; if either step fails nothing is started.
			int resID = getStringResIDByName("_game_entry_activity_");
			String func = m_context.getString(resID);
			result = Class.forName(func);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(result!=null){
			Intent intent = new Intent();
			intent.setClass(m_context, result);//打开启动游戏
			// Needed because the activity is started from the application context rather than from
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			m_context.startActivity(intent);
		}
	}

	private static String[] mm_data=null;
	private static boolean mm_first=true;
	public static String[] getMMInfo(){
		// mm_first limits this to one run, so a null result from missing meta-data is returned on
		// every later call without retrying.
		if(mm_data==null && mm_first){
			mm_first=false;
			mm_data = new String[2];
			mm_data[0]=ASConfig.getMetaData("cmm_appid");
			mm_data[1]=ASConfig.getMetaData("cmm_appkey");
			if(mm_data[0] ==null || mm_data[1] == null){
				mm_data = null;
			}else{
				// Drops the first three and four characters of the two values.
				mm_data[0]= mm_data[0].substring(3);
				mm_data[1]= mm_data[1].substring(4);
			}
		}
		return mm_data;
	}

	public static void loadGameSo(){
		try{
			// A missing native library is ignored, so callers cannot tell whether it loaded.
			System.loadLibrary("game");

		}catch (UnsatisfiedLinkError e) {
			//拿不到So
		}
	}

    public static String getMac(){
        String mac = "";
        try{
            WifiManager wifi = (WifiManager) ASConfig.getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // The empty string is returned when the Wi-Fi service or its connection info cannot be
            // read.
            mac = info.getMacAddress();
        }catch(Exception e){

        }catch(Throwable e){

        }
        Log.d("Debug ","mac="+mac);
        return mac;
    }

    public static int getOperatorType(Context context,int defaultChannel) {
        // The local copy shadows the cache field; a cached value of 0 or more is returned at once,
        // ignoring context and defaultChannel.
        int mOperatorType = ASConfig.mOperatorType;
        if(mOperatorType > -1) return mOperatorType;
        mOperatorType = -1;
        // A null context returns -1 without caching, so a later call can still detect the
        // operator.
        if(context==null){
            return mOperatorType;
        }
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSimOperator();
        if(imsi!=null){
            // The SIM operator code is matched against fixed values, e.g. "46001" gives
            // OPERATOR_CUCC (1); any other code, or none, falls back to defaultChannel.
            if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("898600")) {
                mOperatorType = OPERATOR_CMCC;
            } else if (imsi.equals("46001")) {
                mOperatorType = OPERATOR_CUCC;
            } else if (imsi.equals("46003")) {
                mOperatorType = OPERATOR_CTCC;
            }else{
                mOperatorType = defaultChannel;
            }
        }else {
            mOperatorType = defaultChannel;
        }
        // A negative defaultChannel is stored but fails the cache check, so the next call detects
        // again.
        ASConfig.mOperatorType = mOperatorType;
        return mOperatorType;
    }
}
