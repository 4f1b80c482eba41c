/*
 * Restarts BLE scanning by first running a stop step and then calling ScanMgr.startScan, both on
 * the beacon worker.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;

public class WorkStartScan extends WorkWithSynch {

	public WorkStartScan() {
		super(WorkerBeacon.class);
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		ScanMgr scanMgr = ScanMgr.getInstance(context);

		// The WorkStopScan constructor already purges queued WorkScanBeacon items; doWork is then
		// called on it directly, before the new scan starts.
		new WorkStopScan().doWork();
		scanMgr.startScan();
	}
}
