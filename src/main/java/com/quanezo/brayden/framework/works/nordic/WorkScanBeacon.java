package com.quanezo.brayden.framework.works.nordic;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

/**
 * Carries one scanned device through the beacon worker queue; running it does nothing. Because of
 * that, its role is the device it carries and being purged by class via removeAll, as in
 * WorkCheckedBeacon and WorkStopScan.
 */
public class WorkScanBeacon extends WorkWithSynch {

	private ExtendedBluetoothDevice	device;

	/**
	 * Binds the work to WorkerBeacon; the public constructor chains here and then sets the device.
	 */
	@SuppressWarnings("unused")
	private WorkScanBeacon(){
		super(WorkerBeacon.class);	
	}
	
	public WorkScanBeacon(ExtendedBluetoothDevice exDevice) {
		this();
		
		device = exDevice;
	}

	public ExtendedBluetoothDevice getDevice() {
		return device;
	}

	@Override
	public void doSynchWork() {
		// do nothing 
	}
	
	/**
	 * Includes the device so logged queue contents show which device each scan event refers to.
	 */
	@Override
	public String toString() {
		return "WorkScanBeacon [device=" + device + "]";
	}
}
