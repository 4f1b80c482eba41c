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

/**
 * Counts the breathe-up rows that the current training holds for one cycle of the user. The count
 * is kept in countOfBreathe.
 */
public class WorkSendBreatheUpReport extends WorkWithSynch{

	private static String 			TAG = WorkSendBreatheUpReport.class.getSimpleName();
	UserInfo 						userInfo;
	int 							cycleIndex;
	int								countOfBreathe;	

	public WorkSendBreatheUpReport(UserInfo userInfo, int cycleIndex) {
		super(userInfo.getWorkerReportClass());
		this.userInfo 		= userInfo;
		this.cycleIndex		= cycleIndex;
	}
	@Override
	public void doSynchWork() {
		// The count is read synchronously inside the work, so the getter holds the result once
		// doSynchWork returns.
		ReadFromDb();
	}		
	
	private void ReadFromDb() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param  	= new HashMap<String, Object>();
		
		param.put("user_id", 		userInfo.getUserId());
		param.put("cycle_index",	cycleIndex);
		// Filters by user and cycle index. A missing row would leave count null, and the next line
		// would fail.
		Count count = (Count) dbManager.executeForBean(R.string.count_breathe_up_from_current_training, param, Count.class);
		countOfBreathe = count.getCount();
	}
	
	/**
	 * Returns the breath count read by ReadFromDb, despite its name, or 0 before the work runs.
	 */
	public int getCountOfPressure() { return countOfBreathe; }
}
