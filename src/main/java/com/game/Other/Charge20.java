/*
 * Singleton that hands the game's login, logout, payment and generic function requests to the
 * smsones SDK and brings the results back. Each request becomes a Message for MyHandler, which
 * runs on the main looper, so SDK calls and dialogs happen on the UI thread whatever thread the
 * caller is on. Results come back through AsBaseCallback.done. It forwards them to native code
 * when JNI mode is on, to the game's PayEvent, and into mChargeResult. The game then polls update
 * or update2, which turn mStatus and mChargeResult into a numeric status string.
 */
package com.game.Other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.scheduler.Scheduler;
import com.velrizo.onlinepay.smsones;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import java.util.Vector;

 public class Charge20 {

	private MyHandler mHandler;

	private AlertDialog.Builder m_Builder = null;

	/**
	 * Polling state read by update: -1 idle, 2 payment in progress (report mChargeResult), 1
	 * cancelled from the dialog, 0 and 3 steps that update advances to 3 and then 2, 0xff a fixed
	 * status of 2.
	 */
	private int     mStatus			= -1;
	public static final int SMS_SEND_WAIT = 0;
	public static final int SMS_SEND_OK = 2;
	public static final int SMS_SEND_FAILE = 3;
	public static final int SMS_SEND_CANCEL = 4;
	/**
	 * Last payment outcome written by AsBaseCallback (SMS_SEND_OK, SMS_SEND_FAILE or
	 * SMS_SEND_CANCEL); it stays -1 until the first pay callback and is not reset between
	 * payments.
	 */
	private int mChargeResult = -1;

	/**
	 * Listener given to the SDK on login and logout; Logout only acts once Login has set it.
	 */
	private Object  mObjectListener	= null;
	private boolean mObjectListenerJni	= false;

	static private Charge20 instance	= null;
	static private boolean  m_isLoginOver   = false;

	private Vector<Object> m_onlineGameUserInfo	= null;
	private Vector<Object> m_onlineGameFuncParams	= null;

	private Activity m_activity	= null;

	private int tmpFuncID		 = -1;;


	public AlertDialog m_QuitAlertDialog2         = null;

	private int curSmsId = -1;

	private smsones bw_paysms	= smsones.getInstance();

	private String[]	mResult;

	/**
	 * 消息处理类
	 * 
	 */
	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// what selects the job: 0 shows the dialog prepared by fastMsgTip, 1 logs in, 2 logs
			// out, 3 runs a function call whose parameter vector is in obj.
			switch (msg.what) {
			case 0: {
				m_QuitAlertDialog2 = m_Builder.create();
				m_QuitAlertDialog2.show();
			}
			break;
			case 1: {
				smsones.getInstance().Login(mObjectListener);
			}
			break;
			case 2: {
				smsones.getInstance().Logout(mObjectListener);
			}
			break;
			case 3: {
				@SuppressWarnings("unchecked")
				Vector<Object> list = (Vector<Object>) msg.obj;

				// funcId 0xff (255, as doCharge uses) goes to the SDK; any other id goes to the
				// game's event handler, which answers through the callback at the end of the
				// vector.
				if(msg.arg1 != 0xff)
				{
					Midlet.instance.getManager().m_event.CallUnknowFunc(msg.arg1,list);
				}
				else
				{
					smsones.getInstance().CallUnknowFunc(msg.arg1,list);
				}
			}
			break;
			default:
				break;
			}
		};
	}

	private Charge20() {
		bw_paysms.init(m_activity);
		smsones.getInstance().setExitCallbackListener(new AsBaseCallback(2, -1));
		mStatus             = -1;
		mObjectListener     = null;
		mObjectListenerJni  = false;
		mResult	= new String[]{"0","0", "0"};
		Looper mMainLooper 	= Looper.getMainLooper();
		mHandler            = new MyHandler(mMainLooper);
	}

	static public Charge20 getInitstance() {
		if (instance == null)
		{
			instance = new Charge20();
		}

		return instance;
	}

	/**
	 * Scheduler is initialised with each new activity; a repeat call with the same one is ignored.
	 */
	public void setActivity(Activity activity) {
		if(m_activity != activity) {
			m_activity	= activity;
			Scheduler.Init(activity);
		}
	}

	public smsones getSmsones() {
		return bw_paysms;
	}

	public void setJniMode() {
		mObjectListenerJni	= true;
	}

	/**
	 * Keeps the listener for a later Logout and drops any queued dialog-show message before
	 * queuing the login, which runs later on the main thread.
	 */
	public void Login(Object listener) {
		mObjectListener = listener;

		mHandler.removeMessages(0);
		Message mInitMessage = mHandler.obtainMessage(1, 1, 1, null);
		mHandler.sendMessage(mInitMessage);
	}

	public void LoginJni() {
		// Mode 0 makes done report results through nativeLoginCallback instead of the
		// function-call callback.
		AsBaseCallback jnicall = new AsBaseCallback(0, -1);

		Login(jnicall);
		mObjectListenerJni	= true;
	}

	public void Logout() {
		Logout(null);
	}

	public void Logout(Object listener) {
		if(mObjectListener != null) {
			mHandler.removeMessages(0);
			Message mInitMessage = mHandler.obtainMessage(2, 1,1,null);
			mHandler.sendMessage(mInitMessage);
		}
	}

	/**
	 * Builds the parameters for a function call and queues them for the main thread. With no JSON
	 * text, arr is copied and arr[0] is the command; with JSON text, that text is the only
	 * parameter and its cmd field is the command. A callback carrying key is always appended last,
	 * where JEvent.CallUnknowFunc looks for it.
	 */
	public void CallUnknowFunc(int funcId, Object[] arr, String obj_arr, int key) {
		m_onlineGameFuncParams	= null;
    	// A fresh vector each call, because the previous one may still belong to a queued message.
    	m_onlineGameFuncParams = new Vector<>();
    	String cmd = null;
    	if(obj_arr == null || obj_arr.length() == 0) {
    		for(int i = 0; i < arr.length; i++) {
    			m_onlineGameFuncParams.add(arr[i]);
    		}
    		cmd	= (String)arr[0];
    	}
    	else {
    		m_onlineGameFuncParams.add(obj_arr);
    		JsonTokener js = new JsonTokener();
    		js.setSourceData(obj_arr);
			cmd = js.getString("cmd");
    	}

    	tmpFuncID = funcId;

    	// A pay command switches polling to report mChargeResult: update2 returns -1 before any
    	// pay result has arrived, then 2, 3 or 4.
    	if("pay".equals(cmd)) {
    		mStatus	= 2;
    	}
    	m_onlineGameFuncParams.add(this.new AsBaseCallback(2, key));

    	Message mInitMessage = mHandler.obtainMessage(3, funcId, 1, m_onlineGameFuncParams);
    	mHandler.sendMessage(mInitMessage);
	}

	public void doCharge(int id, boolean onces)
	{
		// The pay command comes first so CallUnknowFunc picks cmd = pay; the id sits at indexes 8
		// and 9; funcId 255 makes MyHandler send it to the SDK.
		String[]  All_Pay = {"pay", "0", "", "", "", "", "", "", ""+id, ""+id, "", "1", ""};

		CallUnknowFunc(255, All_Pay, null, -1);
	}


	public int update2() {
		String[] vals	= update();

		return Integer.parseInt(vals[0]);
	}


	// returns the shared result array
	public String[] update() {
		// Reset on every poll, so states with no value of their own report 0.
		mResult[0]	= Integer.toString(0);
    	switch(mStatus)
    	{
    	case -1:
    		break;
    	case 1:
    		// A dialog cancel is reported once as 4, then polling goes back to idle.
    		mResult[0]             = Integer.toString(SMS_SEND_CANCEL);
    		mStatus = -1;
    		break;
    	case 0:
    		String smsid = Integer.toString(curSmsId);
    		mStatus = SMS_SEND_FAILE;
    		break;
    	case 2:
    		mResult[0]             = Integer.toString(mChargeResult);
    		break;
    	case 3:
    		mStatus = 2;
    		break;
    	case 0xff:
    	{
    		mResult[0]             = Integer.toString(2);
    	}
    	break;
		default:
			break;
		}
    	return mResult;
	}

	/**
	 * Shows msgStr in a dialog on the main thread. The builder and its buttons are made on the
	 * first call only, so the nextStatus that OK stores, and whether a Cancel button exists, are
	 * fixed by that call; later calls only change the message. Cancel sets mStatus to 1, which
	 * update reports as SMS_SEND_CANCEL.
	 */
	public void fastMsgTip(String msgStr, final int nextStatus) {
		if(m_Builder == null){
			m_Builder = new AlertDialog.Builder(Manager.m_midp);
			m_Builder.setTitle("说明");
			m_Builder.setCancelable(false);
			m_Builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
                	mStatus	= nextStatus;
				}
			});
			if(nextStatus != 1) {
				m_Builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
	                	mStatus	= 1;
					}
				});
			}
		}

		m_Builder.setMessage(msgStr);

		mHandler.removeMessages(0);
		Message mInitMessage = mHandler.obtainMessage(0, 1, 1, null);
		mHandler.sendMessage(mInitMessage);
	}

	/////////// Charge20 Native
	static native void nativeLoginCallback(Object[] 	new_arg);
	static native void nativeLogoutCallback(Object[] 	new_arg);
	static native void nativeCallUnknowFuncCallback(Object re[], int new_ret, int key);
	static native void nativeErrorCallback(Object[] 	new_arg);


	/**
	 * Result listener given to the SDK. Mode 0 is for login, so login results go to
	 * nativeLoginCallback; any other mode treats the result as a function-call reply and passes
	 * key back through nativeCallUnknowFuncCallback.
	 */
	public class AsBaseCallback implements BaseCallback
	{

		private int m_mode = -1;
		private int m_key = -1;

		public AsBaseCallback(int mode, int key)
		{
			m_mode = mode;
			m_key = key;
		}

		@Override
		public void done(int code, String result)
		{
			Log.d("debug", "done["+code+"]="+result);
			String[] re = new String[1];
			re[0] = result;
			// 1000/1005 success (native ret 0), 1001/1002 failure (-2), 1003 error with a fixed
			// -255, 1010 logout, 1020 exit game, 1030/1031/1032 pay success, error, cancel (ret 0,
			// -2, -1); other codes report 0. Each branch catches its own exceptions so none reach
			// the SDK.
			switch (code)
			{
			case 1000:
			case 1005:
				try
				{
					Log.d("debug", "LOGIN_SUCCESS");
					if (m_mode == 0)
					{
						if(mObjectListenerJni) {
							nativeLoginCallback(re);
						}
					}
					else
					{
						if(mObjectListenerJni) {
							nativeCallUnknowFuncCallback(re, 0, m_key);
						}
					}
				}catch(Exception er) {
					er.printStackTrace();
				}

				break;
			case 1001:
			case 1002:
				try
				{
					Log.d("debug", "LOGIN_ERROR or LOGIN_BACK");
					if (m_mode == 0)
					{
						if(mObjectListenerJni) {
							nativeLoginCallback(re);
						}
					}
					else
					{
						if(mObjectListenerJni) {
							nativeCallUnknowFuncCallback(re, -2, m_key);
						}
					}
				}catch(Exception er) {
					er.printStackTrace();
				}
				break;
			case 1003:
				try
				{
					String[] LoginResultParam = new String[1];

					LoginResultParam[0] = "-255";

					if(mObjectListenerJni) {
						nativeErrorCallback(LoginResultParam);
					}

				}catch(Exception er) {
					er.printStackTrace();
				}
				break;
			case 1010:
				try
				{
					if(mObjectListenerJni) {
						nativeLogoutCallback(re);
					}

				}catch(Exception er) {
					er.printStackTrace();
				}
				break;

			case 1020:
				try
				{
					Manager.manager.SmsonesExitGame(0);
				}
				catch(Exception er)
				{
					er.printStackTrace();
				}
				break;

			case 1030:
				try {
					Log.d("debug", "pay success!!" + re[0]);
					// mChargeResult is set after PayEvent inside the same try, so an exception
					// from PayEvent leaves the old result in place.
					if(Midlet.instance != null &&
							Midlet.instance.getManager().m_event != null) {
						Midlet.instance.getManager().m_event.PayEvent(0,re);
					}
					mChargeResult	= SMS_SEND_OK;
				}catch(Exception er){
					er.printStackTrace();
				}

				try
				{
					if(mObjectListenerJni) {
						nativeCallUnknowFuncCallback(re, 0, m_key);
					}
				}catch(Exception er) {
					er.printStackTrace();
				}

				break;

			case 1031:
				try {
					Log.d("debug", "pay error!!" + re[0]);
					if(Midlet.instance != null &&
							Midlet.instance.getManager().m_event != null) {
						Midlet.instance.getManager().m_event.PayEvent(1,re);
					}
					mChargeResult	= SMS_SEND_FAILE;
				}catch(Exception er)
				{
					er.printStackTrace();
				}
				try
				{
					if(mObjectListenerJni) {
						nativeCallUnknowFuncCallback(re, -2, m_key);
					}
				}catch(Exception er)
				{
					er.printStackTrace();
				}

				break;

			case 1032:
				try {
					Log.d("debug", "pay cancel!!" + re[0]);
					if(Midlet.instance != null &&
							Midlet.instance.getManager().m_event != null) {
						Midlet.instance.getManager().m_event.PayEvent(2,re);
					}
					mChargeResult	= SMS_SEND_CANCEL;

				}catch(Exception er){
					er.printStackTrace();
				}

				try
				{
					if(mObjectListenerJni) {
						nativeCallUnknowFuncCallback(re, -1, m_key);
					}
				}catch(Exception er)
				{
					er.printStackTrace();
				}

				break;

			default:
				try
				{
					if(mObjectListenerJni) {
						nativeCallUnknowFuncCallback(re, 0, m_key);
					}
				}catch(Exception er){
					er.printStackTrace();
				}
				break;
			}
		}
	}
}
