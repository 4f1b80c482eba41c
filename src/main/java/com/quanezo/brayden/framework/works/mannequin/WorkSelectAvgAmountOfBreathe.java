/*
 * Reads the average amount of breath for the user's current training and stores it rounded up to a
 * multiple of 5. The constructor captures the user, and doSynchWork queries that user's database
 * and leaves the result for getAmountOfBreathe.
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

public class WorkSelectAvgAmountOfBreathe  extends WorkWithSynch {
	String address;
	UserInfo userInfo;
	/**
	 * Stays 0 until doSynchWork has run.
	 */
	int amountOfBreathe;
	
	public WorkSelectAvgAmountOfBreathe(UserInfo userInfo) {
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
		Avg avg = dbMgr.executeForBean(R.string.avg_amount_of_breathe_from_current_training, param, Avg.class);
		// The cast truncates before rounding, so 36.8 becomes 36.
		amountOfBreathe = (int) avg.getAvg();
		// round up to a multiple of 5
		amountOfBreathe =  (amountOfBreathe + 4) / 5;
		// Tracing the rounding: 36 gives 40/5 = 8, then 40; 35 gives 39/5 = 7, then 35; 0 stays 0.
		amountOfBreathe *= 5;
	}

	public String getAddress() {
		return address;
	}

	public int getAmountOfBreathe() {
		return amountOfBreathe;
	}
}
