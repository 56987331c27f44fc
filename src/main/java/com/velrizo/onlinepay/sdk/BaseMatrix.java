/*
 * Default matrix behaviour that channel matrices extend. It defines neither init nor pay, so every
 * concrete subclass must supply both. The lifecycle and window hooks only log or do nothing, the
 * query methods answer SUCCESS with an empty JSON object, and hasExitFunc returns false so that
 * Scheduler falls back to its own quit dialog.
 */
package com.velrizo.onlinepay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velrizo.onlinepay.ASConfig;
import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;

/*
 * 反射类
 * */
public abstract class BaseMatrix implements BaseMatrixImpl {

    // 全局标记 - 是否初始化配置了
    protected static boolean isInitConfig = false;

    protected static boolean isDebug;
    protected static boolean isHeng;

    /**
     * Set through setActivity, which also stores the same activity in ASConfig.
     */
    protected Activity activity;

    protected Bundle md;

    @Override
    public void submitRoleInfo(String args, BaseCallback cb) {

    }

    @Override
    public void setSwitchCallback(BaseCallback cb) {

    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        ASConfig.setActivity(activity);
    }
    /**
     * Behaves like the one-argument form; args is not read here.
     */
    public void setActivity(Activity activity, String args) {
        this.activity = activity;
        ASConfig.setActivity(activity);
    }

    @Override
    public void exit(BaseCallback cb) {
        Log.d("debug", "call exit");
    }
    @Override
    public void onStop(BaseCallback cb) {
        Log.d("debug", "onStop..");
    }
    @Override
    public void onResume(BaseCallback cb) {
        Log.d("debug", "onResume..");
    }
    @Override
    public void onPause(BaseCallback cb) {
        Log.d("debug", "onPause..");
    }
    @Override
    public void onDestroy(BaseCallback cb) {

    }
    @Override
    public void onStart(BaseCallback cb) {

    }
    @Override
    public void onRestart(BaseCallback cb){

    }



    @Override
    public void onNewIntent(Intent intent, BaseCallback cb) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @Override
    public void showSmallWindow() {
        Log.d("debug", "showSmallWindow");
    }

    @Override
    public void hideSmallWindow() {
        Log.d("debug", "hideSmallWindow");
    }

    @Override
    public void doSwitch(BaseCallback cb) {
        Log.d("debug", "do_switch");
    }

    public void loginParam(String args) {

    }

    // 进登陆窗
    @Override
    public void login(BaseCallback cb) {

    }

    /**
     * Returns false without invoking cb.
     */
    @Override
    public boolean logout(BaseCallback cb) {
        return false;
    }

    /**
     * cb is optional; when present, it receives SUCCESS and "{}". query below does the same.
     */
    @Override
    public void query2(Object[] params, BaseCallback cb) {
        if (cb != null) cb.done(BaseSchedulerStatusCode.SUCCESS, "{}");
    }

    @Override
    public void query(String[] params, BaseCallback cb) {
        if (cb != null) cb.done(BaseSchedulerStatusCode.SUCCESS, "{}");
    }

    /**
     * Returning false makes Scheduler.PressedBackKey show its own quit dialog instead of sending
     * the exit command.
     */
    @Override
    public boolean hasExitFunc() { return false; }

}
