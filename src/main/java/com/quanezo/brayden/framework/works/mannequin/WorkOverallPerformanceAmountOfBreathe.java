/*
 * Reads an overall amount-of-breath summary for the user's current training from the file
 * database. doSynchWork builds a parameter map from the user id and the mannequin's four amount
 * bounds from calibration. It runs the named query to get one WeightAndRate and normalises it with
 * make100Percentage. getWeightAndRate returns that object; before any run it returns the blank one
 * created with the field.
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

public class WorkOverallPerformanceAmountOfBreathe extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	String address;
	UserInfo userInfo;
	
	public WorkOverallPerformanceAmountOfBreathe(UserInfo userInfo) {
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
		// These are the same four calibration limits WorkInsertQCPR grades each breath against, so
		// the summary and the per-event scores share one set of bands.
		param.put("r_x_ml", mannequinCalibration.getrXml());
		param.put("r_y_ml", mannequinCalibration.getrYml());
		param.put("r_x_ml_low", mannequinCalibration.getrXml_low());
		param.put("r_y_ml_hi", mannequinCalibration.getrYml_high());
		weightAndRate = DM.executeForBean(R.string.overall_performance_amount_of_breathe_from_current_training, param, WeightAndRate.class);

		// When no row comes back, a fresh WeightAndRate with shortage 100 takes its place. This
		// means make100Percentage never runs on null and the getter never returns null after a
		// run.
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
