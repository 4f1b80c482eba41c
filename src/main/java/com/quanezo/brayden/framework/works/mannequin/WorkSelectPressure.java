/*
 * Loads the pressure records for the user's current training as a list of ResparationData.
 * doSynchWork opens the user's database by db id and runs one query bound to user_id. The list is
 * then exposed through getArrayPressure, which returns null before the work has run.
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

public class WorkSelectPressure extends WorkWithSynch {

	public WorkSelectPressure(UserInfo userInfo) {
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
		
		// The whole result list replaces the field, so each run discards the previous result.
		arrayPressure = db.executeForBeanList(R.string.select_pressure_from_current_training, param, ResparationData.class);
	}

	public String getAddress() {
		return address;
	}	
	public List<ResparationData> getArrayPressure() {
		return arrayPressure;
	}
	String address;
	UserInfo userInfo;
	
	List<ResparationData> arrayPressure;
}
