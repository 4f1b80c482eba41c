/*
 * Reads the current user's training data as per-cycle compression-speed weights. doSynchWork takes
 * the slow and fast compression rates from Setting and widens them by 10 on each side for the
 * outer bounds. It then runs the per-cycle query and hands the list, never null, to
 * BraydenUtils.fillToothlessIndex. getListWeight returns that list, which is empty until
 * doSynchWork runs.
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
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOverallPerformanceSpeedOfPressureByCycle extends WorkWithSynch implements
WorkOverallPerformanceByCycle {
	/**
	 * Starts empty and stays non-null after doSynchWork, because a null query result is replaced.
	 */
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();

	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceSpeedOfPressureByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr calibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		calibrationMgr.getMannequinCalibration(address);
		Setting setting = Setting.getInstance(From.FROM_AUTO);
		
		DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id", userInfo.getUserId());
		args.put("slow_c_rate", setting.getSlowCRate());
		args.put("fast_c_rate", setting.getFastCRate());		
		// For example, slow 100 and fast 120 give a low bound of 90.0 and a high bound of 130.0.
		args.put("slow_c_rate_low", setting.getSlowCRate()-10.0F);
		args.put("fast_c_rate_hi", setting.getFastCRate()+10.0F);
		listWeight = dbManager.executeForBeanList(R.string.overall_performance_by_cycle_speed_of_pressure_from_current_training, args, CycleIndexAndWeight.class);
		// A null result becomes an empty list, so the call below and the getter never receive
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
