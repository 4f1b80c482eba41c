/*
 * Stops BLE scanning through ScanMgr on the beacon worker, and clears queued scan events as soon
 * as the work object is built.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;

public class WorkStopScan extends WorkWithSynch {

	/**
	 * Because the purge is in the constructor, scan events are dropped even if this work is run
	 * inline by WorkStartScan or never run at all.
	 */
	public WorkStopScan() {
		super(WorkerBeacon.class);

		// Drop pending scan events as soon as the stop is created
		getWorker().removeAll(WorkScanBeacon.class);
	}

	@Override
	public void doSynchWork() {

		Context context = MoaMoaApplication.getContext();
		ScanMgr scanMgr = ScanMgr.getInstance(context);
		scanMgr.stopScan();
	}
}
