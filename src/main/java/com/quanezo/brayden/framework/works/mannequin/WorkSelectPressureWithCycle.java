/*
 * Finds the compression cycle that contains a given training time, then loads every pressure row
 * of that cycle. doSynchWork runs two queries in order, and the cycle index from the first becomes
 * the parameter of the second. The result is kept in arrayPressure for the caller to read through
 * getArrayPressure after the work has run.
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
import java.util.List;
import java.util.Map;

public class WorkSelectPressureWithCycle extends WorkWithSynch {
	long		time;
	String 		address;
	List<ResparationData> arrayPressure;
	UserInfo 	userInfo;
	
	public WorkSelectPressureWithCycle(UserInfo userInfo, long time) {
		super(userInfo.getWorkerReportClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
		this.time			= time;
	}
	
	@Override
	public void doSynchWork() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		param.put("user_id", userInfo.getUserId());
		param.put("time", time);		
		// The first query maps the time to a cycle index. Its result is used directly, so the
		// query must find a row for this time.
		IntVO intVO = (IntVO) dbManager.executeForBean(R.string.select_cycle_index_with_time_from_current_training, param, IntVO.class);
		
		// The map is cleared so that only user_id and cycle_index go to the second query.
		param.clear();
		param.put("user_id", userInfo.getUserId());
		param.put("cycle_index", intVO.getIntVo());
		arrayPressure = dbManager.executeForBeanList(R.string.select_pressure_with_cycle_from_current_training, param, ResparationData.class);
	}

	public String getAddress() { return address; }
	public List<ResparationData> getArrayPressure() { return arrayPressure; }
}
