/*
 * Holds a UserInfo on the user's worker beacon class and exposes it through getUserInfo.
 * doSynchWork only fetches the application context and sends nothing to the device.
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkStateDeviceReadyWithAnimation extends  WorkWithSynch {

	UserInfo userInfo;

	public WorkStateDeviceReadyWithAnimation(UserInfo userInfo) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public void doSynchWork() {
		MoaMoaApplication.getContext();

	}

}
