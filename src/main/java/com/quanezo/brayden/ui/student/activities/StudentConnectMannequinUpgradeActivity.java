/*
 * Runs a firmware upgrade of the mannequin. init shows a progress popup and asks DfuMgr to start
 * the update for the current profile, while a listener on that profile's beacon waits for a DFU
 * complete or DFU error work. Either outcome replaces the progress popup with a confirm popup that
 * carries the work's message. That popup's button sends the student to the connecting screen and
 * finishes this one.
 */
package com.quanezo.brayden.ui.student.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.dfu.WorkDfuComplete;
import com.quanezo.brayden.framework.works.dfu.WorkDfuError;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupProgress;
import com.quanezo.brayden.ui.common.scenarios.DfuMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

public class StudentConnectMannequinUpgradeActivity extends MoaMoaBaseActivity
		implements StudentMode {
	private Handler handler = new Handler();
	UserInfo userInfo;
	PopupProgress popupProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.student_connect_mannequin_upgrade_activity);
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Depends on init having set userInfo during onCreate, which always runs before onStart.
		userInfo.getWorkerBeacon().addListener(mBeaconWorkResultListener,
				handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		userInfo.getWorkerBeacon()
				.removeListener(mBeaconWorkResultListener);
	}

	private void init() {
		userInfo = getUserInfo();
		popupProgress = new PopupProgress(getContext(), userInfo,
				getString(R.string.progress_title_firmware_update),
				getString(R.string.progress_messge_firmware_update));
		// The progress popup is shown before DFU starts, so it is already up when any completion
		// or error arrives.
		popupProgress.show();

		DfuMgr dfuMgr = DfuMgr.getInstance(getContext());
		dfuMgr.startDFU(userInfo);
	}

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			switch (state) {
			case Stop:
				if (work instanceof WorkDfuComplete) {
					WorkDfuComplete theWork = (WorkDfuComplete) work;

					showSuccessOfErrorPopup(theWork.getMessageProgress());
				} else if (work instanceof WorkDfuError) {
					WorkDfuError theWork = (WorkDfuError) work;

					showSuccessOfErrorPopup(theWork.getMessageProgress());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Success and error share this one path and differ only in the message. Clearing popupProgress
	 * makes a repeated call skip the dismiss and only add another confirm popup.
	 */
	private void showSuccessOfErrorPopup(String message) {
		if (popupProgress != null) {
			popupProgress.dismiss();
			popupProgress = null;
		}

		PopupConfirm popupConfirm = new PopupConfirm(getContext(), getContext()
				.getString(R.string.popup_confirm), message,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoActivity(StudentConnectMannequinConnectingActivity.class);
						finish();
					}
				});
		popupConfirm.show();
	}

	/**
	 * Starts a DFU directly through DfuServiceInitiator and DfuService with fixed device values
	 * and the FileMgr.DFU_FILE package, apart from the DfuMgr path that init uses. PRNs are
	 * disabled, so the receipt value of 12 packets is set but not applied.
	 */
	public void onUploadClicked() {
		final String deviceName = "BP DFU d527";
		final String deviceAddress = "E7:2C:FD:E2:27:D5";
		final boolean keepBond = false;
		final boolean forceDfu = false;
		final boolean enablePRNs = false;
		final int numberOfPackets = 12;

		DfuServiceInitiator starter = new DfuServiceInitiator(
				deviceAddress).setDeviceName(deviceName)
				.setKeepBond(keepBond).setForceDfu(forceDfu)
				.setPacketsReceiptNotificationsEnabled(enablePRNs)
				.setPacketsReceiptNotificationsValue(numberOfPackets)
				.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(
						true);
		starter.setZip(FileMgr.DFU_FILE);
		starter.start(this, DfuService.class);
	}
}
