/*
 * Starts a UART link for a user by calling UartMgr.start with that user and address on the beacon
 * worker. The address is exposed through getAddress and toString for inspecting queued work.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkStartBond extends WorkWithSynch {
	private static final String	TAG	= WorkStartBond.class.getSimpleName();
	String						address;
	UserInfo					userInfo;

	public WorkStartBond(UserInfo userInfo, String address) {
		super(WorkerBeacon.class);
		this.address = address;
		this.userInfo = userInfo;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Shows only the address; the user info is left out.
	 */
	@Override
	public String toString() {
		return "WorkStartBond [address=" + address + "]";
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		nordicMgr.start(userInfo, address);
	}
}
