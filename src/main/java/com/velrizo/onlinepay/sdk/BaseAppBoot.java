/*
 * Default boot hooks for a channel. initBoot reports SUCCESS with the initSuccess JSON when a
 * callback is given, while attach and onTerminate do nothing unless a subclass overrides them.
 */
package com.velrizo.onlinepay.sdk;

import com.velrizo.onlinepay.BaseCallback;
import com.velrizo.onlinepay.BaseSchedulerJSONResult;
import com.velrizo.onlinepay.BaseSchedulerStatusCode;

public abstract class BaseAppBoot {
    public void initBoot(Object obj, BaseCallback cb) {
        if (cb != null)
            cb.done(BaseSchedulerStatusCode.SUCCESS, BaseSchedulerJSONResult.initSuccess.toString());
    }
    public void attach(String args, Object obj, BaseCallback cb) { }
    public void onTerminate() { }
}
