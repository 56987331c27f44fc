/*
 * Lifecycle delegate that a host Application forwards its callbacks to. attachBaseContext
 * initializes ASConfig and runs the SDK_ATTACH step. onCreate calls ASConfig.loadGameSo and runs
 * SDK_BOOT, and onTerminate runs SDK_TERMINATE. Android calls attachBaseContext before onCreate,
 * so ASConfig is initialized before boot. The constructor stores itself as the static instance, so
 * getInstance returns null until one is built.
 */
package com.velrizo.onlinepay;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velrizo.onlinepay.scheduler.Scheduler;

public class applicationEx {
    public Application m_application;
    public static applicationEx m_instance = null;  
    public static applicationEx getInstance(){return m_instance;} 
    
    
    public applicationEx(Application con){
        this.m_application = con;
        m_instance = this;
    }   
    public static   Context m_appContext = null; 
    
    public void onCreate(){
    	Log.d("debug", "applicationEx init.....");
        // Any exception during boot is swallowed and never propagates to the host Application.
        try {
        	ASConfig.loadGameSo();
            Scheduler.run(Scheduler.Params.SDK_BOOT, m_application , null);
        }
        catch (Exception e){
        }
        Log.d("debug", "applicationEx over.....");
    }
    
    public void attachBaseContext(Context base){
        try {
            m_appContext = base;
            ASConfig.init(m_application);
            Scheduler.run(Scheduler.Params.SDK_ATTACH, m_application , null);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    /**
     * Reads a string from the manifest's application meta-data; a missing key or a failed lookup
     * yields null and a log line.
     */
    public String getMetaData(Context con,String key){
        String msg = null;
        try{
            ApplicationInfo appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(key);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        if (msg == null){
            Log.d("Debug","getMetaData " + key + "  is NULL!!");
        }
        return msg;
    }
    
    public void onTerminate(){
    	Scheduler.run(Scheduler.Params.SDK_TERMINATE, null , null);
    }    
}
