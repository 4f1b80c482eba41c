/*
 * Work for the user's beacon worker that reports how long hands have been off so far. When run, it
 * turns the given millisecond start and end into whole seconds, which callers read through
 * getHandsOfTime; nothing is stored.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendHandsOfTimeIng extends WorkWithSynch {
	private static String TAG = WorkSendHandsOfTimeIng.class.getSimpleName();
	
	UserInfo userInfo;
	long startTime;
	long endTime;
	
	int handsOfTimeInSeconds;

	public WorkSendHandsOfTimeIng(UserInfo userInfo, long startTime, long endTime) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		// Truncates toward zero, so 1500 ms to 4200 ms yields 2. The value stays 0 until this
		// runs.
		handsOfTimeInSeconds = (int) ((endTime - startTime) / 1000);
	}

	public int getHandsOfTime() {
		return handsOfTimeInSeconds;
	}
}
