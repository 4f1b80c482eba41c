/*
 * Loads the pressure-down records for the user's current training as a list of ResparationData.
 * doSynchWork opens the user's database by db id and runs one list query bound to user_id. The
 * result is exposed through getArrayPressure.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectPressureDown extends WorkWithSynch {

	public WorkSelectPressureDown(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		address = userInfo.getMac();
		this.userInfo = userInfo;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		
		// Whatever executeForBeanList returns, including null, replaces the empty list set at
		// construction.
		arrayPressure = db.executeForBeanList(R.string.select_pressure_down_from_current_training, param, ResparationData.class);
	}

	public String getAddress() {
		return address;
	}	
	public List<ResparationData> getArrayPressure() {
		return arrayPressure;
	}
	String address;
	UserInfo userInfo;
	
	/**
	 * Starting with an empty list means getArrayPressure returns an empty list rather than null if
	 * it is called before doSynchWork.
	 */
	List<ResparationData> arrayPressure = new ArrayList<ResparationData>();
}
