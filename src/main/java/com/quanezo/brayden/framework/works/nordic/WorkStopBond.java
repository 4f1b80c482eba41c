/*
 * Ends a user's UART link. The constructor detaches the device from the UserInfo at once and keeps
 * its address. The run step then asks UartMgr to stop that link and removes the address from
 * ScanMgr's connected list.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;
import android.text.TextUtils;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class WorkStopBond extends WorkWithSynch {

	/**
	 * Stays "" when the user has no device attached.
	 */
	String	address	= "";
	UserInfo userInfo;

	/**
	 * userInfo must be non-null, since its device is read straight away.
	 */
	public WorkStopBond(UserInfo userInfo) {
		super(WorkerBeacon.class);
		this.userInfo = userInfo;
		ExtendedBluetoothDevice exDevice = userInfo.getDevice();
		if(exDevice != null) {
			address = exDevice.getAddress();
		}
		// The device is cleared when the work is created, not when it runs, so the user already
		// has no device while this work waits in the queue.
		userInfo.setDevice(null);
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);

		// UartMgr.stop is skipped when no device was attached at construction.
		if (!TextUtils.isEmpty(address)) {
			nordicMgr.stop(userInfo, address);
		}

		ScanMgr scanMgr = ScanMgr.getInstance(context);
		// Runs even when address is empty, so the removal is attempted in both cases.
		scanMgr.removeAddressConnected(address);	
	}
}
