/*
 * Loads the current QCPR records for the user into listQCPRData, which callers read through the
 * getter once doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectQcpr extends WorkWithSynch {
	private static String TAG = WorkSelectQcpr.class.getSimpleName();
	UserInfo 			userInfo;
	List<QCPRData> 		listQCPRData;

	public WorkSelectQcpr(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo 		= userInfo;
	}
	
	@Override
	public void doSynchWork() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		// Only the user id is bound. Any further filtering is done by the SQL in the string
		// resource.
		param.put("user_id", userInfo.getUserId());
		listQCPRData = dbManager.executeForBeanList(R.string.select_from_current_qcpr_with_userId, param, QCPRData.class);
	}

	public List<QCPRData> getListQCPRData() { return listQCPRData; }
	public void setListQCPRData(List<QCPRData> listQCPRData) { this.listQCPRData = listQCPRData; }
}
