/*
 * Loads pressure records inside a time window centred on a given time. The constructor works out
 * the window bounds. read fills the query's #name# placeholders by text replacement and passes the
 * finished SQL to BraydenDbUtils.readResparationRecord. The list and both bounds are exposed
 * through getters once doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectPressureBetweenTime extends WorkWithSynch {

	public WorkSelectPressureBetweenTime(UserInfo userInfo, long time) {
		super(userInfo.getWorkerReportClass());
		address = userInfo.getMac();
		this.userInfo = userInfo;			
		// The half-width is the chart constant times 1000. For example, with a constant of 5 and a
		// time of 60000, the window is 55000 to 65000.
		startTime = time - BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART*1000;
		endTime = time + BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART*1000;
	}

	@Override
	public void doSynchWork() {
		read();
	}

	private void read_old() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("start_time", startTime);
		param.put("end_time", endTime);
		
		arrayPressure = db.executeForBeanList(R.string.select_pressure_between_time_from_current_training, param, ResparationData.class);
	}
	private void read() {
		Context context = MoaMoaApplication.getContext();
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		arrayPressure = new ArrayList<ResparationData>();
		
		// The SQL is taken as raw text from the string resource so that the placeholders can be
		// replaced directly.
		String sql = context.getString(R.string.select_pressure_between_time_from_current_training);
		// replaceAll treats the pattern as a regular expression, but # has no special meaning
		// there, so each placeholder is matched literally. Each value is inserted as its decimal
		// text.
		sql = sql.replaceAll("#user_id#", String.valueOf(userInfo.getUserId()));
		sql = sql.replaceAll("#start_time#", String.valueOf(startTime));
		sql = sql.replaceAll("#end_time#", String.valueOf(endTime));
		// The record list built from the finished SQL becomes the result exposed by
		// getArrayPressure.
		arrayPressure = BraydenDbUtils.readResparationRecord(db, sql);
	}

	public String getAddress() {
		return address;
	}	
	public List<ResparationData> getArrayPressure() {
		return arrayPressure;
	}
	public long getStartTime() {
		return startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	String address;
	UserInfo userInfo;
	
	List<ResparationData> arrayPressure;
	/**
	 * The bounds are fixed in the constructor, so getStartTime and getEndTime are valid even
	 * before doSynchWork runs.
	 */
	long startTime;
	long endTime;
}
