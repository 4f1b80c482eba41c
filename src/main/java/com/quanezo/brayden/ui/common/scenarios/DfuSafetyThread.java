/*
 * Runs a firmware update on a background thread without first asking the mannequin to switch
 * modes. The target address from getMacForDFU and the service class chosen by DfuMgr.getDfuService
 * are fixed in the constructor. run then passes the DFU_FILE zip to DfuServiceInitiator, and
 * progress reaches DfuMgr's listener.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class DfuSafetyThread extends Thread {
	
	String address = "";
	Class dfuService;
	Context context;
	UserInfo userInfo;
	
	public DfuSafetyThread(Context context, UserInfo userInfo) {
		this.context = context;
		this.userInfo = userInfo;
		
		this.address = userInfo.getMacForDFU();
		
		int dfuId = userInfo.getDfuId();
		dfuService = DfuMgr.getDfuService(dfuId);
	}

	@Override
	public void run() {
		super.run();
		
		startDFU();
	}
	
	/**
	 * 저장된 맥주소로 DFU를 시작한다.
	 */
	private void startDFU() {
		final DfuServiceInitiator starter = new DfuServiceInitiator(address).
				setDeviceName("").
				setKeepBond(false).
				setForceDfu(false).
				setPacketsReceiptNotificationsEnabled(false).
				setPacketsReceiptNotificationsValue(12).
				setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

		starter.setZip(FileMgr.DFU_FILE);
		starter.start(context, dfuService);
	}
}
