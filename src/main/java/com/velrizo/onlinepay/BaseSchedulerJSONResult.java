/*
 * Provides ready-made result objects, each a JSONResultHelper pairing a BaseSchedulerStatusCode
 * value with a Chinese message under the keys code and message. They are shared static JSONObject
 * instances, so a put on one changes it for every caller.
 */
package com.velrizo.onlinepay;

import org.json.JSONObject;

public class BaseSchedulerJSONResult {
	public static final JSONObject exitSuccess = new JSONResultHelper(BaseSchedulerStatusCode.EXIT_SUCCESS, "退出成功");
	/**
	 * Reported when exit is abandoned with the back button or back key.
	 */
	public static final JSONObject exitBack = new JSONResultHelper(BaseSchedulerStatusCode.EXIT_BACK, "退出失败，按了返回按钮或点击了返回键");
	public static final JSONObject paySuccess = new JSONResultHelper(BaseSchedulerStatusCode.PAY_SUCCESS, "支付成功");
	public static final JSONObject payback = new JSONResultHelper(BaseSchedulerStatusCode.PAY_BACK, "支付-点击返回或取消");
	public static final JSONObject payError = new JSONResultHelper(BaseSchedulerStatusCode.PAY_ERROR, "支付错误");

	public static final JSONObject loginBack = new JSONResultHelper(BaseSchedulerStatusCode.LOGIN_BACK, "登录时按了返回键");
	public static final JSONObject loginError = new JSONResultHelper(BaseSchedulerStatusCode.LOGIN_ERROR, "登录错误");
	public static final JSONObject loginSuccess = new JSONResultHelper(BaseSchedulerStatusCode.LOGIN_SUCCESS, "登录成功");
	
	public static final JSONObject logoutSuccess = new JSONResultHelper(BaseSchedulerStatusCode.LOGOUT_SUCCESS, "退出登录成功");

	/**
	 * PRESS_BACK and ERROR use the generic codes 2 and 3 rather than a feature range.
	 */
	public static final JSONObject pressBack = new JSONResultHelper(BaseSchedulerStatusCode.PRESS_BACK, "点击了返回按钮");
	public static final JSONObject error = new JSONResultHelper(BaseSchedulerStatusCode.ERROR, "sdk错误");
	public static final JSONObject initSuccess = new JSONResultHelper(BaseSchedulerStatusCode.INIT_SUCCESS, "初始化成功");
	
	/**
	 * Pairs LOGIN_RESTART with a message saying a restart is needed.
	 */
	public static final JSONObject loginRestart = new JSONResultHelper(BaseSchedulerStatusCode.LOGIN_RESTART, "需要重启");
	
	public static final JSONObject switchSuccess = new JSONResultHelper(BaseSchedulerStatusCode.SWITCH_SUCCESS, "切换账号成功");
	public static final JSONObject switchError = new JSONResultHelper(BaseSchedulerStatusCode.SWITCH_ERROR, "切换账号失败");

}
