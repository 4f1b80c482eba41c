/*
 * Carries raw bytes received over UART from one device and, on the beacon worker, looks up the
 * matching UserInfo by address. It then hands the user, the bytes and the receive time to
 * FactoryParserFromMannequin.parseAndRun.
 */
package com.quanezo.brayden.framework.works.nordic;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryParserFromMannequin;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.Calendar;

public class WorkRecvBUart extends WorkWithSynch {

	public final String	TAG		= WorkRecvBUart.class.getSimpleName();
	String				address;
	byte[]				recvText;
	/**
	 * Set when the work object is created, not when it runs, so time spent waiting in the queue
	 * does not shift the timestamp passed to the parser.
	 */
	long				time	= Calendar.getInstance().getTimeInMillis();

	public WorkRecvBUart(String address, byte[] text) {
		super(WorkerBeacon.class);

		// A null address becomes "NO_ADDRESS", so the user lookup below always gets a non-null
		// key.
		this.address = (address == null ? "NO_ADDRESS" : address);
		this.recvText = text;

	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		// The returned instance is not kept; the call only obtains the UartMgr singleton.
		UartMgr.getInstance(context);
		UserInfoMgr userMgr = UserInfoMgr.getInstance(context);
		UserInfo userInfo = userMgr.getUserInfo(address);

		// A missing user is only logged; parsing still runs, with a null userInfo.
		if (userInfo == null)
			Log.d(TAG, "Error no userInfo");
		FactoryParserFromMannequin.parseAndRun(userInfo, recvText, time);
	}
}
