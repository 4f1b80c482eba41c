/*
 * Loads per-cycle recoil weights for the current user as a list of CycleIndexAndWeight.
 * doSynchWork fetches the mannequin calibration for the device MAC and passes its getCompGnd value
 * under the key gnd, along with the user id, to the by-cycle recoil query. A null result becomes
 * an empty list, which BraydenUtils.fillToothlessIndex then receives like any query result.
 * getListWeight returns the list stored by the latest run.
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

public class WorkOverallPerformanceRecoilByCycle extends WorkWithSynch 
						implements WorkOverallPerformanceByCycle  {
	/**
	 * Empty before the first run and replaced by each run.
	 */
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceRecoilByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;	
		address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address );
		// No null check, so a missing calibration throws NullPointerException at getCompGnd below.
		MannequinCalibration calibration = mannequinCalibrationMgr.getMannequinCalibration(address);

		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		param.put("gnd",		calibration.getCompGnd());
		
		listWeight = db.executeForBeanList(R.string.overall_performance_by_cycle_recoil_from_current_training, param, CycleIndexAndWeight.class);
		// Keeps the list non-null for fillToothlessIndex and for callers of getListWeight.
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
