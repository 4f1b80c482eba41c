/*
 * Sends the real-time transfer stop command to one mannequin. doSynchWork builds the stop packet
 * with FactoryProtocolToMannequin and passes it to the UartMgr singleton, addressed to the MAC
 * taken from the UserInfo.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryProtocolToMannequin;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendToMannequinRTtransferStop extends WorkWithSynch {

	String address;
	UserInfo userInfo;

	public WorkSendToMannequinRTtransferStop(UserInfo userInfo) {
		super(userInfo.getWorkerBeaconClass());

		this.userInfo = userInfo;
		// The MAC is copied once when the work is built, so a later change to userInfo's MAC does
		// not change the target.
		this.address = userInfo.getMac();
	}

	@Override
	public void doSynchWork() {

		// to mannequin
		Context context = MoaMoaApplication.getContext();
		UartMgr nm = UartMgr.getInstance(context);
		
		byte[] data = FactoryProtocolToMannequin.getRTtransferStop();
		
		nm.send(address, data);
	}

	
}
