/*
 * Loads per-cycle position-of-pressure weights for the current user as a list of
 * CycleIndexAndWeight. doSynchWork obtains the UART, calibration and MainMenu singletons and
 * discards their results, and the by-cycle query takes only the user id. A null result becomes an
 * empty list, and BraydenUtils.fillToothlessIndex receives the list in either case. getListWeight
 * returns what the last run stored.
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

public class WorkOverallPerformancePositionOfPressureByCycle extends WorkWithSynch 
							implements WorkOverallPerformanceByCycle {
	/**
	 * Empty rather than null before the first doSynchWork, which replaces it on each run.
	 */
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	UserInfo userInfo;
	String address;

	public WorkOverallPerformancePositionOfPressureByCycle(UserInfo userInfo) {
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
		
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>(); 
		// The only query parameter; the calibration fetched above is not passed.
		param.put("user_id", userInfo.getUserId()); 
		listWeight = db.executeForBeanList(R.string.overall_performance_by_cycle_position_of_pressure_from_current_training, param, CycleIndexAndWeight.class);
		
		// Turns a null result into an empty list so later steps never see null.
		if(listWeight == null) {
			listWeight = new ArrayList<CycleIndexAndWeight>();
		}
		BraydenUtils.fillToothlessIndex(listWeight);
	}
	
	@Override
	public List<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}
	

}
