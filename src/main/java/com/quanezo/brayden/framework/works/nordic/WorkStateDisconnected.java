/*
 * Handles a disconnect on the beacon worker by removing the device's address from ScanMgr's
 * connected list.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.ScanMgr;

public class WorkStateDisconnected extends WorkWithSynch {

	String	address;

	public WorkStateDisconnected(String address) {
		super(WorkerBeacon.class);
		// A null address is stored as "NO_ADDRESS", so removeAddressConnected receives that string
		// rather than null.
		this.address = (address == null ? "NO_ADDRESS" : address);
	}

	public String getAddress() {
		return address;
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		
		ScanMgr scanMgr = ScanMgr.getInstance(context);	
		scanMgr.removeAddressConnected(address);
	}

}
