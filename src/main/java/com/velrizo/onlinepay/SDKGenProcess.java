/*
 * Sends login, order-creation and generic form POSTs through AsyncHttpClient to endpoints taken
 * from ASConfig, and reports each outcome to a caller-supplied callback. login and pay first fill
 * RequestParams with ASConfig identity fields, then let caller JSON keys override them. Results
 * arrive asynchronously in the response handlers. pay shows Scheduler.loading, and the response
 * paths of both login and pay finish it. queryOrder builds a sid/orderid object and delegates to
 * connect, which posts fields with no defaults and passes the raw response text through.
 */
package com.velrizo.onlinepay;

import android.app.Activity;
import android.util.Log;

import com.velrizo.onlinepay.scheduler.Scheduler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

public class SDKGenProcess {

	/**
	 * Overload with no extra JSON; the three-argument form never reads ext in any case.
	 */
	public static void login(JSONObject obj, BaseCallback cb) {
		SDKGenProcess.login(obj, cb, null);
	}

	public static void login(JSONObject obj,final BaseCallback cb, JSONObject ext) {
		try {
			Log.d("debug","===============================1");
			// With no sign-in URL configured, no request is sent and the callback gets the canned
			// success result synchronously, before login returns.
			if (null == ASConfig.signinUrl) {
				cb.done(BaseSchedulerStatusCode.LOGIN_SUCCESS, BaseSchedulerJSONResult.loginSuccess.toString());
				return;
	        }
	        AsyncHttpClient client = new AsyncHttpClient();
	        client.setTimeout(10);
	        RequestParams params = new RequestParams();
	        params.put("gameid", ASConfig.getAppId());
            params.put("platform", ASConfig.getChannelName());
            params.put("subform", ASConfig.getSubChannelName());
            params.put("macid", ASConfig.getMac());
            params.put("device", 2);
            
            // Each key of obj is copied in as a string and replaces any default of the same name,
            // so the caller can override identity fields; e.g. obj {"platform":"x"} sends
            // platform=x instead of the channel name. Removing the key before put leaves the
            // caller's value as the only one sent for it.
            Iterator<String> iter = obj.keys();
			while(iter.hasNext()){
				String key = iter.next();
				String name = obj.getString(key);
				 if (params.has(key)) {
			            params.remove(key);
			     }
	             params.put(key, name);
			} 
			Log.d("debug","===============================2");
			 
	        client.post(ASConfig.signinUrl, params, new TextHttpResponseHandler() {
	
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, String response) {
	            	Log.d("debug", "onSuccess => response => " + response);
	            	// The loading indicator is finished before parsing, so it closes on both the
	            	// success and parse-error paths.
	            	Scheduler.loading.finish();
	            	try {
	            		 // The body must be a JSON object; anything else throws and is reported as
	            		 // LOGIN_ERROR with the canned error text instead.
	            		 JSONObject json = new JSONObject (response);
	            		 final JSONObject server_result = new JSONObject();
	            		 String serverVer = null;
		                 if (json.has("serverVer")) {
		                     serverVer = json.getString("serverVer");
		                 }
		                 // Only a present serverVer updates ASConfig; an absent one leaves the
		                 // earlier value in place.
		                 if (serverVer != null)
		                	 ASConfig.setServerVer(serverVer);
		                 // The callback receives the server's JSON plus an empty server_result
		                 // object, with code overwritten to LOGIN_SUCCESS whatever the server
		                 // sent.
		                 json.put("server_result", server_result);
		                 json.put("code", BaseSchedulerStatusCode.LOGIN_SUCCESS);
		                 cb.done(BaseSchedulerStatusCode.LOGIN_SUCCESS, json.toString());
	            	}catch(Exception e){
	            		e.printStackTrace();
	            		cb.done(BaseSchedulerStatusCode.LOGIN_ERROR, BaseSchedulerJSONResult.loginError.toString());
	            		return;
	            	}
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, String responseBytes, Throwable throwable) {
	            	Log.d("debug", "login onFailure " + responseBytes );
	            	Scheduler.loading.finish();
            		try {
            			if (cb == null) Log.d("debug", "callback is null!");
						cb.done(BaseSchedulerStatusCode.LOGIN_ERROR, BaseSchedulerJSONResult.loginError.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
            		
            	}
	        });
	 
		}catch(Exception e){
			// Reached when building the request fails, for example while reading obj; the error is
			// then reported synchronously.
			Scheduler.loading.finish();
			if (cb == null) Log.d("debug", "callback is null!");
			cb.done(BaseSchedulerStatusCode.LOGIN_ERROR, BaseSchedulerJSONResult.loginError.toString());
			e.printStackTrace();
		}
	}

	public static void pay(String[] param,Activity activity,final SDKPayCallback cb) {
		SDKGenProcess.pay(param, activity,null, cb);
	}

	/**
	 * param is positional: indices 2, 3, 8, 9 and 10 become fee, sid, serverid, playerid and
	 * productid, so the array needs at least 11 entries or an ArrayIndexOutOfBoundsException is
	 * thrown before any request is sent.
	 */
	public static void pay(String[] param,final Activity activity,JSONObject ext,final SDKPayCallback cb) {
		
		for (int i=0;i<param.length;i++){
			Log.d("debug", "pay param[" + i + "]="+param[i]);
		}
		String url = ASConfig.getProducOrderId;
		// Without an order URL, no request is made; a random UUID is returned synchronously as the
		// order id, with what 0.
		if (url == null){
			String id = UUID.randomUUID().toString();
			JSONObject json = new JSONObject();
			try{
				json.put("id", id);
			}catch (Exception e){}
			cb.callOtherSdk(1, 0 , json);
			return;
		}
		// Finished again either in onFailure or in the delayed success task.
		Scheduler.loading.show();
		 AsyncHttpClient client = new AsyncHttpClient();
         client.setTimeout(5000);
         RequestParams params = new RequestParams();
         params.put("gameid", ASConfig.getAppId());
        
         
         params.put("platform", ASConfig.getChannelName());
         params.put("subform",ASConfig.getSubChannelName());
         
         params.put("sid", param[3]);
         params.put("serverid", param[8]);
         params.put("playerid", param[9]);
         params.put("productid", param[10]);
         params.put("fee", param[2]);
         params.put("device", 2);
         // ext keys override the defaults the same way login does; a failure while copying is
         // swallowed, and the keys copied so far stay in place.
         if (ext != null) {
        	try{
	        	Iterator<String> iter = ext.keys();
				while(iter.hasNext()){
					String key = iter.next();
					String name = ext.getString(key);
					 if (params.has(key)) {
				            params.remove(key);
				     }
		             params.put(key, name);
				} 
        	}
        	catch(Exception e){}
         }
         
        client.post(url, params, new TextHttpResponseHandler() {
 
			@Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
			
				Log.d("debug", "onSuccess => response => " + response);
			    Timer tm = new Timer();//延时操作 
			    TimerTask ts = new TimerTask(){ 
			        public void run() { 
			        	// Cancelling inside the task ends the timer's thread after its single run.
			        	tm.cancel();
			        	// The Timer fires on its own thread, so the work is posted to the
			        	// activity's UI thread, where the loading view and callback run.
			        	activity.runOnUiThread(new Runnable() {
			                public void run() {
			                	
				                Scheduler.loading.finish();
				            	try {
									// A response that is not a JSON object yields what -1 and an
									// empty object, so SDKPayCallback then finds no id.
									JSONObject json = new JSONObject (response);
									cb.callOtherSdk(1, 0 , json);
								} catch (Exception e) {
									Log.d("debug", "onSuccess Exception =>" + e.toString());
									cb.callOtherSdk(1, -1 , new JSONObject());
								}
			                }
			            });
			        } 
			    }; 
			    tm.schedule(ts, 2000);//延时2s 
            	
            }
 
			@Override
            public void onFailure(int statusCode, Header[] headers, String responseBytes, Throwable throwable) {
			    
				Log.d("debug", "pay onFailure :" + throwable.toString());
				Scheduler.loading.finish();
				cb.callOtherSdk(1, -1 , new JSONObject());
				
			}
        });
	}
	
	
	public static void queryOrder(String sid, String orderId, BaseCallback cb) {
		JSONObject obj = new JSONObject();
		try{
			obj.put("sid", sid);
			obj.put("orderid", orderId);
		}catch(Exception e){}
		String url = ASConfig.server_ip + "/c/pay/query";	
		SDKGenProcess.connect(url, obj, cb);
	}
	
