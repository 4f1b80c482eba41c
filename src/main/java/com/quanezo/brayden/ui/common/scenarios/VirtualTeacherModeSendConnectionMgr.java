/*
 * Tracks one ThreadVirtualSendConnection per UserInfo in mapThread. start replaces any thread
 * already recorded for that user and names the new one after the user's uart id. stop interrupts
 * the recorded thread, calls stopp and removes the entry, so the map holds only threads that have
 * not been stopped.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class VirtualTeacherModeSendConnectionMgr {
	private static String TAG = VirtualTeacherModeSendConnectionMgr.class.getSimpleName();
	private Context context;
	private static VirtualTeacherModeSendConnectionMgr instance = null;
	private boolean stop = false;
	Map<UserInfo, ThreadVirtualSendConnection> mapThread = new HashMap<UserInfo, ThreadVirtualSendConnection>();
	
	public VirtualTeacherModeSendConnectionMgr(Context context) {
		this.context = context;
		init();
	}

	public static VirtualTeacherModeSendConnectionMgr getInstance(Context context) {
		if(instance == null) {
			instance = new VirtualTeacherModeSendConnectionMgr(context);
		}
		return instance;
	}

	private void init() {
		Context context = MoaMoaApplication.getContext();
	}
	/**
	 * A thread already running for the user is stopped and removed first, then the new one is
	 * started and recorded under the same key.
	 */
	public void start(UserInfo userInfo) {
		Log.d(TAG, "start()");
		ThreadVirtualSendConnection threadVirtualSendConnection = mapThread.get(userInfo);
		if(threadVirtualSendConnection != null) {
			stop(userInfo);
		}
		threadVirtualSendConnection = new ThreadVirtualSendConnection(userInfo);
		// With uart id 3, the thread is named "ThreadVirtualSendConnection3", which tells the
		// per-user threads apart.
		threadVirtualSendConnection.setName(ThreadVirtualSendConnection.class.getSimpleName() + userInfo.getUartId());
		threadVirtualSendConnection.start();
		mapThread.put(userInfo, threadVirtualSendConnection);
	}

	/**
	 * Stopping a user with no recorded thread only logs; otherwise, after removal, a repeated stop
	 * for that user also only logs.
	 */
	public void stop(UserInfo userInfo) {
		Log.d(TAG, "stop()");
		ThreadVirtualSendConnection threadVirtualSendConnection = mapThread.get(userInfo);
		if(threadVirtualSendConnection == null) {
			Log.d("TAG", "aleady stop()");
		} else {
			threadVirtualSendConnection.interrupt();
			threadVirtualSendConnection.stopp();
			mapThread.remove(userInfo);
		}
	}
}
