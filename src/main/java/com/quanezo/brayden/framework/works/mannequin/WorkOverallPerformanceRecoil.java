/*
 * Loads a recoil WeightAndRate for the current user and normalizes it with make100Percentage.
 * doSynchWork fetches the mannequin calibration for the device MAC and sends its getCompGnd value
 * to the query under the key gnd, together with the user id. A null result becomes a default bean
 * with shortage 100. getWeightAndRate returns the bean from the latest run.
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

public class WorkOverallPerformanceRecoil extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;
	
	/**
	 * MAC read from the user at construction.
	 */
	String address;

	public WorkOverallPerformanceRecoil(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address );
		// Used without a null check, so a missing calibration throws NullPointerException at
		// getCompGnd.
		MannequinCalibration calibration = mannequinCalibrationMgr.getMannequinCalibration(address);

		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		param.put("gnd",		calibration.getCompGnd());
		weightAndRate = (WeightAndRate) db.executeForBean(R.string.overall_performance_recoil_from_current_training, param, WeightAndRate.class);
			
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			// Default when the query returns null: the whole share counts as shortage before
			// normalization.
			weightAndRate.setShortage(100);
		}
		weightAndRate.make100Percentage();
	}
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}
	

}
