/*
 * Loads per-cycle CycleIndexAndWeight rows for the current user from the count-of-pressure
 * by-cycle query. doSynchWork obtains the UART, calibration and MainMenu singletons first but
 * discards their results, and the query receives only the user id. A null result is replaced by an
 * empty list before BraydenUtils.fillToothlessIndex is given the list. getListWeight returns
 * whatever the last run stored.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOverallPerformanceCountOfPressureByCycle extends WorkWithSynch 
									implements WorkOverallPerformanceByCycle {
	/**
	 * Non-null before the first run; each doSynchWork replaces it with a new list.
	 */
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	UserInfo userInfo;
	String address;
	
	
	public WorkOverallPerformanceCountOfPressureByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		address = userInfo.getMac();
	}
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address );
		mannequinCalibrationMgr.getMannequinCalibration(address);
		MainMenu.getInstance(From.FROM_AUTO);
		
		DbManager db = DbManager.getInstanceInFile(context,  userInfo.getDbId());
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		
		listWeight = db.executeForBeanList(R.string.overall_performance_by_cycle_count_pressure_down_from_current_training, param, CycleIndexAndWeight.class);
		
		// Guarantees that fillToothlessIndex and callers of getListWeight get a list rather than
		// null.
		if(listWeight == null) {
			listWeight = new ArrayList<CycleIndexAndWeight>();
		}
		// Called on every run, including when the list is empty.
		BraydenUtils.fillToothlessIndex(listWeight);
	}
	
	@Override
	public List<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}
	

}
