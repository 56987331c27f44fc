/*
 * Defines the integer status codes used in results and callbacks, grouped by feature in ranges of
 * ten: login 1000s, logout 1010s, exit 1020s, pay 1030s, init 1070 and account switch 1090s, with
 * generic codes 0 to 3.
 */
package com.velrizo.onlinepay;

public class BaseSchedulerStatusCode {

	public static final int EXIT_SUCCESS = 1020;
	public static final int EXIT_ERROR = 1021;
	public static final int EXIT_BACK = 1022;

	public static final int PAY_SUCCESS = 1030;
	public static final int PAY_ERROR = 1031;
	public static final int PAY_BACK = 1032;

	public static final int LOGIN_BACK = 1002;
	public static final int LOGIN_ERROR = 1001;
	public static final int LOGIN_SUCCESS = 1000;
	public static final int LOGIN_RESTART = 1003;

	public static final int LOGOUT_SUCCESS = 1010;
	public static final int LOGOUT_ERROR = 1011;
	public static final int LOGOUT_BACK = 1012;
	/**
	 * BACK_GAME and GUEST_SIGNUP continue the login range after LOGIN_RESTART.
	 */
	public static final int BACK_GAME = 1004;
	public static final int GUEST_SIGNUP = 1005;

	public static final int PRESS_BACK = 2;
	public static final int ERROR = 3;
	public static final int SUCCESS = 0;
	public static final int GIVEUP_RECONNECT = 1;
	
	public static final int INIT_SUCCESS =1070;
	
	public static final int SWITCH_SUCCESS = 1090;
	public static final int SWITCH_ERROR = 1091;

}
