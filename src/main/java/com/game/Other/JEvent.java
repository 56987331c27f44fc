/*
 * Game-side receiver for events from Charge20 and the engine. Building it fetches the Charge20
 * singleton and turns on JNI mode, so login and payment results from then on also go to native
 * code. The lifecycle and key hooks only log and return false. CallUnknowFunc answers function
 * requests through the callback at the end of their parameter vector, and the static helpers
 * report device and OS details.
 */
package com.game.Other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;

import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

public class JEvent {
	private Charge20 m_charge = null;
	
	public JEvent(Activity activity) {
		Log.d("debug","JEvent::JEvent()");

		m_charge = Charge20.getInitstance();
		
		m_charge.setJniMode();
	}
	
	public boolean keyPressed(int keycode) {
		Log.d("debug","JEvent::keyPressed()="+keycode);
		
		return false;
	}
	
	public boolean keyReleased(int keycode) {
		Log.d("debug","JEvent::keyReleased()="+keycode);

		return false;
	}
	
	public boolean Start() {
		Log.d("debug","JEvent::Start()");

		return false;
	}
	
	public boolean Stop() {
		Log.d("debug","JEvent::Stop()");

		return false;
	}
	
	public boolean Resume() {
		Log.d("debug","JEvent::Resume()");

		return false;
	}
	
	public boolean Pause() {
		Log.d("debug","JEvent::Pause()");

		return false;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug","JEvent::onActivityResult()");
	}
	
	public void CallUnknowFunc(int funcId, Vector<Object> v) {
		Log.d("debug","funcId="+funcId);
		
		// Charge20.CallUnknowFunc always appends its callback last, so the last element is read as
		// the BaseCallback; an empty vector would make elementAt throw.
		if(v.elementAt(v.size()-1) == null)
		{
			Log.d("debug","BaseCallBack is null");
			return;
		}
		
		BaseCallback b = (BaseCallback) v.elementAt(v.size()-1);
		
		switch(funcId)
		{
			case 254:
				// Reports the locale as language-country, e.g. en-US; if a put fails, the callback
				// still gets whatever object was built.
				String mCurrentLanguage = Locale.getDefault().getLanguage();
				String country = Locale.getDefault().getCountry();
				JSONObject js = new JSONObject();
	
				try {
					js.put("code", BaseSchedulerStatusCode.SUCCESS);
					js.put("language", mCurrentLanguage+"-"+country);
				} catch (Exception e) {
					e.printStackTrace();
				}

				b.done(BaseSchedulerStatusCode.SUCCESS, js.toString());
				break;

			default:
				// Every other id is acknowledged as success with an empty JSON object.
				b.done(BaseSchedulerStatusCode.SUCCESS, "{}");
				break;
		}
	}
	
	public void PayEvent(int code, String[] str) {
		
		Log.d("debug","PayEvent code="+code);
		
		if(str != null)
		{
			for(int i = 0; i < str.length;i++)
			{
				Log.d("debug","PayEvent re["+i+"]="+str[i]);
			}
		}
	}
	
	public boolean Destory() {
		Log.d("debug","JEvent::Destory()");

		return false;
	}
	
	public void onCallback(String type, Object data) {
		Log.d("debug","JEvent::onCallback("+type+")");
	}
	
	/**
	 * Device id falls back from the telephony id to a real Wi-Fi MAC, then to ANDROID_ID; returns
	 * null if any step throws.
	 */
	public static String getDeviceInfo(Context context) {
		// The JSON holds mac and device_id; a SecurityException from getDeviceId when phone-state
		// permission is missing is caught like any other error and yields null.
		String result = null;

		try {
	        JSONObject json = new JSONObject();
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		
	        String deviceId = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			
			// Since Android 6 every device reports the same placeholder MAC, which is no id.
			if (TextUtils.isEmpty(deviceId) && !"02:00:00:00:00:00".equals(mac)) {
			    deviceId = mac;
			}
	
			if (TextUtils.isEmpty(deviceId)) {
			    deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), 
			            android.provider.Settings.Secure.ANDROID_ID);
			}
			
			json.put("device_id", deviceId);
			result = json.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public static int getOsSdkInitVer(){
		// Numeric API level, as opposed to the release name string from getOsSdkReleaseVer.
		return Build.VERSION.SDK_INT;
		
	}
	
	public static String getOsSdkReleaseVer(){
		return Build.VERSION.RELEASE;
		
	}
	
	public static String getOsModel(){
		return Build.MODEL;
		
	}
}
