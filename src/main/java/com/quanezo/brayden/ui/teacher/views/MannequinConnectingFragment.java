/*
 * Shows a connecting animation for one slot and drives bonding. On creation it loops a frame
 * animation for 3 seconds, then stops it and starts a bond work for the user's MAC. When the
 * shared beacon worker reports a device-ready work stopping for that MAC, it plays the animation
 * once and then starts a WorkStateDeviceReadyWithAnimation for the user. A disconnect of that MAC
 * shows a popup: yes restarts the looping animation and the timed bond request, no clears the MAC
 * and swaps the slot to a search fragment.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkStateDeviceReadyWithAnimation;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmCancelView;
import com.quanezo.braydenpro.R;

public class MannequinConnectingFragment extends BaseMannequin {

	private static final String TAG = MannequinConnectingFragment.class
			.getSimpleName();

	private Handler handler = new Handler();

	View rootView;

	private ImageView ivMannequin;

	/**
	 * Holds the drawable started most recently by either animation method; the delayed task reads
	 * the field when it fires, not when it is posted.
	 */
	private AnimationDrawable frameAnimation;

	MoaMoaBaseActivity activity;

	MannequinHeaderView mannequinHeaderView;

	private WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {

			// Final so the popup callback can clear this user's MAC.
			final UserInfo userInfo = getUserInfo();

			if (work instanceof WorkStartBond) {
				if (state == WorkState.Stop) {

				} else {

				}
			} else if (work instanceof WorkStateDeviceReady) {
				if (state == WorkState.Stop) {

					WorkStateDeviceReady theWork = (WorkStateDeviceReady) work;
					// Device-ready works from the shared worker are not tied to this slot; only
					// this user's MAC starts the connected animation.
					if (theWork.getAddress().equals(userInfo.getMac())) {
						startConnectedAnimation(new WorkStateDeviceReadyWithAnimation(
								userInfo));
					}
				} else {

				}

			} else if (work instanceof WorkStateDisconnected
					&& state == WorkState.Stop) {
				WorkStateDisconnected theWork = (WorkStateDisconnected) work;
				if (theWork.getAddress().equals(userInfo.getMac())) {

					PopupConfirmCancelView popup = (PopupConfirmCancelView) rootView
							.findViewById(R.id.PopupConfirmCancelView);
					popup.show(theWork,
							new PopupConfirmCancelView.OnClickListener() {

								@Override
								public void onClick(int which) {
									// Yes restarts startFakedAnimation, which also schedules
									// another bond request 3000 ms later.
									if (which == R.id.btn_yes) {
										// continue
										startFakedAnimation();
									} else {
										userInfo.setMac("");
										MannequinSearchFragment next = new MannequinSearchFragment();
										next.copyProperties(MannequinConnectingFragment.this);

										activity.replaceFragment(getContainerId(),
												next);
									}
								}
							});
				}
			}
		}
	};

	private WorkerResultListener workerResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.mannequin_connecting_fragment,
				container, false);

		init();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		update();

		WorkerBeacon.getInstance().addListener(workerBeaconResultListener,
				handler);

		getUserInfo().getWorkerBeacon()
				.addListener(workerResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();

		WorkerBeacon.getInstance().removeListener(workerBeaconResultListener);

		getUserInfo().getWorkerBeacon().removeListener(workerResultListener);
	}

	private void init() {
		ivMannequin = (ImageView) rootView.findViewById(R.id.ivMannequin);

		mannequinHeaderView = (MannequinHeaderView) rootView
				.findViewById(R.id.mannequinHeaderView);

		mannequinHeaderView.setUserInfo(getUserInfo());

		activity = (MoaMoaBaseActivity) getActivity();

		// Each time the view is created, a bond request is scheduled 3000 ms after the looping
		// animation starts.
		startFakedAnimation();
	}

	private void update() {
		mannequinHeaderView.update();
	}

	@SuppressLint("NewApi")
	private void startFakedAnimation()

	{
		// Both animation methods use the same resource; the cast requires it to be a frame
		// animation list.
		ivMannequin.setBackgroundResource(R.anim.student_conneting_progress);
		frameAnimation = (AnimationDrawable) ivMannequin.getBackground();
		// Loops until the delayed task below stops it.
		frameAnimation.setOneShot(false);

		ByAnimationUtils.startAnimation(frameAnimation,
				new ByAnimationUtils.IAnimationFinishListener() {

					@Override
					public void onAnimationFinished() {
					}
				});

		// stop the looping animation after a while and request bonding
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				frameAnimation.stop();

				// Bonding is requested only after the animation stops, 3000 ms after
				// startFakedAnimation ran.
				doRequestBondMannequin();
			}
		}, 3000);
	}

	private void doRequestBondMannequin() {
		UserInfo userInfo = getUserInfo();
		// Starts a bond work carrying this user and the MAC stored on it.
		new WorkStartBond(userInfo, userInfo.getMac()).start();
	}

	@SuppressLint("NewApi")
	private void startConnectedAnimation(final WorkStateDeviceReadyWithAnimation work) {
		ivMannequin.setBackgroundResource(R.anim.student_conneting_progress);

		frameAnimation = (AnimationDrawable) ivMannequin.getBackground();
		// Plays once, unlike the connecting loop, so the finish callback can lead on to the next
		// step.
		frameAnimation.setOneShot(true);

		ByAnimationUtils.startAnimation(frameAnimation,
				new ByAnimationUtils.IAnimationFinishListener() {

					@Override
					public void onAnimationFinished() {
						try {
							// Waits 500 ms after the animation ends before moving on; the sleep
							// blocks whichever thread ByAnimationUtils calls this listener on.
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}

						doGotoNext(work);
					}
				});
	}

	/**
	 * Protected so a subclass can change what follows a ready device; by default it starts the
	 * given work.
	 */
	protected void doGotoNext(WorkStateDeviceReadyWithAnimation theWork) {
		theWork.start();
	}

}
