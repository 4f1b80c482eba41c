/*
 * Runs the normal firmware update flow on a background thread. It asks the mannequin to restart in
 * DFU mode, then waits up to 5 seconds for the WorkerBeacon worker to report that the device's
 * current address disconnected. It then sends about 5 seconds of initializing progress before
 * starting the Nordic DFU service on the address from getMacForDFU. The waiting thread and the
 * listener share a lock object, which the listener notifies to end the wait early.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;

import com.quanezo.brayden.framework.protocol.mannequin.RUN_AS;
import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgress;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinStatusResquest;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class DfuThread extends Thread {
	
	String address = "";
	Class dfuService;
	Context context;
	UserInfo userInfo;
	
	public DfuThread(Context context, UserInfo userInfo) {
		this.context = context;
		this.userInfo = userInfo;

		ExtendedBluetoothDevice device = userInfo.getDevice();
		if(device != null) {
			this.address = device.getAddress();
		}
		
		int dfuId = userInfo.getDfuId();
		dfuService = DfuMgr.getDfuService(dfuId);
	}

	@Override
	public void run() {
		super.run();
		
		connectDFUAndWait();
		startDFU();
	}
	
	private void connectDFUAndWait() {
		
		final Object object = new Object();
		
		WaitDFUListener waitDFUListener= new WaitDFUListener(address, object);
		
		// The listener is added before the request is sent, so a disconnect reported right after
		// the request can be seen.
		WorkerBeacon.getInstance().addListener(waitDFUListener, null); 

		new WorkSendToMannequinStatusResquest(userInfo, RUN_AS.DFU).start(); 
		
		try {
			synchronized(object) {
				// The wait is bounded: after 5 seconds the flow goes on even if no matching
				// disconnect arrived, and an interrupt is only printed.
				object.wait(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		WorkerBeacon.getInstance().removeListener(waitDFUListener);

		// Reports 0, 20, 40, 60 and 80 percent one second apart, then 100 below, adding about 5
		// seconds before the update starts.
		for(int i=0; i<5; i++) {
			String message = context.getString(R.string.dfu_status_initializing);
			new WorkDfuProgress(userInfo, i*20, message).start();
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		String message = context.getString(R.string.dfu_status_initializing);
		new WorkDfuProgress(userInfo, 100, message).start();
		
	}
	
	/**
	 * 저장된 맥주소로 DFU를 시작한다.
	 */
	private void startDFU() {
		// Targets getMacForDFU, not the device address used for the wait above.
		final DfuServiceInitiator starter = new DfuServiceInitiator(userInfo.getMacForDFU()).
				setDeviceName("").
				setKeepBond(false).
				setForceDfu(false).
				setPacketsReceiptNotificationsEnabled(false).
				setPacketsReceiptNotificationsValue(12).
				setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

		starter.setZip(FileMgr.DFU_FILE);
		starter.start(context, dfuService);
	}
	
	
	private class WaitDFUListener implements WorkerResultListener {
		
		String waitAddress;
		Object object;
		
		public WaitDFUListener(String waitAddress, Object object) {
			this.waitAddress = waitAddress;
			this.object = object;
		}

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState workState) {
			
			// Only a finished WorkStateDisconnected for the awaited address wakes the waiting
			// thread; every other work state is ignored.
			if(workState == WorkState.Stop && work instanceof WorkStateDisconnected) {
				
				WorkStateDisconnected theWork = (WorkStateDisconnected) work;
				String address = theWork.getAddress();
				if(waitAddress.equals(address)) {
					synchronized(object) {
						object.notify();
					}
				}
			}
		}
	}
}
