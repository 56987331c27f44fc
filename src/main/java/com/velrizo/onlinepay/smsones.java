/*
 * Singleton bridge that turns Login, Logout and CallUnknowFunc calls into Scheduler.run commands,
 * using the Activity stored by init and a BaseCallback. init must run first: it sets mContext and
 * posts an init message to a handler on the main looper, whose two cases do nothing. It also
 * provides helpers for the app version digits and the first non-loopback IPv4 address.
 */
package com.velrizo.onlinepay;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velrizo.onlinepay.scheduler.Scheduler;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.http.conn.util.InetAddressUtils;

public class smsones {
    
    public static final int ChargeType_SMS = 0;
    public static final int ChargeType_Net = 1;
    
    private class MyHandler extends Handler{
        public MyHandler(Looper l){
            super(l);
        }
        
        @Override
        public void handleMessage(Message msg){
            Object obj = msg.obj;
            switch(msg.what){
            case 0:
                InitInterface(obj,msg.arg1);
                break;
            case 1:
                ChargeForUI(obj,msg.arg1);
                break;
            }

        }
        private void InitInterface(Object obj, int Telephony_Type){
        //DO NOTHING
        }
        private void ChargeForUI(Object obj, int ChargeType){
        //DO NOTHING
        }
    }
    
    private Activity mContext ;
    private MyHandler mHandler = null ;
    /**
     * Login and Logout read mContext through m_self, so they see the context that init set on the
     * singleton.
     */
    static smsones m_self = null;
    
	public static smsones getInstance() {
        if ( m_self == null ) {
            m_self = new smsones();
        }
        return m_self;
    }
	
	public void init(Activity context){
        mContext = context;
		int mSimType = 1 ;
        Looper mMainLooper = Looper.getMainLooper();
        mHandler = new MyHandler(mMainLooper);
        mHandler.removeMessages(0);
        // what 0 routes to InitInterface with arg1 set to mSimType (1); arg2 is not read by the
        // handler.
        Message mInitMessage = mHandler.obtainMessage(0, mSimType, 1, context);
        mHandler.sendMessage(mInitMessage);
	}
	
	public void Login(Object loginListener){
	   // The listener must be a BaseCallback, or the cast throws ClassCastException.
	   Scheduler.run(Scheduler.Params.SDK_LOGIN, m_self.mContext , (BaseCallback)loginListener);
	}

	public void Logout(Object loginListener){
	    Scheduler.run(Scheduler.Params.SDK_LOGOUT, m_self.mContext , (BaseCallback)loginListener);
	}
	
	public void setExitCallbackListener(Object listener){
        ASConfig.setExitGameCallback((BaseCallback) listener);
    }
	
	/**
	 * The last element of vc is the BaseCallback, and the rest, each prefixed by "|", are joined
	 * into the command; e.g. ["pay","6",cb] gives "|pay|6". A non-String leading element throws on
	 * the cast, and an empty vc throws on index -1. The returned vector is the same fixed string
	 * whatever the outcome.
	 */
	public Vector<Object> CallUnknowFunc (int funcId, Vector<Object> vc){
        Vector<Object> vcResult = new Vector<Object>(); 
        Log.d("debug","funcId=" + funcId);
        if (vc.elementAt(vc.size()-1) == null){
            Log.d("debug","BaseCallBack is null");
        }

        String p = "";
        for (int i =0;i<vc.size()-1;i++){
            p+= "|"+(String) vc.elementAt(i);
        }
        Scheduler.run(p, mContext, (BaseCallback) vc.elementAt(vc.size()-1));
        
        vcResult.add("-2147483648");
        return vcResult;
    }
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Keeps only the digit characters of versionName, so "1.2.3" becomes "123"; a null versionName
	 * or a failed package lookup yields "100".
	 */
	String getAppVersion() {
		
	    StringBuffer version = new StringBuffer();
        try {
              PackageInfo pi=m_self.getContext().getPackageManager().getPackageInfo(m_self.getContext().getPackageName(), 0);
              char[] vchar = pi.versionName.toCharArray();
              for(int i = 0; i < pi.versionName.length();i++)
              {
                if(vchar[i] >= '0' && vchar[i] <= '9')
                {
                    version.append(vchar[i]);
                }
              }
        }
        catch (Exception e) {
        	version.append("100");
        }
    	return version.toString();
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null if there
	 * is none or a SocketException occurs.
	 */
	public String getLocalIpAddress() {  
	    try {    
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();  
	             en.hasMoreElements();) {    
	            NetworkInterface intf = en.nextElement();    
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();  
	                 enumIpAddr.hasMoreElements();) {    
	                InetAddress inetAddress = enumIpAddr.nextElement();    
	                if (!inetAddress.isLoopbackAddress() &&
	                		InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {    
	                    return inetAddress.getHostAddress();    
	                }    
	            }    
	        }    
	    } catch (SocketException e) {
	        Log.e("WifiPreference IpAddress", e.toString());    
	    }    
	    return null;    
	}  
	
	public Activity getContext()
	{
	    return mContext;
	}
}
