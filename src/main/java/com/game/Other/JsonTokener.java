/*
 * Wraps org.json to read one JSON object: setSourceData parses the text once into json_obj, and
 * each getter reads one key from it. Getters never throw. If nothing was parsed, or the key is
 * missing, or its value can't be converted, they print the key and return null, 0 or false.
 */
package com.game.Other;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonTokener {
	private String data;
	private JSONTokener jsonParser	= null;
	private JSONObject json_obj	= null;

	public
	void
	setSourceData(String str) {
		data = str;
		jsonParser = new JSONTokener(data);
		try {
			// Source text that is not an object fails the cast and is treated as a failed parse.
			json_obj = (JSONObject)jsonParser.nextValue();
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
	}

	public
	String
	getString(String key) {
		String ret = null;
		if(json_obj != null) {
			try {
				// Non-string values are turned into text, e.g. 12 gives "12".
				ret	= json_obj.getString(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}

	public
	int
	getInt(String key) {
		int ret = 0;
		if(json_obj != null) {
			try {
				// Numbers and numeric strings are converted, e.g. 5.7 or "5" both give 5.
				ret = json_obj.getInt(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}

	public
	boolean
	getBoolean(String key) {
		boolean ret = false;
		if(json_obj != null) {
			try {
				ret = json_obj.getBoolean(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}

	public
	JSONArray
	getArray(String key) {
		JSONArray ret = null;
		if(json_obj != null) {
			try {
				ret = json_obj.getJSONArray(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}

	public
	JSONObject
	getObject(String key) {
		JSONObject ret = null;
		if(json_obj != null) {
			try {
				ret = json_obj.getJSONObject(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}

	public
	long
	getLong(String key) {
		long ret = 0;
		if(json_obj != null) {
			try {
				ret = json_obj.getLong(key);
			} catch (JSONException e) {
				System.out.println("Json parse error ("+key+")");
			}
		}
		return ret;
	}
}
