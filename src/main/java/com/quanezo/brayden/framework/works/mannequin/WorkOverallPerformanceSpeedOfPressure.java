/*
 * Reads the current user's training data and reduces it to one WeightAndRate result for
 * compression speed. Unlike the breathing works, its rate limits come from Setting rather than
 * from the MainMenu mode. doSynchWork queries with those limits and stores the outcome, or a
 * shortage-100 fallback, in weightAndRate for getWeightAndRate.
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
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkOverallPerformanceSpeedOfPressure extends WorkWithSynch implements
WorkOverallPerformance {
	/**
	 * Starts as a default object and is never null, even before doSynchWork runs.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	
	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceSpeedOfPressure(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr calibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		// The returned calibration is not used by this method.
		calibrationMgr.getMannequinCalibration(address);
		Setting setting = Setting.getInstance(From.FROM_AUTO);
		
		DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id", userInfo.getUserId());
		// The outer bounds are derived from the settings: slow minus 10 and fast plus 10, in
		// float. For example, slow 100 and fast 120 give slow_c_rate_low 90.0 and fast_c_rate_hi
		// 130.0.
		args.put("slow_c_rate", setting.getSlowCRate());
		args.put("fast_c_rate", setting.getFastCRate());		
		args.put("slow_c_rate_low", setting.getSlowCRate()-10.0F);
		args.put("fast_c_rate_hi", setting.getFastCRate()+10.0F);
		weightAndRate = (WeightAndRate)dbManager.executeForBean(R.string.overall_performance_speed_of_pressure_from_current_training, args, WeightAndRate.class);
		// When the query finds nothing, the result is reported as a full shortage of 100.
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			weightAndRate.setShortage(100);
		}
		// Runs on both the queried result and the fallback result.
		weightAndRate.make100Percentage();
	}


	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}

}
