/*
 * Reads the CCF percentage of the current training for the user as a single int. The value is kept
 * for getCCF, which returns 0 until doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Percentage;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSelectRateCCF extends WorkWithSynch{
	String 				address;
	UserInfo 			userInfo;
	int					ccf;
	
	public WorkSelectRateCCF(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
	}
	
	@Override
	public void doSynchWork() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		param.put("user_id", userInfo.getUserId());	
		// The query is expected to return exactly one row. A missing row would leave percentage
		// null, and the next line would fail.
		Percentage percentage = (Percentage) dbManager.executeForBean(R.string.percentage_of_ccf_from_current_training, param, Percentage.class);
		ccf = percentage.getPercentage();
	}
	
	public String getAddress() { return address; }
	public int getCCF() { return ccf; }
}
