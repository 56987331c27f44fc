/*
 * Routes purchase and exit requests from the BaseMatrix host through confirmation dialogs to
 * DalbevexBilling, and reports results through a BaseCallback. init fills per-item lookup maps
 * from parallel arrays and BillCodeConstant, then starts the billing SDK, so it must run before
 * pay. pay shows a confirm dialog for the index in param[10]. Confirming posts a message to
 * mHandler, which calls DalbevexBilling.pay. The billing result comes back through the same
 * handler and goes to cb.done with code 1030, 1031 or 1032. The cb field and the static tempParam
 * hold only the latest request, and each result is reported against them.
 */
package com.velrizo.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.dalbevex.billing.OnPayCallback;
import cn.dalbevex.billing.SharedPreferencesUtils;
import cn.dalbevex.billing.DalbevexBilling;
import cn.dalbevex.billing.domain.BillingPayBean;
import cn.dalbevex.billing.domain.BillingResultBean;
import cn.dalbevex.billing.domain.OperatorType;
import cn.dalbevex.billing.domain.PayChannelType;
import cn.dalbevex.billing.utils.AssertCommentUtilt;
import cn.dalbevex.billing.utils.LogUtils;

import com.velrizo.onlinepay.ASConfig;
import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerJSONResult;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;
import com.velrizo.onlinepay.JSONResultHelper;
import com.velrizo.onlinepay.sdk.BaseMatrix;
import com.aldanex.tianbatua.yyh.R;

import java.util.HashMap;

/**
 * Channel matrix that routes purchases through DalbevexBilling, keyed by item index "1".."9"
 * taken from param[10].
 */
public class DefMatrix extends BaseMatrix {

