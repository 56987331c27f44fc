/*
 * Boot hook for the host SDK: initBoot reports init success at once through the callback when one
 * is given, and attach only writes a debug log.
 */
package com.velrizo.usdk;

import android.util.Log;

import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerJSONResult;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;
import com.velrizo.onlinepay.sdk.BaseAppBoot;

public class AppBoot extends BaseAppBoot {

	@Override
	public void initBoot(Object application, BaseCallback cb) {
		if( cb != null ){
			cb.done( BaseSchedulerStatusCode.SUCCESS, BaseSchedulerJSONResult.initSuccess.toString() );
		}
	}
	
	@Override
	public void attach(String command, Object obj, BaseCallback cb){
		Log.d("debug", "attach...CMCC..");
	}
}
