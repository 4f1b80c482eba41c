/*
 * Sends a raw byte payload to the device at the given address by calling UartMgr.send on the
 * beacon worker. The address is passed through unchanged, including null.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;

public class WorkSendBUart extends WorkWithSynch {

	String	address;
	byte[]	sendText;

	/**
	 * The byte array is stored by reference, so changes the caller makes before the work runs are
	 * what gets sent.
	 */
	public WorkSendBUart(String address, byte[] text) {
		super(WorkerBeacon.class);
		this.address = address;
		sendText = text;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		nordicMgr.send(address, sendText);
	}
}
