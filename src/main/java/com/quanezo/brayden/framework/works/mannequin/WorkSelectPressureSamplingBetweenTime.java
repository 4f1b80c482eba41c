/*
 * Selects pressure samples for a chart window centred on a given training time, then starts two
 * follow-up works that are built for the same time. The constructor turns the centre time into a
 * start/end window, clamped to the range from zero to the total training time. doSynchWork counts
 * the rows inside that window and divides the count by the chart width to get a sampling step. It
 * then doubles the step, reads the thinned rows into arrayPressure and finally starts the
 * breathe-up and AED selection works.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Count;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectPressureSamplingBetweenTime extends WorkWithSynch {
	private static String TAG = WorkSelectPressureSamplingBetweenTime.class.getSimpleName();
	int 		width;
	long 		startTime;
	long		endTime;
	String 		address;
	List<ResparationData> arrayPressure;
	UserInfo 	userInfo;
	Work		nextWork;
	Work		nextWork2;
	
	/**
	 * Each side of the window is BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART seconds,
	 * converted to milliseconds. For example, if that constant were 5, a time of 20000 gives the
	 * window 15000..25000.
	 */
	public WorkSelectPressureSamplingBetweenTime(UserInfo userInfo, int width, long time, long totalTraingingTime) {
		super(userInfo.getWorkerReportClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
		this.width			= width;
		this.startTime		= time - BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000;
		this.endTime		= time + BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000;
		
		
		// A time of -1 marks "no position". Both bounds become -1, and the constructor returns
		// before nextWork and nextWork2 are created, so they stay null.
		if( time == -1 ) {
			startTime = -1;
			endTime = -1;
			return;
		}

		// When the window runs past zero it is shifted right, keeping its full width. For example,
		// with a constant of 5 and a time of 2000, the start of -3000 becomes 0 and the end
		// becomes 10000.
		if( startTime < 0 ) {
			startTime = 0;
			endTime = BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000 * 2;
		}
		
		// When the window runs past the end of training it is shifted left to end there. This can
		// make the start negative again when the training is shorter than the window.
		if( endTime > totalTraingingTime ) {
			startTime = totalTraingingTime - BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000 * 2;
			endTime = totalTraingingTime;
		}
		
		// This final clamp covers a training shorter than the window width. For example, a total
		// of 6000 with a width of 10000 gives the window 0..6000.
		if( startTime < 0 ) startTime = 0;
		if( endTime > totalTraingingTime ) endTime = totalTraingingTime;
		
		// Both follow-up works receive the unclamped centre time and the total, not this object's
		// adjusted window.
		nextWork = new WorkSelectBreatheUpBetweenTime(userInfo, time, totalTraingingTime);
		nextWork2 = new WorkSelectAedBetweenTime(userInfo, time, totalTraingingTime);
	}
	
	@Override
	public void doSynchWork() {
		long millisecond = System.currentTimeMillis();
		int count = getCount();
		// getSampling returns the row step that fits the count into width points. Doubling it
		// halves the number of points read.
		int sampliing = getSampling(count);
		sampliing *= 2;		// 2배
		
		// The window rows are read before the follow-up works start, so arrayPressure is already
		// filled when they run.
		arrayPressure = getSamplingData(sampliing);
		
		
		if( nextWork != null) nextWork.start(Option.start);
		if( nextWork2 != null) nextWork2.start(Option.start);		
	}
	
	/**
	 * The SQL text comes from a string resource, and its #...# placeholders are filled in by text
	 * substitution rather than by bound parameters. The user id, the step and both window bounds
	 * are numbers, so the substituted text holds only digits and perhaps a minus sign.
	 */
	private List<ResparationData> getSamplingData(int sampling) {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		String sql = context.getString(R.string.select_pressure_from_sampling_current_training);
		sql = sql.replaceAll("#user_id#", 	String.valueOf(userInfo.getUserId()));
		sql = sql.replaceAll("#sampling#", 	String.valueOf(sampling));
		sql = sql.replaceAll("#start_time#", String.valueOf(startTime));
		sql = sql.replaceAll("#end_time#", 	String.valueOf(endTime));
		List<ResparationData> arrayResparationData = BraydenDbUtils.readResparationRecord(dbManager, sql);
		return arrayResparationData;
	}
	
	private List<ResparationData> getSamplingData2(int sampling) {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		param.clear();
		dbManager.execute(R.string.delete_from_temp_training, param);	
		
		param.clear();
		param.put("user_id"		, userInfo.getUserId());	
		param.put("start_time"	, startTime);	
		param.put("end_time"	, endTime);	
		dbManager.execute(R.string.copy_pressure_down_between_time_from_current_training_to_temp_training, param);
		
		param.clear();
		param.put("user_id"		, userInfo.getUserId());	
		param.put("sampling"	, sampling);	
		param.put("start_time"	, startTime);	
		param.put("end_time"	, endTime);			
		dbManager.execute(R.string.copy_pressure_sampling_between_from_current_training_to_temp_training, param);
		
		String sql = context.getString(R.string.select_from_temp_training);
		List<ResparationData> arrayResparationData = BraydenDbUtils.readResparationRecord(dbManager, sql);
		return arrayResparationData;
	}	
	
	/**
	 * Integer division, so width must be non-zero. For example, a count of 1000 with a width of
	 * 300 gives 3, and a count of 100 gives 0, which is raised to 1 so every row is kept.
	 */
	private int getSampling(int count) {
		int sampliing = count / width;
		
		if( sampliing == 0 ) sampliing = 1;
		
		return sampliing;
	}	
	
	/**
	 * Counts the pressure rows of the current training that fall between startTime and endTime for
	 * this user. The count query must return a row, because its result is dereferenced without a
	 * null check.
	 */
	private int getCount() {
		Context context 			= MoaMoaApplication.getContext();
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		int retCount				= 0;
		
		param.put("user_id"		, userInfo.getUserId());		
		param.put("start_time"	, startTime);			
		param.put("end_time"	, endTime);				
		Count count = (Count) dbManager.executeForBean(R.string.count_pressure_between_time_from_current_training, param, Count.class);
		retCount = count.getCount();
		return retCount;
	}

	public String getAddress() { return address; }
	public List<ResparationData> getArrayPressure() { return arrayPressure; }
	public long getStartTime() { return startTime; }
	public long getEndTime() { return endTime; }	
}
