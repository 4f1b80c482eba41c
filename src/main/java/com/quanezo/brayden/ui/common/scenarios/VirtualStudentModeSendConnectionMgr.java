/*
 * Keeps at most one ThreadVirtualSendConnection, built for the MyProfileMgr profile. start stops
 * any running thread before it creates and starts a new one, and stop interrupts the thread, calls
 * stopp and drops the reference.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class VirtualStudentModeSendConnectionMgr {
	private static String TAG = VirtualStudentModeSendConnectionMgr.class.getSimpleName();
	private Context context;
	private static VirtualStudentModeSendConnectionMgr instance = null;
	ThreadVirtualSendConnection threadVirtualSendConnection;
	
	public static VirtualStudentModeSendConnectionMgr getInstance(Context context) {
		if(instance == null) {
			instance = new VirtualStudentModeSendConnectionMgr(context);
		}
		return instance;
	}

	public VirtualStudentModeSendConnectionMgr(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		Context context = MoaMoaApplication.getContext();
	}
	/**
	 * The profile is read each time start runs, so a changed profile gets used on the next start.
	 */
	public void start() {
		Log.d(TAG, "start()");
		if(threadVirtualSendConnection != null) {
			stop();
		}
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
		UserInfo userInfo = myProfileMgr.getMyProfile();
		threadVirtualSendConnection = new ThreadVirtualSendConnection(userInfo);
		threadVirtualSendConnection.setName(ThreadVirtualSendConnection.class.getSimpleName());
		threadVirtualSendConnection.start();
	}

	/**
	 * Setting the field to null means a second stop only logs, and the next start creates a fresh
	 * thread instead of stopping a finished one.
	 */
	public void stop() {
		Log.d(TAG, "stop()");
		if(threadVirtualSendConnection == null) {
			Log.d("TAG", "aleady stop()");
		} else {
			threadVirtualSendConnection.interrupt();
			threadVirtualSendConnection.stopp();
			threadVirtualSendConnection = null;
		}
	}
}
