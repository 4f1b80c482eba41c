/*
 * Builds a WeightAndRate for the current user from the count-of-pressure query on the user's
 * database file, then normalizes it with make100Percentage. doSynchWork first obtains the UART
 * manager, the calibration for the device MAC and the MainMenu instance, and of these only the
 * menu's pressure and breathe flags affect the result. If either flag is off or the query returns
 * null, a default bean with shortage 100 is used instead. getWeightAndRate returns the bean from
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

public class WorkOverallPerformanceCountOfPressure extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;
	/**
	 * MAC read from the user once at construction and used to look up the calibration manager.
	 */
	String address;
	
	
	public WorkOverallPerformanceCountOfPressure(UserInfo userInfo) {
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
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		
		DbManager db = DbManager.getInstanceInFile(context,  userInfo.getDbId());
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		
		weightAndRate = (WeightAndRate) db.executeForBean(R.string.overall_performance_count_pressure_down_from_current_training, param, WeightAndRate.class);
		// A disabled exercise discards the query result, so the default below applies.
		if( !mainMenu.isEnablePressure() || !mainMenu.isEnableBreathe() ) {
			weightAndRate = null;
		}
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			weightAndRate.setShortage(100);
		}
		weightAndRate.make100Percentage();
	}
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}
	

}
