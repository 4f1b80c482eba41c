/*
 * Reads all current AED records for the user from the database file into arrayAed. The constructor
 * captures the user, doSynchWork runs the query, and getArrayAed returns the result afterwards.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectAED extends WorkWithSynch {
	/**
	 * Null until doSynchWork runs. Unlike the per-cycle works, there is no empty-list fallback, so
	 * it stays null if the query returns null.
	 */
	List<AEDData> arrayAed;
	
	UserInfo userInfo;
	String address;

	public WorkSelectAED(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.address = userInfo.getMac();
		this.userInfo = userInfo;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		
		DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id", userInfo.getUserId());
		// Filtered only by user_id, and each row maps to one AEDData.
		arrayAed = dbManager.executeForBeanList(R.string.select_from_current_aed, args, AEDData.class);
	}

	public String getAddress() {
		return address;
	}

	public List<AEDData> getArrayAed() {
		return arrayAed;
	}

}
