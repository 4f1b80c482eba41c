/*
 * Loads the breath-up rows of the user's current training that fall inside a time window around a
 * given moment. The constructor computes the window once from that moment and the total training
 * time. doSynchWork binds the user id and both bounds to the query and stores the rows for
 * getArrayBreatheUp. The start and end getters report the bounds after any shifting, so a caller
 * can match them to the rows returned.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectBreatheUpBetweenTime extends WorkWithSynch {
	List<ResparationData> arrayBreatheUp;
	String address;
	UserInfo userInfo;
	long startTime ;
	long endTime ;

	/**
	 * The window begins as time plus and minus the constant times 1000, then slides, keeping its
	 * full width, to stay within zero and totalTraingingTime.
	 */
	public WorkSelectBreatheUpBetweenTime(UserInfo userInfo, long time,long totalTraingingTime) {
		super(userInfo.getWorkerReportClass());

		this.address = userInfo.getMac();
		this.userInfo = userInfo;
		
		startTime = time - BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000;
		endTime = BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000 + time;
		
		// time -1 selects everything; otherwise the window is shifted to stay inside the training time
		if(time == -1) {
			startTime = -1;
			endTime = -1;
		}else {
			// With a half-width of 4000, time 1000 gives -3000..5000, which slides to 0..8000.
			if(startTime < 0) {
				startTime = 0;
				endTime = BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000 * 2;
			}
			
			// With total 30000 and time 29000, the window 25000..33000 slides back to
			// 22000..30000.
			if(endTime > totalTraingingTime) {
				startTime = totalTraingingTime - ( BraydenUtils.BETWEEN_FOR_TIME_SERIES_SCALED_CHART * 1000 * 2 );
				endTime = totalTraingingTime;
			}
			// A training shorter than the full width leaves the slid start negative, so it is
			// clamped to 0 and the window covers the whole training.
			if( startTime < 0 ) 
				startTime = 0;
			if( endTime > totalTraingingTime )
				endTime= totalTraingingTime;
		}
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);

		DbManager dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("start_time", startTime);
		param.put("end_time", endTime);
		
		// Both bounds are passed as long values under the names the query text expects.
		arrayBreatheUp = dbMgr.executeForBeanList(R.string.select_breathe_up_from_current_training_between_time, param, ResparationData.class);
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Null until doSynchWork has run.
	 */
	public List<ResparationData> getArrayBreatheUp() {
		return arrayBreatheUp;
	}

    public long getStartTime() {
        return startTime;
    }
 
    public long getEndTime() {
        return endTime;
    }
}
