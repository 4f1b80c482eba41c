/*
 * Carries a mannequin status report and an LED value for one user. doSynchWork puts the status on
 * the UserInfo passed in, so anyone holding that UserInfo sees it afterwards. The LED value is
 * only stored and returned by getLed.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkRecvFromMannequinStatusReport extends WorkWithSynch {
	UserInfo userInfo;
	String address;
	MannequinStatus mannequinStatus;
	int led;

	public WorkRecvFromMannequinStatusReport(UserInfo userInfo, MannequinStatus mannequinStatus, int led) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		this.mannequinStatus = mannequinStatus;
		this.led = led;
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);

		// Writes to the shared UserInfo object, not to the database, and replaces any earlier
		// status it held.
		userInfo.setMannequinStatus(mannequinStatus);
	}

	public String getAddress() {
		return address;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Holds the value given to the constructor; doSynchWork does not use it.
	 */
	public int getLed() {
		return led;
	}

}
