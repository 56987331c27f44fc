package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's pay SDK. No payment is made: pay answers flag 2 (failed) unless a
 * test has called setPaid(true), then flag 1 (success).
 */
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static Utils sInstance;
	private static boolean sPaid = false;

	public static Utils getInstances() {
		if (sInstance == null) sInstance = new Utils();
		return sInstance;
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, sPaid ? 1 : 2, 0, sPaid ? "" : "not paid");
	}
}
