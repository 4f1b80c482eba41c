/*
 * Loads a position-of-pressure WeightAndRate for the current user and normalizes it with
 * make100Percentage. doSynchWork obtains the UART manager, the calibration for the device MAC and
 * the MainMenu instance, but none of their results reach the query, which takes only the user id.
 * A null result becomes a default bean with shortage 100. getWeightAndRate returns the bean from
 * the latest run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkOverallPerformancePositionOfPressure extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;
	/**
	 * MAC taken from the user at construction; it selects the calibration manager and the
	 * calibration.
	 */
	String address;

	public WorkOverallPerformancePositionOfPressure(UserInfo userInfo) {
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
		param.put("user_id", userInfo.getUserId()); 
		weightAndRate = (WeightAndRate) db.executeForBean(R.string.overall_performance_position_of_pressure_from_current_training, param, WeightAndRate.class);
			
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			weightAndRate.setShortage(100);
		}
		// Runs for both the query result and the default, so the returned bean is always
		// normalized.
		weightAndRate.make100Percentage();
	}
	
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}
	

}
