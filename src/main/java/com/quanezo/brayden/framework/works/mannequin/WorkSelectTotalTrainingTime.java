/*
 * Reads the total training time of the user's current training, as a millisecond value. The total
 * is kept for getTotalTrainingTime, which returns 0 until doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.MiliTime;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSelectTotalTrainingTime extends WorkWithSynch{
	
	String				address;
	long				totalTrainingTime;
	UserInfo 			userInfo;
	
	public WorkSelectTotalTrainingTime(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
	}
	
	@Override
	public void doSynchWork() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		param.put("user_id", userInfo.getUserId());	
		// A single-row query; a null result would make the next line fail.
		MiliTime miliTime = (MiliTime) dbManager.executeForBean(R.string.select_training_time_from_current_training, param, MiliTime.class);
		totalTrainingTime = miliTime.getTime();
	}

	public String getAddress() { return address; }
	public long getTotalTrainingTime() { return totalTrainingTime; }
}
