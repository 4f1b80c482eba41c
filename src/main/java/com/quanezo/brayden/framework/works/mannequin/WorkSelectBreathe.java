/*
 * Loads every breath row of the user's current training as ResparationData. The constructor
 * captures the user. doSynchWork opens that user's database by its db id, runs the select query
 * bound only to the user id, and keeps the list for getArrayBreathe. Unlike the sampled and
 * time-window variants, this one applies no filtering or thinning of its own.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectBreathe extends WorkWithSynch {
	/**
	 * Null until doSynchWork has run.
	 */
	List<ResparationData> arrayBreathe;
	String address;
	UserInfo userInfo;

	public WorkSelectBreathe(UserInfo userInfo) {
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
		arrayBreathe = dbMgr.executeForBeanList(R.string.select_breathe_from_current_training, param, ResparationData.class);
	}

	public String getAddress() {
		return address;
	}

	public List<ResparationData> getArrayBreathe() {
		return arrayBreathe;
	}
}
