/*
 * Builds a JSONObject holding an int code and a message, plus an optional notice, for results such
 * as those in BaseSchedulerJSONResult.
 */
package com.velrizo.onlinepay;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONResultHelper extends JSONObject {
	public JSONResultHelper(int code, String message) {
		try {
			put("code", code);
			put("message", message);
		} catch (JSONException e) {
		}
	}
	public JSONResultHelper(int code, String message,String notice) {
		try {
			put("code", code);
			put("message", message);
			put("notice", notice);
		} catch (JSONException e) {
		}
	}
}
