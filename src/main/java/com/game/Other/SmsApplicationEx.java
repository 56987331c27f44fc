/*
 * Application class that forwards its lifecycle to the SDK's applicationEx helper. Loading the
 * native library, setting up the billing SDK and the helper's onCreate run only in the app's main
 * process. That process is found by matching this pid's process name to the package name; the
 * app's other processes skip these steps.
 */
package com.game.Other;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.dalbevex.billing.DalbevexBilling;

import com.velrizo.onlinepay.ASConfig;
import com.velrizo.onlinepay.applicationEx;
import com.unicom.shield.UnicomApplicationWrapper;

import java.util.List;

public class SmsApplicationEx extends UnicomApplicationWrapper {
	public static Object ob = null;
	private applicationEx libApplaction = new applicationEx(this);
	@Override
	public void onCreate() {
		super.onCreate();
		// ob is static, so it shows whether onCreate already ran in this process.
		if (null == ob) {
			ob = new Object();
			Log.i("Testi", "onCreate null");
		} else {
			Log.i("Testi", "onCreate ssss");
		}
		String processName = getProcessName(this, android.os.Process.myPid());

		if (processName != null) {
			boolean defaultProcess = processName.equals(getPackageName());
			if (defaultProcess) {
				Log.i("Testi", "initApp");
				System.loadLibrary("megjb");
				DalbevexBilling.getInstance().initApplicationSDK(this);
				libApplaction.onCreate();
				if(ASConfig.getChannelName().contains("tuyoo")){
					
				}
				
			}

		}

	}

	/**
	 * Looks up the running process with this pid; returns null when the list is unavailable or has
	 * no match, which makes onCreate skip initialisation.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Helper failures are swallowed here so attaching the base context still completes.
		try{
			libApplaction.attachBaseContext(base);
		}catch(Exception e){}
		
		Log.i("Testi", "attachBaseContext");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		libApplaction.onTerminate();
		Log.i("Testi", "onTerminate");
	}
}
