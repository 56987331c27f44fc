/*
 * Routes a purchase to one of three carrier billing SDKs and reports the outcome as a
 * BillingResultBean through one stored OnPayCallback. The SDK is chosen from the SIM operator at
 * the moment of each call. initBillingSDK, or the Activity constructor, must run first: it stores
 * the Activity and initializes the CM and Egame SDKs. pay then sends that channel's code to payCM,
 * payUnicom or payEgame. Each channel's listener turns its SDK result into a numeric status, the
 * action and a pay code before calling the stored callback.
 */
package cn.dalbevex.billing;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.dalbevex.billing.domain.BillingPayBean;
import cn.dalbevex.billing.domain.BillingResultBean;
import cn.dalbevex.billing.domain.OperatorType;
import cn.dalbevex.billing.domain.PayChannelType;
import cn.dalbevex.billing.utils.AssertCommentUtilt;
import cn.dalbevex.billing.utils.LogUtils;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class DalbevexBilling {

	private static DalbevexBilling instance = null;

	/**
	 * Lazily creates one shared instance through the no-argument constructor, which leaves
	 * mActivity unset, so initBillingSDK must be called on it before pay.
	 */
	public static DalbevexBilling getInstance() {
		if (instance == null)
			instance = new DalbevexBilling();
		return instance;
	}

	 /**
	  * Host Activity handed to every SDK call; pay logs and returns while it is null.
	  */
	 Activity mActivity;
	 /**
	  * Read only when an SDK result arrives, so a later setOnPayListener redirects the results of
	  * payments still pending.
	  */
	 OnPayCallback mOnPayCallback;

	public DalbevexBilling() {
	}

	public DalbevexBilling(Activity activity) {
		mActivity = activity;
		initBillingSDK(activity);
	}

	public void initApplicationSDK(Context context) {
		OperatorType operatorType = AssertCommentUtilt.getOperator(context);
		switch (operatorType) {
		case CMCC:
			break;
		case UNICOM:
			break;
		case TELECOM:
			break;
		case NONE:
			break;
		}
	}

	/**
	 * Initializes the CM and Egame SDKs whatever the operator; nothing in this method initializes
	 * the Unicom SDK.
	 */
	public void initBillingSDK(Activity activity) {
		mActivity = activity;
		GameInterface.initializeApp(mActivity);
		EgamePay.init(activity);
		OperatorType operatorType = AssertCommentUtilt.getOperator(mActivity);
		switch (operatorType) {
		case UNICOM:
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the listener before dispatching, because the channel listeners look up mOnPayCallback
	 * only when their result arrives.
	 */
	public void pay(String action, String cmCode, String uniCode, String egameCode, OnPayCallback omOnPayCallback) {
		setOnPayListener(omOnPayCallback);
		pay(action, cmCode, uniCode, egameCode);
	}

	public void pay(BillingPayBean pb) {
		pay(pb.action, pb.cmCode, pb.uniCode, pb.egameCode);
	}

	public void pay(final String action, String cmCode, String uniCode, String egameCode) {
		if (mActivity == null) {
			LogUtils.e("not init");
			return;
		}
		// The operator is read again on every call, so a SIM change between calls changes the
		// channel; NONE reaches default, where nothing is charged or reported.
		OperatorType operatorType = AssertCommentUtilt.getOperator(mActivity);
		switch (operatorType) {
		case UNICOM:
			payUnicom(action, uniCode);
			break;
		case CMCC:
			payCM(action, cmCode);
			break;
		case TELECOM:
			payEgame(action, egameCode);
			break;
		default:
			break;
		}
	}

	public void setOnPayListener(OnPayCallback onPayCallback) {
		mOnPayCallback = onPayCallback;
	}

	public void payCM(final String action, String payCodde) {
		// resultCode 1 maps to status 1, 2 to status 2, and any other code to status 3; the log
		// line prints every code, not only errors.
		GameInterface.doBilling(mActivity, true, true, payCodde, null, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				LogUtils.i("cm error:" + resultCode);
				BillingResultBean billingResult = new BillingResultBean();
				billingResult.action = action;
				billingResult.payCode = billingIndex;
				billingResult.from = PayChannelType.CMCC_CM;
				switch (resultCode) {
				case 1:
					// With resultCode 1 and an obj whose text is "10", no result is reported at
					// all.
					if (!"10".equals(obj.toString())) {
						billingResult.status = 1;
						mOnPayCallback.onPayResult(billingResult);
					}
					break;
				case 2:
					billingResult.status = 2;
					mOnPayCallback.onPayResult(billingResult);
					break;
				default:
					billingResult.status = 3;
					mOnPayCallback.onPayResult(billingResult);
					break;
				}
			}
		});
	}

	public void payUnicom(final String action, String payCodde) {
		// Flags 1, 2 and 3 become the same status numbers; any other flag reaches no callback.
		// flag2 and error are only logged.
		Utils.getInstances().pay(mActivity, payCodde, new Utils.UnipayPayResultListener() {
			public void PayResult(String paycode, int flag, int flag2, String error) {
				LogUtils.i("unicom error:" + error + " flag:" + flag + " flag2:" + flag2);
				BillingResultBean billingResult = new BillingResultBean();
				billingResult.action = action;
				billingResult.payCode = paycode;
				billingResult.from = PayChannelType.UNICOM_WSTORY;
				switch (flag) {
				case 1:
					billingResult.status = 1;
					mOnPayCallback.onPayResult(billingResult);
					break;
				case 2:
					billingResult.status = 2;
					mOnPayCallback.onPayResult(billingResult);
					break;
				case 3:
					billingResult.status = 3;
					mOnPayCallback.onPayResult(billingResult);
					break;
				default:
					break;
				}
			}
		});
	}

	public void payEgame(final String action, String payCodde) {
		// The pay code travels as the toolsAlias entry, with priority set to "sms"; each result
		// reads toolsAlias back from the map the SDK returns instead of using payCodde.
		HashMap<String, String> payParamMap = new HashMap<String, String>();
		payParamMap.put("toolsAlias", payCodde);
		payParamMap.put("priority", "sms");
		EgamePay.pay(mActivity, payParamMap, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				String toolsAlias = params.get("toolsAlias");
				BillingResultBean billingResult = new BillingResultBean();
				billingResult.status = 1;
				billingResult.action = action;
				billingResult.payCode = toolsAlias;
				billingResult.from = PayChannelType.TELECOM_EGAME;
				mOnPayCallback.onPayResult(billingResult);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				LogUtils.i("egame error:" + errorInt);
				String toolsAlias = params.get("toolsAlias");
				BillingResultBean billingResult = new BillingResultBean();
				// Failure and cancellation both report status 2, so the callback cannot tell them
				// apart; errorInt is only logged.
				billingResult.status = 2;
				billingResult.action = action;
				billingResult.payCode = toolsAlias;
				billingResult.from = PayChannelType.TELECOM_EGAME;
				mOnPayCallback.onPayResult(billingResult);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				String toolsAlias = params.get("toolsAlias");
				BillingResultBean billingResult = new BillingResultBean();
				billingResult.status = 2;
				billingResult.action = action;
				billingResult.payCode = toolsAlias;
				billingResult.from = PayChannelType.TELECOM_EGAME;
				mOnPayCallback.onPayResult(billingResult);
			}
		});
	}
}
