/*
 * Shows progress while bonding with the mannequin stored in MyProfileMgr, then moves to the
 * examination screen or offers a retry. A looping frame animation runs for 3 seconds before
 * WorkStartBond is started with the profile and the stored device's address. Between onStart and
 * onStop a WorkerBeacon listener waits for one of two works to finish. The device-ready work plays
 * a connected animation and opens the examination activity, while the disconnected work shows a
 * retry dialog.
 */
package com.quanezo.brayden.ui.student.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class StudentConnectMannequinConnectingActivity extends MoaMoaBaseActivity
		implements StudentMode {

	private static final String TAG = StudentConnectMannequinConnectingActivity.class.getSimpleName();

	private ImageView ivLoading;

	private Handler handler = new Handler();

	PopupConfirm popup;
	PopupConfirmCancel popupConfirmCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_connect_mannequin_connecting_activity);

		init();
	}

	private void init() {
		ivLoading = (ImageView) findViewById(R.id.ivLoading);

		startFakedAnimation();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so bond results arriving while the activity
		// is stopped are not handled here.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
	}

	/**
	 * Also called from the retry dialog, so each retry replays the 3 s wait and sends a new bond
	 * request.
	 */
	@SuppressLint("NewApi")
	private void startFakedAnimation() {
		ivLoading.setBackgroundResource(R.anim.student_conneting_progress);

		final AnimationDrawable frameAnimation = (AnimationDrawable) ivLoading
				.getBackground();
		// setOneShot(false) makes the frames repeat until the delayed runnable stops them.
		frameAnimation.setOneShot(false);

		ByAnimationUtils.startAnimation(frameAnimation,
				new ByAnimationUtils.IAnimationFinishListener() {

					@Override
					public void onAnimationFinished() {

					}
				});

		// The bond is requested only after the 3000 ms delay, not at once.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				frameAnimation.stop();
				doRequestBondMannequin();

				return;
			}
		}, 3000);
	}

	private void doRequestBondMannequin() {
		MyProfileMgr mfMgr = MyProfileMgr
				.getInstance(this.getContext());
		// Expects MyProfileMgr to hold the device, which StudentConnectMannequinActivity sets
		// before it opens this screen.
		ExtendedBluetoothDevice device = mfMgr.getDevice();
		UserInfo usrInfo = mfMgr.getMyProfile();
		WorkStartBond bondMannequinWork = new WorkStartBond(usrInfo, device.getAddress());
		bondMannequinWork.start();
	}

	@SuppressLint("NewApi")
	private void startConnectedAnimation() {
		ByAnimationUtils.startAnimation(ivLoading, R.anim.student_connected,
				new ByAnimationUtils.IAnimationFinishListener() {

					@Override
					public void onAnimationFinished() {
						// Waits 500 ms after the connected animation ends before leaving for the
						// examination screen.
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {

						}
						doGotoNext();
					}
				});
	}

	protected void doGotoNext() {
		gotoActivity(StudentConnectMannequinExaminationActivity.class);
		finish();
	}

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {

			// WorkStartBond results are received but change nothing; progress is driven by the
			// device-ready and disconnected works.
			if (work instanceof WorkStartBond) {

				if (state == WorkState.Stop) {
				}
			} else if (work instanceof WorkStateDeviceReady) {

				if (state == WorkState.Stop) {
					// A confirm popup that is still showing is closed before the connected state
					// is displayed.
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
						popup = null;
					}

					TextView tvConnecting = (TextView) findViewById(R.id.tvConnecting);
					tvConnecting.setText(getString(R.string.connected_mannequin));

					startConnectedAnimation();
				}
			} else if (work instanceof WorkStateDisconnected) {

				if (state == WorkState.Stop) {

					WorkStateDisconnected theWork = (WorkStateDisconnected) work;

					popupConfirmCancel = new PopupConfirmCancel(getContext(), theWork, getString(R.string.retry_connect_title), getString(R.string.retry_connect), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry replays the wait and the bond request; any other button clears
							// the stored device and MAC and goes back to mannequin selection.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								startFakedAnimation();
							} else {
								MyProfileMgr mfMgr = MyProfileMgr.getInstance();
								mfMgr.setDevice(null);
								mfMgr.setMac("");
								gotoActivity(StudentConnectMannequinActivity.class);
								finish();
							}
						}
					});

					popupConfirmCancel.show();
				}
			}
		}
	};
}
