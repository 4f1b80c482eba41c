/*
 * Reads the current user's training data as a list of per-cycle breathing-speed weights.
 * doSynchWork looks up the calibration for the user's MAC address and chooses breath-rate limits
 * from the MainMenu mode, in the same way as the single-result breathing work. It runs the
 * per-cycle query, replaces a null result with an empty list and passes the list to
 * BraydenUtils.fillToothlessIndex. getListWeight returns that list; before doSynchWork it is an
 * empty list.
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

public class WorkOverallPerformanceSpeedOfBreatheByCycle extends WorkWithSynch implements
WorkOverallPerformanceByCycle {
	/**
	 * Starts empty and is never null after doSynchWork, so callers can iterate it without a null
	 * check.
	 */
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();

	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceSpeedOfBreatheByCycle(UserInfo userInfo) {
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
		// One-person limits win over two-person ones. If neither is set, only user_id is passed
		// unless breathe-only mode applies below.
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
		// Breathe-only mode overwrites the four rate keys set above, whatever person mode was
		// chosen.
		if(!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
			args.put("slow_b_rate", BraydenUtils.SLOW_B_RATE_FOR_BREATHE);
			args.put("fast_b_rate", BraydenUtils.FAST_B_RATE_FOR_BREATHE);		
			args.put("slow_b_rate_low", BraydenUtils.SLOW_B_RATE_LOW_FOR_BREATHE);
			args.put("fast_b_rate_hi", BraydenUtils.FAST_B_RATE_HI_FOR_BREATHE);
		}
		// Each row maps to a CycleIndexAndWeight. The args keys must match the names used by this
		// resource-defined query.
		listWeight = dbManager.executeForBeanList(R.string.overall_performance_by_cycle_speed_of_breathe_from_current_training, args, CycleIndexAndWeight.class);
		// A null result becomes an empty list, so the call below and getListWeight never receive
		// null.
		if(listWeight == null) {
			listWeight = new ArrayList<CycleIndexAndWeight>();
		}
		// Its return value is not kept, so any effect it has lands in listWeight itself.
		BraydenUtils.fillToothlessIndex(listWeight);
	}


	@Override
	public List<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}
		
}
