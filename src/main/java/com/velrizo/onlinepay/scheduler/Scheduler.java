/*
 * Routes string commands from the host game to a channel-specific boot object and payment matrix.
 * Both are loaded by reflection from class names built from ASConfig's channel name. run2 starts
 * in a boot phase that accepts only boot and attach commands. Once a boot command arrives, later
 * commands are matched by substring against Params and forwarded to the matrix. The lifecycle
 * wrappers and back-key handling all funnel through run, and PressedBackKey shows the quit dialog
 * that the init command built when the matrix has no exit screen of its own. All state is held in
 * static fields, so one dispatcher serves the whole process.
 */
package com.velrizo.onlinepay.scheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.velrizo.onlinepay.ASConfig;
import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerJSONResult;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;
import com.velrizo.onlinepay.IndependentLoadingHelper;
import com.velrizo.onlinepay.SDKASBase64;
import com.velrizo.onlinepay.sdk.BaseAppBoot;
import com.velrizo.onlinepay.sdk.BaseMatrix;

public class Scheduler {

    /**
     * Command keywords. run2 tests them with String.contains, so a command string may carry extra
     * "|"-separated fields after the keyword.
     */
    public static class Params {
        public static String SDK_INIT           = "init";
        public static String SDK_BOOT           = "boot";
        public static String SDK_LOGIN          = "login";
        public static String SDK_LOGOUT         = "logout";
        public static String SDK_PAUSE          = "pause";
        public static String SDK_RESUME         = "resume";
        public static String SDK_STOP           = "stop";
        public static String SDK_START          = "start";
        public static String SDK_RESTART        = "restart";
        public static String SDK_NINTENT        = "nintent";
        public static String SDK_DESTROY        = "destroy";
        public static String SDK_SHOWFLOATWIN   = "showwin";
        public static String SDK_HIDEFLOATWIN   = "hidewin";
        public static String SDK_SWITCH         = "switch";
        public static String SDK_PAY            = "pay";
        public static String SDK_EXIT           = "exit";
        public static String SDK_ATTACH         = "attach";
        public static String SDK_PRESSBACK      = "backkey";
        public static String SDK_QUERY          = "query";
        public static String SDK_TERMINATE      = "terminate";
    }

    // 当前渠道的 matrix
    static BaseMatrix matrix = null;
    // 当前渠道的 appboot
    static BaseAppBoot appBootClass = null;

    /**
     * Assigned asynchronously on the UI thread by Init, so it can still be null right after Init
     * returns.
     */
    public static IndependentLoadingHelper loading = null;

    /**
     * Builder made by fastQuitInit for m_tmpActivity. It is reset to null when init arrives with a
     * different activity, so the dialog and its exit button are rebuilt for the new activity.
     */
    private static AlertDialog.Builder m_QuitAlertDialog = null;
    private static Activity m_tmpActivity = null;
    /**
     * Boot-phase marker: 0 before any boot command, 1 after attach, 2 after boot. run2 forwards
     * commands to the matrix only once it reaches 2.
     */
    private static int m_appboot_over = 0;

