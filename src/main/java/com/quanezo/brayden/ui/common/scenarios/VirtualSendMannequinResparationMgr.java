/*
 * Runs one ThreadVirtualSendResparation per UserInfo and records it in mapThread under that
 * UserInfo. start replaces any thread already recorded for the user and picks the thread subclass
 * from the user's worker id. stop interrupts the thread and calls stopp but leaves it in the map,
 * so waitStop can afterwards join every recorded thread and then empty the map.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class VirtualSendMannequinResparationMgr  {
	private static String TAG = VirtualSendMannequinResparationMgr.class.getSimpleName();
	private Context context;
	private static VirtualSendMannequinResparationMgr instance = null;
	Map<UserInfo, ThreadVirtualSendResparation> mapThread = new HashMap<UserInfo, ThreadVirtualSendResparation>();
	
	public VirtualSendMannequinResparationMgr(Context context) {
		this.context = context;
		init();
	}

	public static VirtualSendMannequinResparationMgr getInstance(Context context) {
		if(instance == null) {
			instance = new VirtualSendMannequinResparationMgr(context);
		}
		return instance;
	}

	private void init() {
		Context context = MoaMoaApplication.getContext();
	}
	/**
	 * An existing thread for the user is stopped but not joined, so the old and new threads may
	 * briefly run together before the map entry is overwritten.
	 */
	public void start(UserInfo userInfo) {
		Log.d(TAG, "start() : " + userInfo.getUartId());
		ThreadVirtualSendResparation threadSendResparation = mapThread.get(userInfo);
		if(threadSendResparation != null) {
			stop(userInfo);
		}
		threadSendResparation = getThreadVirtualSendResparation(userInfo);
		// The uart id is appended to the name, so uart id 2 gives "ThreadVirtualSendResparation2".
		threadSendResparation.setName(ThreadVirtualSendResparation.class.getSimpleName() + userInfo.getUartId());
		threadSendResparation.start();
		mapThread.put(userInfo, threadSendResparation);
	}
	/**
	 * Worker ids 1 to 6 map to the subclass with the same digit; any other value, including 0,
	 * falls back to ThreadVirtualSendResparation0.
	 */
	private ThreadVirtualSendResparation getThreadVirtualSendResparation(UserInfo userInfo) {
		ThreadVirtualSendResparation ret = null;
		switch (userInfo.getWorkerId()) {
		case 1:
			ret = new ThreadVirtualSendResparation1(userInfo);
			break;
		case 2:
			ret = new ThreadVirtualSendResparation2(userInfo);
			break;
		case 3:
			ret = new ThreadVirtualSendResparation3(userInfo);
			break;
		case 4:
			ret = new ThreadVirtualSendResparation4(userInfo);
			break;
		case 5:
			ret = new ThreadVirtualSendResparation5(userInfo);
			break;
		case 6:
			ret = new ThreadVirtualSendResparation6(userInfo);
			break;
		default:
			ret = new ThreadVirtualSendResparation0(userInfo);
			break;
		}
		return ret;
	}

	public void stop(UserInfo userInfo) {
		Log.d(TAG, "stop(): " + userInfo.getUartId());
		ThreadVirtualSendResparation threadSendResparation = mapThread.get(userInfo);
		if(threadSendResparation == null) {
			Log.d("TAG", "aleady stop()");
		} else {
			threadSendResparation.interrupt();
			threadSendResparation.stopp();
		}
	}
	/**
	 * Blocks until each recorded thread has ended; if a join is interrupted, the stack trace is
	 * printed and the loop goes on to the next thread. The map is cleared only after all joins.
	 */
	public void waitStop() {
		Log.d(TAG, "waitStop - start");
		Collection<ThreadVirtualSendResparation> threadList = mapThread.values();
		for (Thread thread : threadList) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mapThread.clear();
		Log.d(TAG, "waitStop - end");
	}
}
