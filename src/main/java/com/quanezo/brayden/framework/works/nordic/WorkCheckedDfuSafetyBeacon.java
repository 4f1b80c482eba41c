/*
 * Same steps as WorkCheckedBeacon, kept as its own class so the worker can tell the two events
 * apart. On run it stops scanning through ScanMgr and drops any pending WorkScanBeacon items. The
 * device and user info are only held for the getters.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class WorkCheckedDfuSafetyBeacon extends WorkWithSynch {

	ExtendedBluetoothDevice	device;
	UserInfo				userInfo;

	/**
	 * Both arguments are stored as given, with no null check.
	 */
	public WorkCheckedDfuSafetyBeacon(ExtendedBluetoothDevice exDevice, UserInfo userInfo) {
		super(WorkerBeacon.class);
		this.device = exDevice;
		this.userInfo = userInfo;
	}

	public ExtendedBluetoothDevice getDevice() {
		return device;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		ScanMgr scanMgr = ScanMgr.getInstance(context);
		// Stopping comes first so that no new scan events arrive after the purge below.
		scanMgr.stopScan();
		
		// Remove all pending scan events from the queue
		getWorker().removeAll(WorkScanBeacon.class);
	}
}
