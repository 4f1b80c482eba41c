/*
 * Counts the cycles stored for the current training of this user. It runs on the user's report
 * worker rather than the beacon worker. The result stays on the object, and callers read it
 * through getCountOfCycle after the work has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Count;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSendCycleReport  extends WorkWithSynch {
	private static String TAG = WorkSendCycleReport.class.getSimpleName();
	
	/**
	 * Holds 0, the int default, until doSynchWork has stored the query result.
	 */
	int countOfCycle;
	UserInfo userInfo;
	
	public WorkSendCycleReport(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		
		// get count of cycle
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
        Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		Count count = db.executeForBean(R.string.count_of_cycle_from_current_training, param, Count.class);
		countOfCycle = count.getCount();
	}

	public int getCountOfCycle() {
		return countOfCycle;
	}

}
