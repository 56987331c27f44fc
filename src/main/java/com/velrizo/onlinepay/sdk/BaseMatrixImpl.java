package com.velrizo.onlinepay.sdk;

import android.app.Activity;
import android.content.Intent;

import com.velrizo.onlinepay.BaseCallback;

/*
 * 所有矩阵工厂实现此接口，会被反射调用
 * */
public interface BaseMatrixImpl {


    // ------------------------------- SDK init 阶段函数 ------------------------------
    void init();

    void setActivity(Activity activity);

    // 登陆
    void login(BaseCallback cb);
    // 注销
    boolean logout(BaseCallback cb);
    // 提交 角色信息
    void submitRoleInfo(String args, BaseCallback cb);


    // ----------------------------- SDK Life cycle functions -----------------------------
    // SDK 退出
    void exit(BaseCallback cb);

    void onStop(BaseCallback cb);

    void onResume(BaseCallback cb);

    void onPause(BaseCallback cb);

    void onDestroy(BaseCallback cb);

    void onStart(BaseCallback cb);

    void onRestart(BaseCallback cb);

    void onNewIntent(Intent intent, BaseCallback cb);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    // 显示 浮窗
    void showSmallWindow();

    // 隐藏 浮窗
    void hideSmallWindow();

    // 显示 切换账号
    void doSwitch(BaseCallback cb);

    // 设置 切换 账号回调
    void setSwitchCallback(BaseCallback cb);


    // Android 侧 支付
    void pay(String[] params, BaseCallback cb);

    // SDK 查询
    void query2(Object[] params, BaseCallback cb);
    void query(String[] params, BaseCallback cb);


    // 判断 是否有 退出界面
    boolean hasExitFunc();
}
