/*
 * Classifies the device's carrier and reads channel ids. getOperator maps the SIM operator code
 * from TelephonyManager to an OperatorType. getPayChannelType combines that result with the fixed
 * isCanOn* answers to pick a PayChannelType. The channel getters read manifest meta-data or an
 * asset file and fall back to an empty string. Each call queries the system again; nothing is
 * cached.
 */
package cn.dalbevex.billing.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.dalbevex.billing.domain.OperatorType;
import cn.dalbevex.billing.domain.PayChannelType;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssertCommentUtilt {

	public static final String UM_CONFIG_PARAMS_VALUE_DEFAULT = "default";
	public static final String UM_CONFIG_PARAMS_VALUE_JD = "jd";// 京东
	public static final String UM_CONFIG_PARAMS_VALUE_3RD = "3rd";// 其他

	public static OperatorType getOperator(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC+MNC digits; a code outside the three lists, an
		// empty string or null all give NONE.
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") || operator.equals("46020")) {
				return OperatorType.CMCC;
			}
			else if (operator.equals("46001") || operator.equals("46006")) {
				return OperatorType.UNICOM;
			}
			else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
				return OperatorType.TELECOM;
			}
		}
		return OperatorType.NONE;
	}

	/**
	 * With the current isCanOn* answers, UNICOM gives UNICOM_WSTORY, CMCC gives CMCC_CM, TELECOM
	 * gives TELECOM_EGAME and NONE gives IAPPPAY.
	 */
	public static PayChannelType getPayChannelType(Context context) {
		OperatorType mCurOperatorType = AssertCommentUtilt.getOperator(context);
		PayChannelType mPayChannelType = null;
		switch (mCurOperatorType) {
		case UNICOM:
			if (isCanOnUn(context)) {
				mPayChannelType = PayChannelType.UNICOM_WSTORY;
			}
			else {
				mPayChannelType = PayChannelType.IAPPPAY;
			}
			break;
		case CMCC:
			if (isCanOnMM(context)) {
				mPayChannelType = PayChannelType.CMCC_MM;
			}
			else {
				mPayChannelType = PayChannelType.CMCC_CM;
			}
			break;
		case TELECOM:
			if (isCanOnCt(context)) {
				mPayChannelType = PayChannelType.TELECOM_EGAME;
			}
			else {
				mPayChannelType = PayChannelType.IAPPPAY;
			}
			break;
		case NONE:
			mPayChannelType = PayChannelType.IAPPPAY;
			break;
		default:
			break;
		}
		return mPayChannelType;
	}

	/**
	 * Constant answer that ignores context; false here is why CMCC never yields CMCC_MM.
	 */
	public static boolean isCanOnMM(Context context) {
		return false;
	}

	public static boolean isCanOnUn(Context context) {
		return true;
	}

	public static boolean isCanOnCt(Context context) {
		return true;
	}

	/**
	 * Reads the MM_CHANNEL meta-data string; an absent or empty value, or a NameNotFoundException,
	 * gives "".
	 */
	public static String getCmChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String channel = appInfo.metaData.getString("MM_CHANNEL");
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getUnChannel(Context context) {
		String result = "";
		try {
			// Lines are joined without separators, so lines "ab" and "cd" give "abcd"; if opening
			// or reading fails, whatever was read before the failure is returned, possibly "".
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("premessable.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getGlChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup as getCmChannel, for the GL_CHANNEL key.
			String channel = appInfo.metaData.getString("GL_CHANNEL");
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getUtChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so an absent EGAME_CHANNEL gives "0".
			// String.valueOf never yields an empty string here, so only NameNotFoundException
			// reaches the "" return.
			int intKey = appInfo.metaData.getInt("EGAME_CHANNEL");
			String channel = String.valueOf(intKey);
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

}