	/**
	 * Unlike login, connect adds no default fields and touches no loading indicator. On success it
	 * passes the raw response text with SUCCESS, whatever its format.
	 */
	public static void connect(String url, JSONObject obj, final BaseCallback cb){
		try {
			Log.d("debug","connect===============================1");
			
	        AsyncHttpClient client = new AsyncHttpClient();
	        client.setTimeout(10);
	        RequestParams params = new RequestParams();

            Iterator<String> iter = obj.keys();
			while(iter.hasNext()){
				String key = iter.next();
				String name = obj.getString(key);
	             params.put(key, name);
			} 
			Log.d("debug","connect===============================2");
			 
	        client.post(url, params, new TextHttpResponseHandler() {
	
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, String response) {
	            	Log.d("debug", "onSuccess => response => " + response);
	            	try {
	            		 cb.done(BaseSchedulerStatusCode.SUCCESS, response);
	            	}catch(Exception e){
	            		e.printStackTrace();
	            		cb.done(BaseSchedulerStatusCode.ERROR, BaseSchedulerJSONResult.error.toString());
	            	}
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, String responseBytes, Throwable throwable) {
	            	Log.d("debug", "onFailure " + responseBytes );
	            	 try {
	            		 cb.done(BaseSchedulerStatusCode.ERROR, BaseSchedulerJSONResult.error.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
            		
            	}
	        });
	 
		}catch(Exception e){
			cb.done(BaseSchedulerStatusCode.ERROR, BaseSchedulerJSONResult.error.toString());
			e.printStackTrace();
		}
	}
}
