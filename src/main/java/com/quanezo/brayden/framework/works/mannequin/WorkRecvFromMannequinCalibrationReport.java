/*
 * Carries a calibration report received from a mannequin and records it in MannequinCalibrationMgr
 * under the user's MAC address. The constructor captures the user and the calibration, and
 * doSynchWork stores the calibration. The getters expose the captured values to whoever handles
 * the finished work.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkRecvFromMannequinCalibrationReport extends WorkWithSynch {
	UserInfo userInfo;
	String address;
	MannequinCalibration calibration;

	public WorkRecvFromMannequinCalibrationReport(UserInfo userInfo, MannequinCalibration calibration) {
		// The beacon worker class is used here, as in the other WorkRecvFromMannequin works; the
		// query works use the report class.
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		this.calibration = calibration;
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);

		MannequinCalibrationMgr calibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		// Stored under address, the same key the overall-performance works pass to
		// getMannequinCalibration.
		calibrationMgr.setMannequinCalibration(address, calibration);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getAddress() {
		return address;
	}

	public MannequinCalibration getCalibration() {
		return calibration;
	}

	/**
	 * Returns the same object as getCalibration.
	 */
	public MannequinCalibration getStatus() {
		return calibration;
	}
}
