/*
 * Marks a device-ready event for one address on the beacon worker; running it only reads the
 * application context.
 */
package com.quanezo.brayden.framework.works.nordic;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;

public class WorkStateDeviceReady extends WorkWithSynch {

	String	address;

	public WorkStateDeviceReady(String address) {
		super(WorkerBeacon.class);
		// Null becomes "NO_ADDRESS", so getAddress never returns null.
		this.address = (address == null ? "NO_ADDRESS" : address);
	}
	
	public String getAddress() {
		return address;
	}

	@Override
	public void doSynchWork() {
		MoaMoaApplication.getContext();
	}

}
