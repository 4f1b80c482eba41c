/*
 * Counts the compressions stored so far for one cycle of the current training. It runs on the
 * user's report worker and keeps the count for callers to read through getCountOfPressure. The
 * count is 0 until the work has run.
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

public class WorkSendPressureDownReport extends WorkWithSynch {
	private static String TAG = WorkSendPressureDownReport.class.getSimpleName();
	
	UserInfo userInfo;

	int cycleIndex;
	int pressureIndex;

	int countOfPressure;

	public WorkSendPressureDownReport(UserInfo userInfo, int pressureIndex, int cycleIndex) {
		super(userInfo.getWorkerReportClass());

		this.userInfo = userInfo;
		this.pressureIndex = pressureIndex;
		this.cycleIndex = cycleIndex;
	}

	@Override
	public void doSynchWork() {
		ReadFromDb();
	}

	private void ReadFromDb() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);

		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
        // The query is filtered only by user_id and cycle_index. pressureIndex is stored on the
        // object but is not among the parameters.
        Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("cycle_index", cycleIndex);
		// Reads through getInstanceInFile, the accessor WorkSendCycleReport also uses for its
		// count.
		Count count = db.executeForBean(R.string.count_pressure_down_from_current_training, param, Count.class);
		countOfPressure = count.getCount();
	}

	public int getCountOfPressure() { return countOfPressure; }
}
