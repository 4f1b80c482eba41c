/*
 * Reads per-cycle amount-of-breath weights for the user's current training from the file database.
 * doSynchWork passes the user id and the mannequin's four amount bounds to a list query. It
 * replaces a null result with an empty list, then hands the list to
 * BraydenUtils.fillToothlessIndex. getListWeight returns that list, which is the empty list made
 * with the field until a run.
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
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOverallPerformanceAmountOfBreatheByCycle extends WorkWithSynch implements WorkOverallPerformanceByCycle {
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	String address;
	UserInfo userInfo;
	
	public WorkOverallPerformanceAmountOfBreatheByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);
		DbManager DM = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		// These are the same calibration limits WorkInsertQCPR and
		// WorkOverallPerformanceAmountOfBreathe use, so per-cycle, overall and per-event figures
		// judge amount by the same bands.
		param.put("r_x_ml", mannequinCalibration.getrXml());
		param.put("r_y_ml", mannequinCalibration.getrYml());
		param.put("r_x_ml_low", mannequinCalibration.getrXml_low());
		param.put("r_y_ml_hi", mannequinCalibration.getrYml_high());
		listWeight = DM.executeForBeanList(R.string.overall_performance_by_cycle_amount_of_breathe_from_current_training, param, CycleIndexAndWeight.class);
		
		// The fallback means fillToothlessIndex always gets a list and getListWeight never returns
		// null, though the list may be empty.
		if(listWeight == null) {
			listWeight = new ArrayList<CycleIndexAndWeight>();
		}
		
		// This runs on every result, empty ones included. Its return, if any, is not kept, so only
		// changes made to this list itself reach getListWeight.
		BraydenUtils.fillToothlessIndex(listWeight);
	}


	@Override
	public List<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}
}
