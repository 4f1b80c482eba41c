/*
 * Work for the user's beacon worker that records, at construction, how many milliseconds have
 * passed since the training started. Its synchronous step only looks up the UartMgr instance for
 * the application context.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.Calendar;

public class WorkSendCycleIng extends WorkWithSynch {
	private static String TAG = WorkSendCycleIng.class.getSimpleName();
	
	long startTime;
	long trainingStartTimeInMili;
	UserInfo userInfo;
    boolean bSend = false;

	public WorkSendCycleIng(UserInfo userInfo, long trainingStartTimeInMili) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		// Elapsed time, not a clock time: with training started at 10000 and the clock at 25000,
		// startTime becomes 15000. The value is fixed when the object is built, not when it runs.
		this.startTime = Calendar.getInstance().getTimeInMillis() - trainingStartTimeInMili;
		this.trainingStartTimeInMili = trainingStartTimeInMili;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
	}
}
