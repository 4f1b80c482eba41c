/*
 * Holds a received text message and its sender address for the beacon worker. On run it obtains
 * UartMgr and the current profile from MyProfileMgr and reads the profile's MAC, discarding each
 * result.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkRecvUart extends WorkWithSynch {

	public final String	TAG	= WorkRecvUart.class.getSimpleName();
	String				address;
	String				recvText;

	public WorkRecvUart(String address, String text) {
		super(WorkerBeacon.class);

		// A null address is replaced with "NO_ADDRESS", as in the other receive and state works.
		this.address = (address == null ? "NO_ADDRESS" : address);
		this.recvText = text;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
		UserInfo myProfile = myProfileMgr.getMyProfile();

		myProfile.getMac();
	}
}
