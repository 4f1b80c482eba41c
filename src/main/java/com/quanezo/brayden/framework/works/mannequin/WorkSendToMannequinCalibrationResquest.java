/*
 * Asks the mannequin for its calibration. When run, it builds the calibration request bytes from
 * FactoryProtocolToMannequin and sends them through the UartMgr instance to the MAC address that
 * was read from userInfo at construction.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryProtocolToMannequin;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkSendToMannequinCalibrationResquest extends WorkWithSynch {
	UserInfo userInfo;
	String address;

	public WorkSendToMannequinCalibrationResquest(UserInfo userInfo) {
		super(userInfo.getWorkerBeaconClass());
		
		this.userInfo = userInfo;
		// Captured once, so a later change to userInfo's MAC does not redirect this request.
		this.address = userInfo.getMac();
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
		byte[] command = FactoryProtocolToMannequin.getCalibrationRequest();
		nordicMgr.send(address, command);
	}

	public String getAddress() {
		return address;
	}

}
