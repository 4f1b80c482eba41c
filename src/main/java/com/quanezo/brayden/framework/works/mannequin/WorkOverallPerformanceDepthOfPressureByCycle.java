/*
 * Loads per-cycle depth-of-pressure weights for the current user as a list of CycleIndexAndWeight.
 * doSynchWork reads the mannequin calibration for the device MAC and passes its x and y values,
 * the low x and high y values and the user id to the by-cycle depth query. A null result becomes
 * an empty list, which BraydenUtils.fillToothlessIndex then receives like any other result.
 * getListWeight returns the list from the latest run, or the empty initial list before one.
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

public class WorkOverallPerformanceDepthOfPressureByCycle extends WorkWithSynch 
				implements WorkOverallPerformanceByCycle  {
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	UserInfo userInfo;
	String address;

	public WorkOverallPerformanceDepthOfPressureByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		
		address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address );
		// Dereferenced below without a check, so a null calibration throws NullPointerException
		// before any query runs.
		MannequinCalibration calibration = mannequinCalibrationMgr.getMannequinCalibration(address);

		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
			
		Map<String, Object> param = new HashMap<String, Object>(); 
		param.put("user_id", userInfo.getUserId()); 
		param.put("comp_x_mm",		calibration.getCompXmm());
		param.put("comp_y_mm",		calibration.getCompYmm());
		param.put("comp_x_mm_low",	calibration.getCompXmm_low());
		param.put("comp_y_mm_hi",	calibration.getCompYmm_high());
			
		listWeight = db.executeForBeanList(R.string.overall_performance_by_cycle_depth_of_pressure_from_current_training, param, CycleIndexAndWeight.class);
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
