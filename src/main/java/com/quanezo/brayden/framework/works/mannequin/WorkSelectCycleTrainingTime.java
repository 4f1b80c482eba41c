/*
 * Finds the training cycle that contains a given time and loads that cycle's start and end times.
 * doSynchWork runs two queries in order. The first maps user_id and the time to a cycle index; the
 * second uses that index to load one ResparationData row. The getters all read that row, so they
 * are only usable after doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.IntVO;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSelectCycleTrainingTime extends WorkWithSynch {
	
	String address;
	UserInfo userInfo;	
	/**
	 * The time to locate, on the same scale as the stored training times, since it is passed
	 * straight into the query.
	 */
	long time;
	
	ResparationData resparationData;
	
	public WorkSelectCycleTrainingTime(UserInfo userInfo, long time) {
		super(userInfo.getWorkerReportClass());
		address = userInfo.getMac();
		this.userInfo = userInfo;
		this.time = time;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());  
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("time", time);
		IntVO cycleIndex = (IntVO)db.executeForBean(R.string.select_cycle_index_with_time_from_current_training, param, IntVO.class);		
	
		// The map is cleared so the second query receives only user_id and cycle_index, without
		// the leftover time entry.
		param.clear();
		param.put("user_id", userInfo.getUserId());
		param.put("cycle_index", cycleIndex.getIntVo());
		resparationData = (ResparationData)db.executeForBean(R.string.select_cycle_time_from_current_training, param, ResparationData.class);		
	}
	
	public String getAddress() {
		return address;
	}	
	public long getCycleTotalTime() {
		// The duration is end minus start in the stored units; for example, a start of 12000 and
		// an end of 15500 give 3500.
		return resparationData.getEndThisActionOfTime() - resparationData.getStartThisActionOfTime();
	}	
	public long getCycleStartTime() {
		return resparationData.getStartThisActionOfTime();
	}	
	public long getCycleEndTime() {
		return resparationData.getEndThisActionOfTime();
	}
	public long getStartTrainingTime() {
		return resparationData.getTrainingStartTime();
	}
}
