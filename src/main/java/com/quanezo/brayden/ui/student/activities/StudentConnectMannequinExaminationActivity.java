/*
 * Runs the student's mannequin check before the main menu: a one-shot loader animation plays, then
 * a CPR-mode status request goes out for the current profile. The beacon listener is registered
 * between onStart and onStop. It reacts to this user's status report by raising condition, battery
 * and firmware popups and sending a calibration request, and it reacts to the calibration report
 * by trying to move on. Each popup's button and the calibration report lead to gotoNextIfNoPopup,
 * which plays a second animation and opens the main menu only once no tracked popup is showing. An
 * accepted firmware upgrade leaves for the upgrade screen instead.
 */
package com.quanezo.brayden.ui.student.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_CONDITION;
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
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConditionList;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.DfuMgr;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class StudentConnectMannequinExaminationActivity extends
		MoaMoaBaseActivity implements StudentMode {
	private static final String TAG = StudentConnectMannequinExaminationActivity.class
			.getSimpleName();

	private ImageView ivLoading;
	private AnimationDrawable frameAnimation;
	/**
	 * Passed with the listener to the beacon so that result callbacks are posted through this
	 * handler.
	 */
	private Handler handler = new Handler();

	/**
	 * Popups are kept as fields so gotoNextIfNoPopup can ask whether any is still showing; a null
	 * field means that popup was never created.
	 */
	PopupConfirm popupBattery;
	PopupConditionList popupConditionList;
	PopupConfirmCancel popupUpgrade;
	PopupConfirm popupUpgradeForcely;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.student_connect_mannequin_examination_activity);
		init();
	}

	@SuppressWarnings("static-access")
	private void init() {
		ivLoading = (ImageView) this.findViewById(R.id.ivLoading);

		// The status request is sent only when this first animation finishes, so the loader always
		// plays once in full before any mannequin request.
		startFakedAnimation();
	}

	@Override
	public void onStart() {
		super.onStart();
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener,
				handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
	}

	@SuppressLint("NewApi")
	private void startFakedAnimation() {
		((ImageView) ivLoading).setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable) ((ImageView) ivLoading)
				.getBackground();
		// One-shot, so the finish listener fires after a single pass instead of the drawable
		// looping.
		frameAnimation.setOneShot(true);
		ByAnimationUtils.startAnimation(frameAnimation,
				new ByAnimationUtils.IAnimationFinishListener() {
					@Override
					public void onAnimationFinished() {
						doRequestStatus();
					}
				});
	}

	@SuppressLint("NewApi")
	private void startDoneAnimation() {
		((ImageView) ivLoading).setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable) ((ImageView) ivLoading)
				.getBackground();
		frameAnimation.setOneShot(true);
		// Uses the same drawable as the opening animation, but here its end leads to doGotoNext,
		// so the main menu opens only after this pass finishes.
		ByAnimationUtils.startAnimation(frameAnimation,
				new ByAnimationUtils.IAnimationFinishListener() {
					@Override
					public void onAnimationFinished() {
						doGotoNext();
					}
				});
	}

	private void doRequestStatus() {
		MyProfileMgr mfMgr = MyProfileMgr.getInstance(this.getContext());
		mfMgr.getDevice();
		UserInfo userInfo = mfMgr.getMyProfile();

		// The reply arrives as a WorkRecvFromMannequinStatusReport through
		// mBeaconWorkResultListener.
		new WorkSendToMannequinStatusResquest(userInfo, RUN_AS.CPR).start();
	}

	/**
	 * Like doFirmwareUpgrade, this starts the target screen and then finishes this one, so it is
	 * not left on the back stack.
	 */
	protected void doGotoNext() {
		gotoActivity(MainMenuActivity.class);
		finish();
	}

	protected void doFirmwareUpgrade() {
		gotoActivity(StudentConnectMannequinUpgradeActivity.class);
		finish();
	}

	/**
	 * Acts only on works that reached Stop; every other state is ignored.
	 */
	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			switch (state) {
			case Stop:
				if (work instanceof WorkRecvFromMannequinStatusReport) {
					WorkRecvFromMannequinStatusReport theWork = (WorkRecvFromMannequinStatusReport) work;
					UserInfo userInfo = theWork.getUserInfo();
					// Reference comparison: a report carrying a different UserInfo object than
					// this activity's is ignored.
					if (userInfo == getUserInfo()) {
						userInfo = getUserInfo();

						// All three checks run back to back, so several popups can be open at
						// once, and the calibration request is sent whichever popups appeared.
						showPopupCheckListIfNeeded();
						showBatteryIfNeeded(theWork);
						showPopupFirmwareUpgradeIfNeeded();

						new WorkSendToMannequinCalibrationResquest(userInfo)
								.start();
					}
				} else if (work instanceof WorkRecvFromMannequinCalibrationReport) {
					WorkRecvFromMannequinCalibrationReport theWork = (WorkRecvFromMannequinCalibrationReport) work;
					theWork.getStatus();
					// If any popup raised for the status report is still open, this returns, and
					// moving on waits for that popup's button.
					gotoNextIfNoPopup();
				}

				break;
			default:
				break;
			}
		}
	};

	private void showPopupCheckListIfNeeded() {
		UserInfo userInfo = getUserInfo();
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		ArrayList<MANNEQUIN_CONDITION> listCondition = mannequinStatus
				.getListCondition();

		// 정상이 아닌 리스트가 발견됬을때
		if (listCondition.size() != 0) {
			popupConditionList = new PopupConditionList(getContext(), userInfo,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							gotoNextIfNoPopup();
						}
					});
			popupConditionList.show();
		}
	}

	private void showPopupFirmwareUpgradeIfNeeded() {
		UserInfo userInfo = getUserInfo();

		// The forced check wins: when it holds, the optional upgrade popup is never built. Only
		// BUTTON_POSITIVE leads anywhere, to the upgrade screen; any other button does nothing
		// further here.
		if (DfuMgr.isNeedToDfuForcely(userInfo)) {
			popupUpgradeForcely = new PopupConfirm(getContext(),
					getString(R.string.popup_confirm),
					getString(R.string.popup_firmware_upgrade_forcely),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								doFirmwareUpgrade();
							}
						}
					});
			popupUpgradeForcely.show();
		} else if (DfuMgr.isNeedToDfu(userInfo)) {
			popupUpgrade = new PopupConfirmCancel(getContext(),
					getString(R.string.popup_confirm),
					getString(R.string.popup_firmware_upgrade),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								doFirmwareUpgrade();
							} else {
								// Declining the optional upgrade rejoins the normal flow, subject
								// to the other popups.
								gotoNextIfNoPopup();
							}
						}
					});
			popupUpgrade.show();
		}
	}

	private void showBatteryIfNeeded(WorkRecvFromMannequinStatusReport work) {
		UserInfo userInfo = getUserInfo();
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		// 배터리 잔량이 부족할때
		if (mannequinStatus.getBattery() <= BraydenUtils.BATTERY_LOW) {
			popupBattery = new PopupConfirm(getContext(), work,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							gotoNextIfNoPopup();
						}
					});
			popupBattery.show();
		}
	}

	/**
	 * Single gate for leaving the screen: it returns while any of the four tracked popups is
	 * showing, and otherwise starts the done animation. Example: if the battery popup is open when
	 * the calibration report arrives, this returns. When that popup's button is pressed, this runs
	 * again and, with nothing else open, proceeds.
	 */
	private void gotoNextIfNoPopup() {
		if ((popupConditionList != null && popupConditionList.isShowing())
				|| (popupUpgradeForcely != null && popupUpgradeForcely
						.isShowing())
				|| (popupUpgrade != null && popupUpgrade.isShowing())
				|| (popupBattery != null && popupBattery.isShowing())) {
			return;
		}
		startDoneAnimation();

	}
}
