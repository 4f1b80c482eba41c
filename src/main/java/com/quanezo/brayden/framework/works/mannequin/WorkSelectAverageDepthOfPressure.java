/*
 * Reads the average depth-of-pressure value of the user's current training from the database and
 * keeps it as an int. The constructor captures the user, and doSynchWork opens that user's
 * database by its db id, runs the average query bound to the user id, and stores the result for
 * getAverageDepthOfPressure.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Avg;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSelectAverageDepthOfPressure extends WorkWithSynch {
	String address;
	UserInfo userInfo;
	/**
	 * Stays 0 until doSynchWork has run.
	 */
	int averageDepthOfPressure;
	
	public WorkSelectAverageDepthOfPressure(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());

		this.address = userInfo.getMac();
		this.userInfo = userInfo;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager  dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		Avg avg = dbMgr.executeForBean(R.string.avg_depth_of_pressure_from_current_training, param, Avg.class);
		// The cast drops the fraction rather than rounding, so an average of 42.9 is stored as 42.
		averageDepthOfPressure = (int) avg.getAvg();
	}

	public String getAddress() {
		return address;
	}

	public int getAverageDepthOfPressure() {
		return averageDepthOfPressure;
	}
	
}
