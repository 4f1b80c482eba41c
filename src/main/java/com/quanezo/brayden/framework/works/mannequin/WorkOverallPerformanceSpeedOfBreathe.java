/*
 * Reads the current user's training data and reduces it to one WeightAndRate result for breathing
 * speed. doSynchWork looks up the calibration for the user's MAC address and chooses slow and fast
 * breath-rate limits from the MainMenu mode. It runs a resource-defined query with those limits
 * and keeps the result in weightAndRate, which getWeightAndRate returns. Call the getter after
 * doSynchWork; before that it returns a default-constructed WeightAndRate.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkOverallPerformanceSpeedOfBreathe extends WorkWithSynch implements
WorkOverallPerformance {
	/**
	 * Starts as a default object and is never set to null, because a null query result is replaced
	 * below.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();

	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceSpeedOfBreathe(UserInfo userInfo) {
		// The report worker class is passed to the base class, as in the other overall-performance
		// works; the WorkRecvFromMannequin works pass the beacon class instead.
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
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		
		DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id", userInfo.getUserId());
		// One-person limits take precedence over two-person ones. If neither mode is set, no rate
		// keys are added, and the query gets only user_id unless the breathe-only case below
		// applies.
		if(mainMenu.isOnePerson()) {
			args.put("slow_b_rate", BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON);
			args.put("fast_b_rate", BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON);		
			args.put("slow_b_rate_low", BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON);
			args.put("fast_b_rate_hi", BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON);
		}
		else
		if(mainMenu.isTwoPerson()) {
			args.put("slow_b_rate", BraydenUtils.SLOW_B_RATE_FOR_TWO_PERSON);
			args.put("fast_b_rate", BraydenUtils.FAST_B_RATE_FOR_TWO_PERSON);		
			args.put("slow_b_rate_low", BraydenUtils.SLOW_B_RATE_LOW_FOR_TWO_PERSON);
			args.put("fast_b_rate_hi", BraydenUtils.FAST_B_RATE_HI_FOR_TWO_PERSON);
		}
		// Breathe-only mode (pressure off, breathing on) replaces any person-mode limits, because
		// put overwrites the same four keys. For example, one-person plus breathe-only ends with
		// the _FOR_BREATHE values.
		if(!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
			args.put("slow_b_rate", BraydenUtils.SLOW_B_RATE_FOR_BREATHE);
			args.put("fast_b_rate", BraydenUtils.FAST_B_RATE_FOR_BREATHE);	
			args.put("slow_b_rate_low", BraydenUtils.SLOW_B_RATE_LOW_FOR_BREATHE);
			args.put("fast_b_rate_hi", BraydenUtils.FAST_B_RATE_HI_FOR_BREATHE);
		}
		// The query is named by a string resource id, and the keys in args must match the names
		// that query uses.
		weightAndRate = (WeightAndRate)dbManager.executeForBean(R.string.overall_performance_speed_of_breathe_from_current_training, args, WeightAndRate.class);
		// No result counts as a full shortage: a fresh object gets shortage 100.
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
