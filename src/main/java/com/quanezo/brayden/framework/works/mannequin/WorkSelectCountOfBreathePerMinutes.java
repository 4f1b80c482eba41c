/*
 * Fetches one count for the user's current training from that user's database and keeps it for
 * callers to read after the work runs. The constructor takes the MAC address and user info.
 * doSynchWork opens the database by the user's db id, binds user_id into the query named by a
 * string resource, and stores the count from the returned bean.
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

public class WorkSelectCountOfBreathePerMinutes extends WorkWithSynch {

	String address;
	UserInfo userInfo;
	
	/**
	 * Stays 0, the int default, until doSynchWork has run; read it only after the work completes.
	 */
	int countOfBreathePerMinutes;
	
	public WorkSelectCountOfBreathePerMinutes(UserInfo userInfo) {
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
		// The query text is held as a string resource, and the result row is mapped onto a Count
		// bean.
		Count count = (Count)db.executeForBean(R.string.count_of_breathe_per_minutes_from_current_training, param, Count.class);		
		countOfBreathePerMinutes = count.getCount();
	}
	public String getAddress() {
		return address;
	}
	public int getCountOfBreathePerMinutes() {
		return countOfBreathePerMinutes;
	}
}
