/*
 * A single static Manager, tied to one Midlet, passes the activity's key and lifecycle events to a
 * JEvent first and to Scheduler second. A true return from the JEvent means it took the event, and
 * Scheduler is then skipped. Start, Stop, Resume and Pause reach Scheduler only while a JEvent
 * exists and returns false. onNewIntent and onActivityResult go to the JEvent when there is one,
 * and always to Scheduler. Exiting clears the static state on the GL thread, notifies native code
 * and finishes the activity.
 */
package com.game.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.velrizo.onlinepay.scheduler.Scheduler;
import com.game.Other.Charge20;
import com.game.Other.JEvent;

public class Manager 
{
	public static Manager manager=null;
	public static Midlet m_midp = null;
	public static JEvent m_event = null;
	
	public static Manager getInstance(Midlet m)
	{
		// The JEvent is created only together with a Manager: the first one, or a fresh one for
		// an activity created after the previous one was destroyed.
		if ( manager==null || m_midp!=m )
		{
			manager = new Manager(m);
			m_event = new JEvent(m);
		}
		
		return manager;
	}
	
	private Manager(Midlet m)
	{
		// m_midp is set before fastQuitInit, because that method builds its dialog on m_midp.
		manager = this;
		m_midp = m;
		fastQuitInit();
		Charge20.getInitstance().setActivity(m_midp);
	}
	
	public void EnablePauseUI()
	{
	}
	
	public void DisablePauseUI()
	{
	}
	
	public void keyPressed(int key)
	{
		if (m_event!=null && m_event.keyPressed(key))
		{}
	}
	
	public void keyReleased(int key)
	{
		// A key the JEvent does not take is dropped, unless it is Back, which goes to Scheduler.
		if (m_event!=null && m_event.keyReleased(key))
		{}
		else
		if (key==KeyEvent.KEYCODE_BACK)
		{
			Scheduler.PressedBackKey(m_midp);
		}
	}
	
	public void Start()
	{
		if (m_event!=null && !m_event.Start())
			Scheduler.Start(m_midp);
	}
	public void Stop()
	{
		if (m_event!=null && !m_event.Stop())
			Scheduler.Stop(m_midp);
	}
	
	public void Resume()
	{
		if (m_event!=null && !m_event.Resume())
			Scheduler.Resume(m_midp);
	}
	
	public void Pause()
	{
		if (m_event!=null && !m_event.Pause())
			Scheduler.Pause(m_midp);
	}
	
	public void Destory()
	{
		// If the JEvent handles destruction, it keeps its reference and Scheduler is not told.
		// Otherwise the JEvent is dropped and Scheduler.Destroy runs, which also happens when no
		// JEvent exists.
		if (m_event!=null)
		{
			if (m_event.Destory())
				return;
			m_event = null;
		}
		Scheduler.Destroy(m_midp);
	}
	
	public void Restart() {
		Scheduler.Restart(m_midp);
	}
	
	public void onNewIntent(Intent intent) {
		if(m_event!=null){
			m_event.onCallback("newIntent", intent);
		}
		Scheduler.onNewIntent(intent, m_midp);
	}
	
	public void showNotify()
	{
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if(m_event != null) {
			m_event.onActivityResult(requestCode, resultCode, data);
		}
		Scheduler.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Exits the game whatever TelephonyType value is passed.
	 */
	public void SmsonesExitGame(final int TelephonyType)
	{
	   exit();	   
	}
	
	private void exit()
	{
    	try {
    		// isExit is set first so that Midlet.onActivityResult stops forwarding results while
    		// the activity finishes.
    		Midlet.isExit = true;

            // Clearing the static references and the native exit call are queued on the GL thread.
            // finish is called right after queuing and does not wait for them.
            Midlet.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	manager = null;
                	m_midp = null;
                	m_event = null;
                	nativeExitGameCallback();
                }
            });
            Midlet.instance.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AlertDialog.Builder m_QuitAlertDialog = null;
	/**
	 * The builder is created once per Manager and only set up here. Its positive button dismisses
	 * the dialog and exits; its neutral button only dismisses it.
	 */
	public void fastQuitInit(){
		if (m_QuitAlertDialog==null)
		{
			m_QuitAlertDialog = new AlertDialog.Builder(m_midp);
			m_QuitAlertDialog.setTitle("\ufffd\ufffd\ufffd\ufffd");
			m_QuitAlertDialog.setMessage("\ufffd\u01f7\ufffd\ufffd\u02f3\ufffd\ufffd\ufffd\u03f7\ufffd\ufffd");
			m_QuitAlertDialog.setPositiveButton("\ufffd\u02f3\ufffd", 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							exit();
							
						}
					});
			m_QuitAlertDialog.setNeutralButton("\u0221\ufffd\ufffd", 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}
	
	private static native void nativeExitGameCallback();
}
