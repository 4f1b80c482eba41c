/*
 * Closes one hands-off interval. When run, it computes the pause length in whole seconds and
 * stores a marker row that spans from the start of this cycle to the end time. The row goes
 * through WorkRecvFromMannequinResparation in the same shape that WorkSendCycleEnd writes, but
 * with the cycle and hands-off flags swapped. Unlike WorkSendCycleEnd, no copy or report step
 * follows.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendHandsOfTimeEnd extends WorkWithSynch {
	private static String TAG = WorkSendHandsOfTimeEnd.class.getSimpleName();
	
	UserInfo userInfo;
	/**
	 * Start of the hands-off pause, used only for the seconds count; the saved row uses
	 * startTimeThisCycle instead.
	 */
	long startTime;
	long startTimeThisCycle;
	long endTime;
	int cycleIndex;
	
	/**
	 * Stays 0 until doSynchWork runs, and is what getHandsOfTime returns.
	 */
	int handsOfTimeInSeconds;
    /**
     * Kept for callers through isCuttingByCycle and setCuttingByCycle; neither the seconds count
     * nor the saved row depends on it.
     */
    boolean isCuttingByCycle = false;

    public WorkSendHandsOfTimeEnd(UserInfo userInfo, boolean isCuttingByCycle, int cycleIndex, long startTime, long startTimeThisCycle, long endTime) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		this.isCuttingByCycle = isCuttingByCycle;
		this.startTime = startTime;
		this.startTimeThisCycle = startTimeThisCycle;
		this.endTime = endTime;
		this.cycleIndex = cycleIndex;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		// Integer division drops the remainder, so start 2000 and end 7900 give 5 seconds, not
		// 5.9.
		handsOfTimeInSeconds = (int) ((endTime - startTime) / 1000);
        saveToDb();
	}

	private void saveToDb() {
		ResparationData resparationData = new ResparationData();
		
		// Cycle 0 with HandsOfTime 1 marks a hands-off row. The -1 indices and zero readings show
		// that no pressure or breath sample is attached.
		resparationData.setCycle(0);
		resparationData.setCycleIndex(cycleIndex);
		resparationData.setPressure(0);
		resparationData.setPressureIndex(-1);
		resparationData.setPressureDown(0);
		resparationData.setPressureMin(0);
		resparationData.setPressureMax(0);
		resparationData.setCRate(0);
		resparationData.setCRateMin(0);
		resparationData.setCRateMax(0);
		resparationData.setHandsOfTime(1);
		// The row spans from the start of this cycle, not from the start of the pause, while the
		// end matches the pause end.
		resparationData.setStartThisActionOfTime(startTimeThisCycle);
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
	
	public boolean isCuttingByCycle() {
		return isCuttingByCycle;
	}

	public void setCuttingByCycle(boolean isCuttingByCycle) {
		this.isCuttingByCycle = isCuttingByCycle;
	}

	public long getStartTimeThisCycle() {
		return startTimeThisCycle;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getHandsOfTime() {
		return handsOfTimeInSeconds;
	}

	@Override
	public String toString() {
		return "WorkSendHandsOfTimeEnd [startTime=" + startTime
				+ ", startTimeThisCycle=" + startTimeThisCycle + ", endTime="
				+ endTime + ", cycleIndex=" + cycleIndex
				+ ", handsOfTimeInSeconds=" + handsOfTimeInSeconds + "]";
	}
}
