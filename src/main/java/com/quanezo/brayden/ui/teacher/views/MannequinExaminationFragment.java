/*
 * Drives the mannequin check that runs before a session can go on. A one-shot loading animation
 * plays first, and when it finishes a status request is sent in CPR mode. When this user's status
 * report comes back, the battery and firmware popups may be shown and a calibration request is
 * sent. When this user's calibration report comes back, the screen moves on, after a second
 * animation, if no popup is visible. Both listeners are attached in onStart and removed in onStop,
 * and their callbacks are posted through the fragment's handler. A disconnect of this user's
 * mannequin offers a reconnect or a new search.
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

import com.quanezo.brayden.framework.protocol.mannequin.RUN_AS;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinCalibrationReport;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinStatusReport;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinCalibrationResquest;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinStatusResquest;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.popup.PopupConditionList;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.DfuMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmCancelView;
import com.quanezo.brayden.ui.common.views.PopupConfirmView;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinExaminationActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherAssessmentPrepareActivity;
import com.quanezo.braydenpro.R;

public class MannequinExaminationFragment extends BaseMannequin {

	private static final String TAG = StudentConnectMannequinExaminationActivity.class.getSimpleName();
	
	MoaMoaBaseActivity activity;
	
	private ImageView ivLoading;
	MannequinHeaderView mannequinHeaderView;
	private AnimationDrawable frameAnimation;
	PopupConditionList popupConditionList;
	
	View rootView;
	/**
	 * Passed with each listener, so worker callbacks are posted to the looper this Handler was
	 * built on and can touch the views.
	 */
	private Handler handler = new Handler();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mannequin_examination_fragment, container, false);
		
		// init looks up views in rootView, so it must run after the inflate above.
		init();
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reports that arrive between onStop and the next onStart are not seen, because the
		// listeners are only attached while the fragment is started.
		update();
		WorkerBeacon.getInstance().addListener(workerBeaconResultListener, handler);
		getUserInfo().getWorkerBeacon().addListener(workerResultListener, handler);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(workerBeaconResultListener);
		getUserInfo().getWorkerBeacon().removeListener(workerResultListener);
	}
	
	private void init() {
		ivLoading = (ImageView)rootView.findViewById(R.id.ivLoading);
		mannequinHeaderView = (MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
		mannequinHeaderView.setUserInfo(getUserInfo());
		activity = (MoaMoaBaseActivity)getActivity();
		// Starts the chain: the status request goes out only after this animation ends.
		startFakedAnimation();
		setMannequinLight(rootView);
	}

	private void update() {
		mannequinHeaderView.update();
	}

	/**
	 * Watches the global beacon. Only a disconnect whose address equals the user's MAC opens the
	 * popup, so disconnects of other mannequins are ignored.
	 */
	private WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(work instanceof WorkStateDisconnected && state == WorkState.Stop) {
				// 커브넷이 끊어졌다.
				final WorkStateDisconnected theWork = (WorkStateDisconnected)work;
				if (theWork.getAddress().equals(userInfo.getMac())) {
					
					PopupConfirmCancelView popup = (PopupConfirmCancelView)rootView.findViewById(R.id.PopupConfirmCancelView);
					popup.show(theWork, new PopupConfirmCancelView.OnClickListener() {
						@Override
						public void onClick(int which) {
							// Yes reconnects to the same mannequin. Any other button clears the
							// MAC and goes back to searching. Both next fragments copy this
							// fragment's properties first.
							if(which == R.id.btn_yes) {
								MannequinConnectingFragment next = new MannequinConnectingFragment();
								next.copyProperties(MannequinExaminationFragment.this);
								activity.replaceFragment(getContainerId(), next);
							} else {
								// Cleared before the search fragment copies this fragment's
								// properties.
								userInfo.setMac("");
								
								MannequinSearchFragment next = new MannequinSearchFragment();
								next.copyProperties(MannequinExaminationFragment.this);
								activity.replaceFragment(getContainerId(), next);
							}
						}
					});
				}
			}
		}

	};
	
	/**
	 * Listens on the user's own worker beacon and reacts only to finished works whose UserInfo
	 * equals this fragment's. Reports meant for other users are skipped.
	 */
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			UserInfo userInfo = getUserInfo();
			if(state == WorkState.Stop) {
				if (work instanceof WorkRecvFromMannequinStatusReport) {
					WorkRecvFromMannequinStatusReport theWork = (WorkRecvFromMannequinStatusReport)work;
					UserInfo userInfoFromTheWork = theWork.getUserInfo();
					if(userInfoFromTheWork.equals(userInfo)) {
						/**
						 * 받은 메시지가 자기가 보낸 메시지이다.
						 */
						showPopupCheckListIfNeeded();
						// The popups are shown before the calibration request is sent, so they are
						// already visible when the calibration report later checks for them.
						showBatteryIfNeeded(theWork);
						showPopupFirmwareUpgradeIfNeeded();

						WorkSendToMannequinCalibrationResquest workSendToMannequinCalibrationResquest = new WorkSendToMannequinCalibrationResquest(userInfo);
						workSendToMannequinCalibrationResquest.start();
					}
				} else if (work instanceof WorkRecvFromMannequinCalibrationReport) {
					WorkRecvFromMannequinCalibrationReport theWork = (WorkRecvFromMannequinCalibrationReport)work;
					UserInfo userInfoFromTheWork = theWork.getUserInfo();
					if(userInfoFromTheWork.equals(userInfo)) {
						/**
						 * 받은 메시지가 자기가 보낸 메시지이다.
						 */
						theWork.getStatus();
						
						MoaMoaBaseActivity activity = (MoaMoaBaseActivity)getActivity();
						// If any popup is still showing, nothing happens here. The battery popup's
						// click and the optional upgrade's cancel both call gotoNextIfNoPopup
						// again, so the step is retried from there.
						gotoNextIfNoPopup();
					}
				}
			}
		}
	};

	
	@SuppressLint("NewApi")
	private void startFakedAnimation() {
		ivLoading.setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable)ivLoading.getBackground();
		frameAnimation.setOneShot(true);
		
		ByAnimationUtils.startAnimation(frameAnimation, new ByAnimationUtils.IAnimationFinishListener() {
			
			@Override
			public void onAnimationFinished() {
				// The status request is sent straight from the animation callback, without going
				// through the handler.
				doRequestStatus();
			}
		});
	}

	@SuppressLint("NewApi")
	private void startDoneAnimation() {
		ivLoading.setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable)ivLoading.getBackground();
		frameAnimation.setOneShot(true);
		
		ByAnimationUtils.startAnimation(frameAnimation, new ByAnimationUtils.IAnimationFinishListener() {
			
			@Override
			public void onAnimationFinished() {
				// The fragment replacement is posted through the handler, so it runs on the
				// handler's looper rather than inside the animation callback.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						doGotoNext();
					}
				});
			}
		});
	}

	private void doRequestStatus() {
		UserInfo userInfo = getUserInfo();
		/**
		 * 마네킹에 상태 요청하기.
		 */
		WorkSendToMannequinStatusResquest workSendToMannequinStatusResquest = new WorkSendToMannequinStatusResquest(userInfo, RUN_AS.CPR);
		workSendToMannequinStatusResquest.start();
	}

	protected void doGotoNext() {
		// The host activity's type picks the next screen: the teacher assessment activity gets the
		// assessment-prepare fragment, and any other activity gets the student information
		// fragment.
		if (activity instanceof TeacherAssessmentPrepareActivity) {
			MannequinAssessmentPrepareFragment next = new MannequinAssessmentPrepareFragment();
			next.copyProperties(this);
			activity.replaceFragment(getContainerId(), next);
		} else {
			MannequinInputStudentInformationFragment next = new MannequinInputStudentInformationFragment();
			
			next.copyProperties(this);
			
			activity.replaceFragment(getContainerId(), next);
		}
		
		UserInfo userInfo = getUserInfo();
	}
	
	private void showPopupCheckListIfNeeded() {
	}

	protected void doFirmwareUpgrade() {
		MannequinUpdateFragment next = new MannequinUpdateFragment();
		next.copyProperties(this);
		activity.replaceFragment(getContainerId(), next);
	}
	
	private void showPopupFirmwareUpgradeIfNeeded() {
		UserInfo userInfo = getUserInfo();
		
		// The forced check is tested first, so a mannequin that needs both only sees the forced
		// popup. That popup's single button always leads to the update screen, with no path to the
		// next screen.
		if(DfuMgr.isNeedToDfuForcely(userInfo)) {
	        PopupConfirmView popup = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmViewUpgrade);
	        popup.show(getString(R.string.popup_confirm), getString(R.string.popup_firmware_upgrade_forcely), new PopupConfirmView.OnClickListener() {
	                @Override
	                public void onClick(int which) {
	                	doFirmwareUpgrade();
	                }
	        });
			
		} else if(DfuMgr.isNeedToDfu(userInfo)) {
	        // The optional upgrade popup lets the user decline. Declining re-checks the popups and
	        // moves on if none are visible.
	        PopupConfirmCancelView popup = (PopupConfirmCancelView)rootView.findViewById(R.id.PopupConfirmCancelViewUpgrade);
	        popup.show(getString(R.string.popup_confirm), getString(R.string.popup_firmware_upgrade), new PopupConfirmCancelView.OnClickListener() {
				
				@Override
				public void onClick(int which) {
					if(which == R.id.btn_yes) {
						doFirmwareUpgrade();
					} else {
						gotoNextIfNoPopup();
					}
				}
			});
		}
	}

	private void showBatteryIfNeeded(WorkRecvFromMannequinStatusReport theWork) {
		UserInfo userInfo = getUserInfo();
		
		// The level comes from the status held in the user info, while the report itself is only
		// handed to the popup.
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		
		PopupConfirmView popup = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmView);
		
		// The bound is inclusive: a battery reading exactly equal to BATTERY_LOW still shows the
		// warning.
		if (mannequinStatus.getBattery() <= BraydenUtils.BATTERY_LOW) {
	        popup.showBattery(theWork, new PopupConfirmView.OnClickListener() {
	                @Override
	                public void onClick(int which) {
	                    /**
	                        * 다음 화면을 보내줘야 한다.
	                        */
		        		gotoNextIfNoPopup();
	                }
	        });
		}
	}

	/**
	 * A popup whose view is not found (null) counts as hidden. For example, if only the battery
	 * popup is visible, this does nothing until that popup's click calls it again.
	 */
	private void gotoNextIfNoPopup() {
        PopupConfirmView popup1 = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmView);
        PopupConfirmCancelView popup2 = (PopupConfirmCancelView)rootView.findViewById(R.id.PopupConfirmCancelView);
        PopupConfirmView popup3 = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmViewUpgrade);
        PopupConfirmCancelView popup4 = (PopupConfirmCancelView)rootView.findViewById(R.id.PopupConfirmCancelViewUpgrade);

		if((popup1 == null || popup1.getVisibility() != View.VISIBLE)
		&& (popup2 == null || popup2.getVisibility() != View.VISIBLE)
		&& (popup3 == null || popup3.getVisibility() != View.VISIBLE)
		&& (popup4 == null || popup4.getVisibility() != View.VISIBLE)
		&& (popupConditionList == null || !popupConditionList.isShowing())
		) {
			// Replays the same loader animation, and its end callback opens the next screen.
			startDoneAnimation();
		}
	}

}
