/*
 * Loads a depth-of-pressure WeightAndRate for the current user and normalizes it with
 * make100Percentage. doSynchWork fetches the mannequin calibration for the device MAC and passes
 * its x and y values, the low x value and the high y value to the query alongside the user id. A
 * null query result becomes a default bean with shortage 100. getWeightAndRate returns the bean
 * from the latest run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkOverallPerformanceDepthOfPressure extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceDepthOfPressure(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		
		address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address );
		// Used without a null check, so a missing calibration throws NullPointerException at the
		// getters below.
		MannequinCalibration calibration = mannequinCalibrationMgr.getMannequinCalibration(address);

		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		param.put("comp_x_mm",		calibration.getCompXmm());
		param.put("comp_y_mm",		calibration.getCompYmm());
		param.put("comp_x_mm_low",	calibration.getCompXmm_low());
		param.put("comp_y_mm_hi",	calibration.getCompYmm_high());
		weightAndRate = (WeightAndRate) db.executeForBean(R.string.overall_performance_depth_of_pressure_from_current_training, param, WeightAndRate.class);
			
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			weightAndRate.setShortage(100);
		}
		// Applied to the default bean as well, so every run ends with a normalized result.
		weightAndRate.make100Percentage();
	}
	
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}
	

}
