/*
 * Closes one compression cycle. When run, it measures the cycle length from the given start and
 * end times and stores a marker row for the cycle end. It then starts a database copy step. That
 * copy step receives WorkSendCycleReport as the work to run next, so the cycle count is read only
 * after the marker row has been handed off.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendCycleEnd extends WorkWithSynch {
	private static String TAG = WorkSendCycleEnd.class.getSimpleName();
	
	int cycleIndex;
	long startTime;
	long endTime;
	UserInfo userInfo;
	
	/**
	 * Set only inside doSynchWork, so getCycleTimeInMili returns 0 until the work has run.
	 */
	int cycleTimeInMili;
	
	/**
	 * userInfo must not be null, because its worker beacon class is read before any field is
	 * stored.
	 */
	public WorkSendCycleEnd(UserInfo userInfo, int cycleIndex, long startTime, long endTime) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.cycleIndex = cycleIndex;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		
		// Milliseconds between the two times: start 1000 and end 4500 give 3500. The int cast
		// holds spans up to about 24.8 days.
		cycleTimeInMili = (int) (endTime - startTime);
		
		saveToDb();
		
		// The marker row was handed off just above, before the copy step starts with the cycle
		// report as its follow-up work.
		Work workNext = new WorkSendCycleReport(userInfo);
        new WorkCopyDbPrepare(userInfo, workNext).doWork();
	}

	private void saveToDb() {
		ResparationData resparationData = new ResparationData();
		
		// Cycle 1 with HandsOfTime 0 marks this row as a cycle end, the opposite pairing of the
		// row WorkSendHandsOfTimeEnd writes. The -1 indices and zero readings show that the row
		// carries no pressure or breath sample.
		resparationData.setCycle(1);
		resparationData.setCycleIndex(cycleIndex);
		resparationData.setPressure(0);
		resparationData.setPressureIndex(-1);
		resparationData.setPressureDown(0);
		resparationData.setPressureMin(0);
		resparationData.setPressureMax(0);
		resparationData.setCRate(0);
		resparationData.setCRateMin(0);
		resparationData.setCRateMax(0);
		resparationData.setHandsOfTime(0);
		resparationData.setStartThisActionOfTime(startTime);
		resparationData.setEndThisActionOfTime(endTime);
		resparationData.setBreathe(0);
		resparationData.setBreatheIndex(-1);
		resparationData.setBreatheIndexByCycle(-1);
		resparationData.setBreatheUp(0);
		resparationData.setBreatheMin(0);
		resparationData.setBreatheMax(0);
		resparationData.setBRate(0);
		resparationData.setBRateMin(0);
		resparationData.setBRateMax(0);
		resparationData.setSeq(-1);
		resparationData.setPosition(0);
		resparationData.setTrainingStartTime(userInfo.getTrainingStartTimeInMili());
		resparationData.setTime(endTime);
		
		new WorkRecvFromMannequinResparation(userInfo, resparationData).doWork();
	}
	
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getCycleTimeInMili() {
		return cycleTimeInMili;
	}

}
