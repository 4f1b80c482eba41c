/*
 * Represents a NAK received from a mannequin. doSynchWork only obtains the UartMgr for the
 * application context and records nothing, while getAddress gives the user's MAC address to the
 * handler.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkRecvFromMannequinNAK extends WorkWithSynch {
	UserInfo userInfo;
	String address;

	public WorkRecvFromMannequinNAK(UserInfo userInfo) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		// No state is changed here.
		UartMgr.getInstance(context);
	}

	public String getAddress() {
		return address;
	}


}
