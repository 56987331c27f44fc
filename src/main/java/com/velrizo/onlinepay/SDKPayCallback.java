/*
 * Pay-result callback: the JSON overload pulls out "id" and forwards it in a one-element array to
 * the array overload, which does nothing unless overridden.
 */
package com.velrizo.onlinepay;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPayCallback {
	
	public void callOtherSdk(int type, int what, Object[] params) {
		
	}
	
	public void callOtherSdk(int type, int what, JSONObject params) {
		String id = null;
		try {
			// If id is missing, null goes into the array and the array form still runs.
			id = params.get("id").toString();
		} catch (JSONException e) {
			Log.d("debug", "not found order id!");
		}
		callOtherSdk(type, what, new String[] {id});
	}

}
