package com.velrizo.onlinepay.sdk;

import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerJSONResult;

public abstract class BaseAppBoot {
    public void initBoot(Object obj, BaseCallback cb) {
        if (cb != null)
            cb.done(0, BaseSchedulerJSONResult.initSuccess.toString());
    }
    public void attach(String args, Object obj, BaseCallback cb) { }
    public void onTerminate() { }
}
