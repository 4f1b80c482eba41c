/*
 * Reacts to a beacon being chosen by stopping the BLE scan through ScanMgr and purging every
 * queued WorkScanBeacon from its own worker. Any scan results queued before this point are then
 * never processed. The device and user info are stored only so they can be read through the
 * getters.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class WorkCheckedBeacon extends WorkWithSynch {

	ExtendedBluetoothDevice	device;
	UserInfo				userInfo;

	/**
	 * Both arguments are stored as given, with no null check.
	 */
	public WorkCheckedBeacon(ExtendedBluetoothDevice exDevice, UserInfo userInfo) {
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
		// The scan is stopped before the queue is purged, so the purge is not followed by further
		// results from a scan that is still running.
		scanMgr.stopScan();
		
		// Remove all pending scan events from the queue
		getWorker().removeAll(WorkScanBeacon.class);
	}
}