	/**
	 * Pairs a request's parameter array with the callback that should receive its result.
	 */
	public class HanderParam {
		public String[] params;
		public BaseCallback cb;
		public HanderParam(String[] param, BaseCallback cb) {
			this.params = param;
			this.cb = cb;
		}
	}
	/**
	 * Assigned on the UI thread from init, so it may still be null right after init returns.
	 */
	private CMCCPayCallback payCallback = null;
	/**
	 * Set by pay and exit; the handler and dialog listeners read it later, when a result or choice
	 * arrives.
	 */
	BaseCallback cb;
	private String session;
	private String sid;
	private long uid;
	static Activity sActivity;
	/**
	 * Index of the item in the latest buy dialog. On success it becomes the SharedPreferences key
	 * stored as true, which hides that item's first-purchase notice.
	 */
	public static String tempParam;
	@Override
	public void init() {
		// Maps are filled here first, so index lookups work once the billing SDK is up.
		initSDK();
		Log.d("debug", "init... CMCC.");
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			activity.runOnUiThread(new Runnable() {

				public void run() {
					payCallback = new CMCCPayCallback();
				}
			});
			Log.d("debug", "init ok");
		} catch (Exception e) {
			Log.d("debug", "init Exception => " + e.toString());
			e.printStackTrace();
		}
		sActivity = activity;
		
	}
	
	public void initSDK() {
		initBillCode();
		DalbevexBilling.getInstance().initBillingSDK(activity);
	}

	@Override
	public void login(BaseCallback cb) {
		// Reports login success immediately, with no account step.
		cb.done(BaseSchedulerStatusCode.LOGIN_SUCCESS, new JSONResultHelper(BaseSchedulerStatusCode.LOGIN_SUCCESS, "登录成功").toString());
	}

	@Override
	public boolean logout(BaseCallback cb) {
		cb.done(BaseSchedulerStatusCode.LOGOUT_SUCCESS, "{}");
		return true;
	}

	@Override
	public void doSwitch(BaseCallback cb) {

	}

	

	@Override
	public void pay(String[] param, BaseCallback cb) {
		this.cb = cb;
		Log.i("Testi", "pay:");
		String billCode = ASConfig.getJadInfo("SMS-Billing-cmcc" + param[10]);
		// param[10] is the item index. For example, "3" selects the third table entry, 钻石300,
		// priced "15".
		showNormalDialogIsBuy(param[10]);
	}
	
	/**
	 * With a detected operator, pays using the China Mobile, Unicom and Egame codes mapped to the
	 * index. Otherwise it posts HANDLER_BILLING_PAY_OTHER for the no-SIM path.
	 */
	private void toPay(String index) {
		if(AssertCommentUtilt.getOperator(activity) != OperatorType.NONE) {
			// The four-argument overload fills mmCode with an empty string.
			pay("Test", billMaps.get(index),billCodeUnicomMaps.get(index),billCodeEgameMaps.get(index));
		} else {
			mHandler.obtainMessage(HANDLER_BILLING_PAY_OTHER,index).sendToTarget();	
		}
	}

	@Override
	public void onPause(BaseCallback cb) {
		Log.d("debug", "onPause");
	}

	@Override
	public void onResume(BaseCallback cb) {
		Log.d("debug", "onResume");
	}

	@Override
	public void onStart(BaseCallback cb) {
		Log.d("debug", "onStart");
	}

	@Override
	public void onStop(BaseCallback cb) {
		Log.d("debug", "onStop");
	}

	@Override
	public void onDestroy(BaseCallback cb) {
		Log.d("debug", "onDestroy");
		hideSmallWindow();
	}

	@Override
	public void showSmallWindow() {
		
	}

	@Override
	public void hideSmallWindow() {

	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	
	@Override
	public void onNewIntent(Intent intent, BaseCallback cb) {
	}

	@Override
	public void onRestart(BaseCallback cb) {
		Log.d("debug", "onRestart");
	}
	
	@Override
	public void exit(BaseCallback cb) {

		Log.i("Testi", "exit");
		this.cb = cb;
		// A result reaches cb only if the player confirms both this dialog and GameInterface.exit.
		showExitDialog();
	}

	@Override
	public boolean hasExitFunc() {
		return true;
	}
	
	 /**
	  * Parallel arrays: position i of each describes the item whose index is billCodeParam10[i].
	  * initBillCode reads them by i, so each needs at least as many entries as billCodeParam10
	  * has.
	  */
	 private String[] billnames = {"钻石60", "钻石140", "钻石300", "钻石450", "钻石750","道具礼包 ", "四叶草礼包", "收藏礼包", "超值月卡"};   
	 private String[] billCodeName = {"60钻石", "140钻石", "300钻石", "450钻石", "750钻石","道具礼包（所有道具*2）", "四叶草礼包（幸运草10个）", "收藏礼包（所有道具开启完美结局）", "超值月卡（30天）"};  
	 private String[] billCodeParam10 = {"1","2","3","4","5","6","7","8","9"};
	 private String[] billPrices = {"4","8","15","20","30","6","2","10","20"};
	 /**
	  * Filled by initBillCode and keyed by index "1".."9". An unknown index looks up null.
	  */
	 private HashMap<String,String> billPriceMaps = new HashMap<String,String>();
	 private HashMap<String,String> billNameMaps = new HashMap<String,String>();
	 private HashMap<String,String> billMaps = new HashMap<String,String>();
	 private HashMap<String,String> billCodeUnicomMaps = new HashMap<String,String>();
	 private HashMap<String,String> billCodeEgameMaps = new HashMap<String,String>();
	 
	/**
	 * Builds an OTHER-channel result with status 1 and feeds it into the same handler path as SDK
	 * results, so cb gets 1030 and the item flag is set.
	 */
	public void billResultSuccess(){
		BillingResultBean bean = new BillingResultBean();
		bean.from = PayChannelType.OTHER;
		bean.status = 1;
		mHandler.obtainMessage(HANDLER_BILLING_RESULT,bean).sendToTarget();
	}
	
	/**
	 * Status 2 makes the handler report 1031 to cb.
	 */
	public void billResultFailed() {
		BillingResultBean bean = new BillingResultBean();
		bean.from = PayChannelType.OTHER;
		bean.status = 2;
		mHandler.obtainMessage(HANDLER_BILLING_RESULT,bean).sendToTarget();
	}
	
	/**
	 * Status 3 makes the handler report 1032 to cb.
	 */
	public void billResultCancelled() {
		BillingResultBean bean = new BillingResultBean();
		bean.from = PayChannelType.OTHER;
		bean.status = 3;
		mHandler.obtainMessage(HANDLER_BILLING_RESULT,bean).sendToTarget();
	}
	
	public void pay(String action,String cmCode,String uniCode,String egameCode) {
		pay(action,"",cmCode,uniCode,egameCode);
	}
	
	/**
	 * Posts the bean as HANDLER_BILLING_PAY, so DalbevexBilling.pay runs on mHandler's thread
	 * rather than the caller's.
	 */
	public void pay(String action,String mmCode,String cmCode,String uniCode,String egameCode) {
		BillingPayBean payBean = new BillingPayBean();
		payBean.action = action;
		payBean.mmCode = mmCode;
		payBean.cmCode = cmCode;
		payBean.uniCode = uniCode;
		payBean.egameCode = egameCode;
		mHandler.obtainMessage(HANDLER_BILLING_PAY,payBean).sendToTarget();
	}
	
	public String getBillName(String index) {
		return billNameMaps.get(index);
	}
	public float getBillPriceFloat(String index) {
		// Float.parseFloat throws NullPointerException when the index has no price. For "3", "15"
		// gives 15.0f.
		return Float.parseFloat(billPriceMaps.get(index));
	}
	
	public String getBillPriceString(String index) {
		return billPriceMaps.get(index);
	}
	
	public String getCodeBillCode(String index) {
		return billMaps.get(index);
	}
	
	public String getCodeBillPrice(String index) {
		return billPriceMaps.get(index);
	}
	
	/**
	 * Calling it again rewrites the same nine keys with the same values.
	 */
	public void initBillCode() {
		for(int i = 0;i < billCodeParam10.length;i++) {
			billMaps.put(billCodeParam10[i], BillCodeConstant.billCode[i]);
			billCodeUnicomMaps.put(billCodeParam10[i], BillCodeConstant.billCodeUnicom[i]);
			billCodeEgameMaps.put(billCodeParam10[i], BillCodeConstant.billCodeEgame[i]);
			billPriceMaps.put(billCodeParam10[i], billPrices[i]);
			billNameMaps.put(billCodeParam10[i], billnames[i]);
		}
	}

	public static final int HANDLER_BILLING_RESULT = 0;
	public static final int HANDLER_BILLING_PAY = 1;
	public static final int HANDLER_BILLING_PAY_OTHER = 2;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this DefMatrix,
	 * and all three message kinds run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("Testi", "msg.what："+msg.what);
			if(msg.what == HANDLER_BILLING_PAY) {
				BillingPayBean payBean = (BillingPayBean)msg.obj;
				 // The listener is replaced on every pay. Each result is re-posted as
				 // HANDLER_BILLING_RESULT so reporting goes through the switch below.
				 DalbevexBilling.getInstance().setOnPayListener(new OnPayCallback(){

					@Override
					public void onPayResult(BillingResultBean result) {
						mHandler.obtainMessage(HANDLER_BILLING_RESULT,result).sendToTarget();
					}
        			});
				 
        		DalbevexBilling.getInstance().pay(payBean);
			} else if(msg.what == HANDLER_BILLING_PAY_OTHER) {
				String index = (String)msg.obj;
				String name = getBillName(index);
				float price = getBillPriceFloat(index);
				String priceString = getBillPriceString(index);
				// This branch shows a toast and does not call cb.
				Toast.makeText(activity,"无可识别sim卡", Toast.LENGTH_LONG).show();
			} else if(msg.what == HANDLER_BILLING_RESULT) {
				BillingResultBean bean = (BillingResultBean)msg.obj;
				LogUtils.i("handleMessage--payCode:"+bean.payCode+"  action:"+bean.action);
				// status 1 = success, 2 = failed, 3 = cancelled
				switch(bean.status) {
				case 1:
					// Keyed by tempParam, the index from the latest buy dialog, so the double
					// notice stops showing for that item.
					SharedPreferencesUtils.putBoolean(activity, tempParam, true);
					cb.done(1030, BaseSchedulerJSONResult.paySuccess.toString());
					break;
				case 2:
					cb.done(1031, BaseSchedulerJSONResult.payError.toString());
					break;
				case 3:
					cb.done(1032, BaseSchedulerJSONResult.payback.toString());
					break;
				}
			}
		};
	};
	
    private void showExitDialog() {
    	 AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
         normalDialog.setIcon(R.drawable.icon);
         normalDialog.setTitle("菜单");
         normalDialog.setMessage("确定退出?");
         normalDialog.setPositiveButton("退出",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 // Only onConfirmExit acts; onCancelExit leaves the app running and cb untouched.
				 GameInterface.exit(activity,new GameInterface.GameExitCallback() {  
		                public void onConfirmExit() {
		                	if ( cb != null ){
								cb.done( BaseSchedulerStatusCode.EXIT_SUCCESS, BaseSchedulerJSONResult.exitSuccess.toString() );
							}
							// finish closes this activity, and killProcess then ends the whole
							// process.
							activity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
		                }  
		                public void onCancelExit() {
		                }  
		          });
			}
		});
         // Dismissing through 返回 reports nothing to cb for this exit request.
         normalDialog.setNegativeButton("返回",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
		
			}
		});
         
         normalDialog.show();
	}
   
    private void showNormalDialogIsBuy(final String index){  
    	 AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
         normalDialog.setIcon(R.drawable.icon);
         normalDialog.setTitle("菜单");
         String name = billNameMaps.get(index);
		 String price = billPriceMaps.get(index);
		 String isFrist = "";
		 // Stored before any purchase starts, so a later success flags this index.
		 tempParam = index;
		 // the first five items show a first-purchase notice until a stored flag for that item is set
         if((tempParam.equals(billCodeParam10[0]) || tempParam.equals(billCodeParam10[1])
				 || tempParam.equals(billCodeParam10[2]) || tempParam.equals(billCodeParam10[3])
				 || tempParam.equals(billCodeParam10[4])) && !SharedPreferencesUtils.getBoolean(activity, index, false)) {
			 isFrist = "（首次双倍）";
		 }
         // String concatenation turns a missing name or price into the text "null" in the message.
         String message = "花费" + price + "元人民币，购买" + name + isFrist + " ，是否购买";
         normalDialog.setMessage(message);
         normalDialog.setPositiveButton("购买",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Buying closes the dialog without a cancel, so the listener below does not report
				// 1032 for it.
				toPay(index);
			}
		});
         normalDialog.setNegativeButton("返回",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
         // 返回 and the back key both cancel the dialog, and a cancel reports the purchase cancelled.
         normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Reached through 返回, which calls cancel, or through the back key.
				cb.done(1032, BaseSchedulerJSONResult.payback.toString());
			}
		});
         
         normalDialog.show();
        
	}
}
