package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for China Mobile's billing SDK. No payment is made: doBilling answers failed (2)
 * unless a test has called setPaid(true), then success (1). exit confirms at once.
 */
public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static boolean sPaid = false;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(sPaid ? 1 : 2, billingIndex, billingIndex);
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
