/*
 * Tells the mannequin to start real-time transfer. When run, it builds the start command for the
 * given RT_AS value through FactoryProtocolToMannequin and sends it through the UartMgr instance
 * to the MAC read from userInfo at construction.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryProtocolToMannequin;
import com.quanezo.brayden.framework.protocol.mannequin.RT_AS;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendToMannequinRTtransferStart extends WorkWithSynch {
	UserInfo userInfo;
	String address;
	RT_AS rtAs;

	public WorkSendToMannequinRTtransferStart(UserInfo userInfo, RT_AS rtAs) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		this.rtAs = rtAs;
		// Captured once at construction, so the command goes to the MAC held at that moment.
		this.address = userInfo.getMac();
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		byte[] command = FactoryProtocolToMannequin.getRTtransferStart(rtAs);
		nordicMgr.send(address, command);
	}
}
