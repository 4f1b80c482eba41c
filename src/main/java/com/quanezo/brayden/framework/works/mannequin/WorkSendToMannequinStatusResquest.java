/*
 * Sends a status request to one mannequin. The MAC address and run mode are fixed when the work is
 * built. doSynchWork reads the user's uart id at run time, turns it into a status request packet
 * and sends it through the UartMgr singleton.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryProtocolToMannequin;
import com.quanezo.brayden.framework.protocol.mannequin.RUN_AS;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendToMannequinStatusResquest extends WorkWithSynch {

	String address;
	UserInfo userInfo;

	RUN_AS runAs;

	public WorkSendToMannequinStatusResquest(UserInfo userInfo, RUN_AS runAs) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		
		// Passed unchanged into getStatusRequest together with the uart id.
		this.runAs = runAs;
	}

	@Override
	public void doSynchWork() {

		// to mannequin
		Context context = MoaMoaApplication.getContext();
		UartMgr nm = UartMgr.getInstance(context);
		
		int uartId = userInfo.getUartId();
		// A uart id of 0 is sent as 1, so a user whose id is 0 produces getStatusRequest(1,
		// runAs). Any other value is sent unchanged.
		if(uartId ==0){
			uartId = 1;
		}
		
		byte[] data = FactoryProtocolToMannequin.getStatusRequest(uartId, runAs);
		
		nm.send(address, data);
	}

}
