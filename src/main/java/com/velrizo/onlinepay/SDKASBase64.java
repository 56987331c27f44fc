package com.velrizo.onlinepay;

/**
 * Decodes the values that the SDK keeps hidden (the server name, the recorded items). This build
 * has no decoder for them: Decode answers null, which its callers take as no value.
 */
public class SDKASBase64 {

	public static String[] Decode(String str) {
		return null;
	}
}
