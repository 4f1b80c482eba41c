/*
 * Loads the breath rows of the user's current training that belong to the cycle active at a given
 * time. The constructor keeps the user and the time. doSynchWork runs two queries in sequence on
 * the user's database: the first turns the time into a cycle index, and the second uses that index
 * to fetch the cycle's breath rows, which getArrayBreathe returns.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.IntVO;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectBreatheWithCycle  extends WorkWithSynch {
	List<ResparationData> arrayBreathe;
	String address;
	UserInfo userInfo;
	/**
	 * Passed unchanged as the time parameter of the cycle-index query.
	 */
	long time;

	public WorkSelectBreatheWithCycle(UserInfo userInfo, long time) {
		super(userInfo.getWorkerReportClass());

		this.address = userInfo.getMac();
		this.userInfo = userInfo;
		this.time = time;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);

		DbManager  dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		// find the cycle at the given time, then load that cycle's breaths
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("time", time);
		IntVO breatheIndex = dbMgr.executeForBean(R.string.select_cycle_index_with_time_from_current_training, param, IntVO.class);

		// Clearing drops the time entry, so the second query gets only user_id and cycle_index;
		// user_id has to be put back because clear removed it.
		param.clear();
		param.put("user_id", userInfo.getUserId());
		// The first query's result supplies the cycle index, so the second query depends on it
		// running first.
		param.put("cycle_index", breatheIndex.getIntVo());
		arrayBreathe = dbMgr.executeForBeanList(R.string.select_breathe_from_with_cycle_current_training, param, ResparationData.class);
	}

	public String getAddress() {
		return address;
	}

	public List<ResparationData> getArrayBreathe() {
		return arrayBreathe;
	}
}
