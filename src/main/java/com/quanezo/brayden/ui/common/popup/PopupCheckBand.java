/*
 * Shows a loading popup while bonding with a Bluetooth device, and closes it when the device
 * reports ready or after a fixed timeout. show() registers a listener on the shared WorkerBeacon,
 * starts a WorkStartBond for the device address and schedules a dismiss. When a
 * WorkStateDeviceReady event arrives, the listener stores the reported address in the UserInfo,
 * sends a status request over UART and dismisses. dismiss() unregisters the listener, so events
 * that arrive after the popup closes are not handled here.
 */
package com.quanezo.brayden.ui.common.popup;

import android.content.Context;
import android.os.Handler;

import com.quanezo.brayden.framework.protocol.mannequin.FactoryProtocolToMannequin;
import com.quanezo.brayden.framework.protocol.mannequin.RUN_AS;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkSendBUart;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class PopupCheckBand extends PopupLoading {
	ExtendedBluetoothDevice exDevice;
	private Handler handler = new Handler();
	UserInfo userInfo;

	public PopupCheckBand(Context context, UserInfo userInfo, String title, ExtendedBluetoothDevice exDevice, DismissListener dismissListener) {
		// Passing -1 as the dim makes PopupLoading use its default 0.8 dim amount.
		super(context, title, -1, dismissListener);

		this.exDevice = exDevice;
		this.userInfo = userInfo;
		// This overrides the non-cancelable setting made by the PopupLoading constructor, so a
		// back press can close the bonding popup early.
		setCancelable(true); //back button enable
		setCanceledOnTouchOutside(false);  //make lock
	}
	
	@Override
	public void show() {
		super.show();
		// The listener is registered before the bond work starts, so a fast ready event is not
		// missed; the Handler is passed along with it for delivering results.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
		new WorkStartBond(userInfo, exDevice.getAddress()).start();

		// This is the 4000 ms timeout; if no ready event arrives within 4 seconds, the popup
		// closes anyway.
		handler.postDelayed(runnableDismiss, 4000);
	}
	 
	@Override
	public void dismiss() {
		super.dismiss();
		// Unregistering here covers every close path: the ready event, the timeout and a back
		// press.
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
	}
	

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// The listener reacts only to device-ready work that is not in the Stop state; all
			// other work and states are ignored.
			if (work instanceof WorkStateDeviceReady && state != WorkState.Stop) {
				WorkStateDeviceReady theWork = (WorkStateDeviceReady) work;
				String address = theWork.getAddress();
				// The MAC used later is the address the ready event reports, not the one passed to
				// the constructor.
				userInfo.setMac(address);

				// The request is built with the arguments 1 and RUN_AS.CPR and is sent to the same
				// address that was just stored.
				byte[] buffer = FactoryProtocolToMannequin.getStatusRequest(1, RUN_AS.CPR);
				new WorkSendBUart(address, buffer).start();

				dismiss();
			}
		}
	};
	Runnable runnableDismiss = new Runnable() {

		@Override
		public void run() {
			dismiss();
		}
	};

}
