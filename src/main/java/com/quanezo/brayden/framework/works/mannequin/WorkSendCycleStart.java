/*
 * Work for the user's beacon worker that carries the start time of a cycle for callers to read or
 * replace. Its synchronous step only looks up the UartMgr instance.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendCycleStart extends WorkWithSynch {
	private static String TAG = WorkSendCycleStart.class.getSimpleName();
	
	long startTime;
	UserInfo userInfo;

	/**
	 * userInfo must not be null, since its beacon worker class is read first. The start time is
	 * stored as given.
	 */
	public WorkSendCycleStart(UserInfo userInfo, long startTime) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		this.startTime = startTime;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
	}
	
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