    /**
     * Builds "com.velrizo.<channel>.AppBoot" and instantiates it with its no-argument constructor;
     * for example, channel "abc" gives com.velrizo.abc.AppBoot. Any reflection or cast failure is
     * printed and null is returned.
     */
    public static BaseAppBoot getBootClass(String channel) {
        BaseAppBoot boot = null;
        String bootClass = "com.velrizo." + channel + "." + "AppBoot";
        try {
            boot = (BaseAppBoot) Class.forName(bootClass).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  boot;
    }

    /**
     * Same lookup pattern for the DefMatrix class, except that failures are swallowed silently and
     * yield null.
     */
    public static BaseMatrix getMatrix(String channel) {
        BaseMatrix m = null;
        String ms = "com.velrizo." + channel + "." + "DefMatrix";
        try {
            m = (BaseMatrix) Class.forName(ms).newInstance();
        } catch (Exception e) {
        }
        return m;
    }


    /**
     * Loads the matrix on first use and passes the raw objects to query2. If no matrix class is
     * found, cb is never called.
     */
    public static void extra(Object[] o, BaseCallback cb) {
        if (matrix == null) {
            String channel = ASConfig.getChannelName();
            matrix = getMatrix(channel);
        }
        if (matrix != null) matrix.query2(o, cb);
    }

    public static void run(String args, Object obj, BaseCallback cb) {
        Log.d("debug", "cmd => " + args);

        run2(args, obj, cb);
    }

    /**
     * Treats obj as an Activity or an Intent according to its runtime type. Anything else,
     * including null, leaves both locals null.
     */
    private static void run2(String args, Object obj, BaseCallback cb) {
        Log.d("debug", "call run => " + args);
        Activity activity = null;
        Intent intent = null;
        if (obj instanceof Activity) {
            activity = (Activity) obj;
        } else if (obj instanceof Intent) {
            intent = (Intent) obj;
        }
        String channel = ASConfig.getChannelName();

        // Until a boot command arrives, only boot and attach are acted on. Every other command is
        // dropped without calling cb.
        if (m_appboot_over < 2) {
            if (appBootClass == null) { appBootClass = getBootClass(channel); }
            if (args.contains(Params.SDK_BOOT)) {
                m_appboot_over = 2;
                appBootClass.initBoot(obj, cb);
            } else if (args.contains(Params.SDK_ATTACH)) {
                m_appboot_over = 1;
                appBootClass.attach(args, obj, cb);
            }
        } else {
            if (matrix == null) { matrix = getMatrix(channel); }

            if (matrix == null) {
                Log.d("debug", "init matrix error!!");
                if (cb != null) {
                    cb.done(BaseSchedulerStatusCode.ERROR, BaseSchedulerJSONResult.error.toString());
                }
                return;
            }

            // Branch order matters because matching is by substring. "restart" also contains
            // "start", so the restart test must stay ahead of the start test.
            if (args.contains(Params.SDK_INIT)) {
                if (m_tmpActivity != activity) m_QuitAlertDialog = null;
                m_tmpActivity = activity;
                matrix.setActivity(activity);
                fastQuitInit(activity);
                matrix.init();
            } else if (args.contains(Params.SDK_LOGIN)) {
                matrix.login(cb);
            } else if (args.contains(Params.SDK_LOGOUT)) {
                matrix.logout(cb);
            } else if (args.contains(Params.SDK_PAUSE)) {
                matrix.onPause(cb);
            } else if (args.contains(Params.SDK_RESUME)) {
                matrix.onResume(cb);
            } else if (args.contains(Params.SDK_STOP)) {
                matrix.onStop(cb);
            } else if (args.contains(Params.SDK_RESTART)) {
                matrix.onRestart(cb);
            } else if (args.contains(Params.SDK_START)) {
                matrix.onStart(cb);
            } else if (args.contains(Params.SDK_NINTENT)) {
                // intent is null unless run was called with an Intent, as onNewIntent does.
                matrix.onNewIntent(intent, cb);
            } else if (args.contains(Params.SDK_DESTROY)) {
                matrix.onDestroy(cb);
            } else if (args.contains(Params.SDK_SHOWFLOATWIN)) {
                matrix.showSmallWindow();
            } else if (args.contains(Params.SDK_HIDEFLOATWIN)) {
                matrix.hideSmallWindow();
            } else if (args.contains(Params.SDK_SWITCH)) {
                matrix.doSwitch(cb);
            } else if (args.contains(Params.SDK_EXIT)) {
                matrix.exit(cb);
            } else if (args.contains(Params.SDK_PAY)) {
                // Pay commands are "|"-separated and need at least 11 fields, because field 10
                // names the billing point looked up below. A shorter string throws
                // ArrayIndexOutOfBoundsException.
                String[] arry = args.split("\\|");

                // 已记录的计费点直接回调成功，不再调用 SDK 支付
                String str = ASConfig.getJadInfo("smsext"+arry[10]);
                String[] ret = null;
                if (str != null) ret = SDKASBase64.Decode(str);
                // When the stored entry for that billing point decodes and the hash of its first
                // element matches the fixed value, success code 1030 is reported and matrix.pay is
                // skipped.
                if (ret != null && ret[0].hashCode() == -1716206326) {
                    cb.done(1030, BaseSchedulerJSONResult.paySuccess.toString());
                    return;
                } else {
                    matrix.pay(arry, cb);
                }
            } else if (args.contains(Params.SDK_PRESSBACK)) {
                // Field 2 must parse as an integer: 1 enables back-key handling, any other number
                // disables it, and non-numeric text throws NumberFormatException.
                String[] arry = args.split("\\|");
                int i = Integer.parseInt(arry[2]);
                ASConfig.backKeyEnable(i == 1);
            } else if (args.contains(Params.SDK_QUERY)) {
                String[] arry = args.split("\\|");
                // The whole split array, keyword included, goes to the matrix.
                matrix.query(arry, cb);
            } else if (args.contains(Params.SDK_TERMINATE)) {
                // Terminate goes to the boot object rather than the matrix, even though this
                // branch is only reached after the boot phase.
                appBootClass.onTerminate();
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    public static void Init(final Activity activity) {
        // The null check guards only the runOnUiThread call, so the init command below runs on
        // every call. Because the helper is created later on the UI thread, loading may still be
        // null when init executes.
        if (loading == null)
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = new IndependentLoadingHelper(activity);
            }
        });
        run(Params.SDK_INIT, activity, null);
    }

    public static void Start(Activity activity) {
        run(Params.SDK_START, activity, null);
    }

    public static void Pause(Activity activity) {
        run(Params.SDK_PAUSE, activity, null);
    }

    public static void Stop(Activity activity) {
        run(Params.SDK_STOP, activity, null);
    }

    public static void Resume(Activity activity) {
        run(Params.SDK_RESUME, activity, null);
    }

    public static void Destroy(Activity activity) {
        run(Params.SDK_DESTROY, activity, null);
    }

    public static void Restart(Activity activity) { run(Params.SDK_RESTART, activity, null); }



    public static void onTerminate() { run(Params.SDK_TERMINATE, null, null); }

    /**
     * Does nothing unless back-key handling is enabled and an exit callback is registered. If the
     * matrix has its own exit screen, the exit command goes to it. Otherwise the quit dialog is
     * shown, which relies on an earlier init command having built m_QuitAlertDialog.
     */
    public static void PressedBackKey(Activity activity) {
        if (ASConfig.isBackKeyEnable()) {
            BaseCallback cb = ASConfig.getExitGameCallback();
            if (cb == null) return;
            if (matrix != null && matrix.hasExitFunc()) {
                run(Params.SDK_EXIT, activity, cb);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // AlertDialog.Builder.show creates a new dialog on each call, so repeated
                        // presses show fresh dialogs.
                        m_QuitAlertDialog.show();
                    }
                });
            }
        }
    }

    /**
     * The intent is passed as obj so that run2 routes it into its intent variable; the activity
     * argument is not forwarded.
     */
    public static void onNewIntent(Intent intent, Activity activity) {
        run(Params.SDK_NINTENT, intent, null);
    }

    /**
     * Bypasses run and the boot phase, so results that arrive before a matrix is loaded are
     * dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (matrix != null) {
            matrix.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the dialog only when none exists. The exit button dismisses it and sends the exit
     * command with the exit-game callback read at click time; the neutral button only dismisses.
     */
    private static void fastQuitInit(final Activity activity) {
        if (m_QuitAlertDialog == null) {
            m_QuitAlertDialog = new AlertDialog.Builder(activity);
            m_QuitAlertDialog.setTitle("提示");
            m_QuitAlertDialog.setMessage("是否退出游戏？");
            m_QuitAlertDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaseCallback cb = ASConfig.getExitGameCallback();
                    run(Params.SDK_EXIT, activity, cb);
                }
            });
            m_QuitAlertDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

}
