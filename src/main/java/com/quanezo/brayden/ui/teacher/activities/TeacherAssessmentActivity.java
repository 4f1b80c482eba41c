/*
 * Runs a teacher-led assessment session with two checklists: general steps and AED steps, each
 * tagged with an AED value and shown under a header toggle. Clicking an item builds works that
 * delete the previous record for that step and insert a new one stamped with the time elapsed
 * since training started. Until training starts, these works are queued in listWorkBeforeStart;
 * startTraining runs and empties the queue. The start, retry and end buttons move the screen
 * between idle and running states, and retry also rebuilds both fragments and resets both
 * checklists. While the activity is started, it listens to seven beacon workers; when the watched
 * device disconnects, a popup stops training and closes the screen.
 */
package com.quanezo.brayden.ui.teacher.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.workers.WorkerBeacon1;
import com.quanezo.brayden.framework.workers.WorkerBeacon2;
import com.quanezo.brayden.framework.workers.WorkerBeacon3;
import com.quanezo.brayden.framework.workers.WorkerBeacon4;
import com.quanezo.brayden.framework.workers.WorkerBeacon5;
import com.quanezo.brayden.framework.workers.WorkerBeacon6;
import com.quanezo.brayden.framework.works.mannequin.WorkDeletePreviousAED;
import com.quanezo.brayden.framework.works.mannequin.WorkInsertAED;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AssessmentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.AssessmentOnTrainingTimeFragment;
import com.quanezo.brayden.ui.teacher.views.AssessmentFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherAssessmentActivity extends MoaMoaBaseActivity implements AssessmentMode {

	View layoutUseCheckList;
	CheckedTextView chkAssessment_check_list, assessment_check_list_1, assessment_check_list_2, assessment_check_list_3,
			assessment_check_list_4;

	View layoutUseAed;
	CheckedTextView chkAssessment_aed, chkAssessment_aed_1, chkAssessment_aed_2, chkAssessment_aed_3, chkAssessment_aed_4,
			chkAssessment_aed_5;

	TextView btnStartTraining;
	TextView btnEndTraining;
	TextView btnRetryTraining;

	private Handler handler = new Handler();
	UserInfo userInfo;

	/**
	 * Works created by item clicks before training starts, run in click order by startTraining and
	 * dropped by clearAed.
	 */
	List<Work> listWorkBeforeStart = new ArrayList<Work>();
	/**
	 * Number of shock clicks since the last reset; it selects the check-mark image for the shock
	 * item.
	 */
	int countCountShockDelivery = 0;
	/**
	 * Index 0 is the reset image, indexes 1 to 10 match that many shocks, and the last entry is
	 * used for any count from 11 up.
	 */
	int[] idCountShockDelivery = new int[] { R.drawable.x_check_icon, R.drawable.x_popup_check_icon_01,
			R.drawable.x_popup_check_icon_02, R.drawable.x_popup_check_icon_03, R.drawable.x_popup_check_icon_04,
			R.drawable.x_popup_check_icon_05, R.drawable.x_popup_check_icon_06, R.drawable.x_popup_check_icon_07,
			R.drawable.x_popup_check_icon_08, R.drawable.x_popup_check_icon_09, R.drawable.x_popup_check_icon_10,
			R.drawable.x_popup_check_icon_10over, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_assessment_activity);

		init();
	}

	/**
	 * 프레임먼트 생성(초기화)
	 */
	private void init() {
		// userInfo must be set before any click handler or training call, since all of them read
		// its start state, start time and device address.
		userInfo = getUserInfo();

		Fragment fragment = new AssessmentFragment();
		replaceFragment(R.id.fragment_place_mannequinAssessmentFragment, fragment);

		fragment = new AssessmentOnTrainingTimeFragment();
		replaceFragment(R.id.fragment_place_AssessmentOnTrainingTimeFragment, fragment);

		btnStartTraining = (TextView) findViewById(R.id.btnStartTraining);
		btnStartTraining.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shock count starts from zero for each new run.
				countCountShockDelivery = 0;

				btnStartTraining.setVisibility(View.GONE);
				btnRetryTraining.setVisibility(View.VISIBLE);
				btnEndTraining.setVisibility(View.VISIBLE);

				// startTraining is reached through the base-class reference, so this activity's
				// override runs and flushes the queued works.
				MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
				activity.startTraining();
			}
		});

		btnEndTraining = (TextView) findViewById(R.id.btnEndTraining);
		btnEndTraining.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ending saves the session state through endTraining before the screen closes.
				MoaMoaBaseActivity activity = ((MoaMoaBaseActivity) getContext());
				activity.endTraining();
				activity.finish();
			}
		});

		btnRetryTraining = (TextView) findViewById(R.id.btnRetryTraining);
		btnRetryTraining.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry ends the current run, then returns the screen to the idle state with new
				// fragments and cleared checklists, ready for another start.
				MoaMoaBaseActivity activity = ((MoaMoaBaseActivity) getContext());
				activity.endTraining();

				btnStartTraining.setVisibility(View.VISIBLE);
				btnRetryTraining.setVisibility(View.GONE);
				btnEndTraining.setVisibility(View.GONE);

				Fragment fragment = new AssessmentFragment();
				replaceFragment(R.id.fragment_place_mannequinAssessmentFragment, fragment);

				fragment = new AssessmentOnTrainingTimeFragment();
				replaceFragment(R.id.fragment_place_AssessmentOnTrainingTimeFragment, fragment);

				countCountShockDelivery = 0;
				clearAed();
			}
		});

		layoutUseCheckList = (View) findViewById(R.id.layoutUseCheckList);
		chkAssessment_check_list = (CheckedTextView) findViewById(R.id.chkAssessment_check_list);
		chkAssessment_check_list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chkAssessment_check_list.toggle();
				// Unchecked means the item list is shown and checked means it is hidden; the item
				// handlers set the header to checked once any item is ticked.
				if (chkAssessment_check_list.isChecked() == false) {
					layoutUseCheckList.setVisibility(View.VISIBLE);
				} else {
					layoutUseCheckList.setVisibility(View.GONE);
				}
			}
		});
		
		assessment_check_list_1 = (CheckedTextView) findViewById(R.id.assessment_check_list_1);
		assessment_check_list_2 = (CheckedTextView) findViewById(R.id.assessment_check_list_2);
		assessment_check_list_3 = (CheckedTextView) findViewById(R.id.assessment_check_list_3);
		assessment_check_list_4 = (CheckedTextView) findViewById(R.id.assessment_check_list_4);

		assessment_check_list_1.setOnClickListener(new OnClickCheckList());
		assessment_check_list_2.setOnClickListener(new OnClickCheckList());
		assessment_check_list_3.setOnClickListener(new OnClickCheckList());
		assessment_check_list_4.setOnClickListener(new OnClickCheckList());

		// The tags carry the AED step each item records; sendWorkInsertAED and endTraining read
		// them back.
		assessment_check_list_1.setTag(AED.CHECK_RESPONSE);
		assessment_check_list_2.setTag(AED.CALL_RESCUE);
		assessment_check_list_3.setTag(AED.CHECK_BREATHE);
		assessment_check_list_4.setTag(AED.CHECK_PULSE);

		layoutUseAed = (View) findViewById(R.id.layoutUseAed);
		chkAssessment_aed = (CheckedTextView) findViewById(R.id.chkAssessment_aed);
		chkAssessment_aed_1 = (CheckedTextView) findViewById(R.id.chkAssessment_aed_1);
		chkAssessment_aed_2 = (CheckedTextView) findViewById(R.id.chkAssessment_aed_2);
		chkAssessment_aed_3 = (CheckedTextView) findViewById(R.id.chkAssessment_aed_3);
		chkAssessment_aed_4 = (CheckedTextView) findViewById(R.id.chkAssessment_aed_4);
		chkAssessment_aed_5 = (CheckedTextView) findViewById(R.id.chkAssessment_aed_5);

		chkAssessment_aed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chkAssessment_aed.toggle();

				if (chkAssessment_aed.isChecked() == false) {
					layoutUseAed.setVisibility(View.VISIBLE);
				} else {
					layoutUseAed.setVisibility(View.GONE);
				}
			}
		});

		chkAssessment_aed_1.setOnClickListener(new OnClickAed());
		chkAssessment_aed_2.setOnClickListener(new OnClickAed());
		chkAssessment_aed_3.setOnClickListener(new OnClickAed());
		// The shock item uses its own handler because it counts repeated shocks instead of
		// toggling.
		chkAssessment_aed_4.setOnClickListener(new OnClickShockDeliver());
		chkAssessment_aed_5.setOnClickListener(new OnClickAed());

		chkAssessment_aed_1.setTag(AED.TURN_ON);
		chkAssessment_aed_2.setTag(AED.ATTACH_THE_PAD_CORRECTLY);
		chkAssessment_aed_3.setTag(AED.DIRECT_PEOPLE_TO_DO_NOT_TOUCH_THE_PATIENT);
		chkAssessment_aed_4.setTag(AED.SHOCK_DELIVER);
		chkAssessment_aed_5.setTag(AED.DO_CPR);

		// Brings both groups to their start state: headers unchecked with lists shown, every item
		// unchecked and the shock image reset.
		clearAed();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same listener goes to all seven beacon workers, so a disconnect reported by any of
		// them reaches this screen; onStop removes each registration.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon1.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon2.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon3.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon4.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon5.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon6.getInstance().addListener(mBeaconWorkResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon1.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon2.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon3.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon4.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon5.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon6.getInstance().removeListener(mBeaconWorkResultListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void goNext() {
	}

	@Override
	public void startTraining() {
		super.startTraining();
		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
		trainningMgr.startTeacherAssessmentTraining(userInfo);

		// Queued works run only after the assessment training has started, so any time-based logic
		// in them sees a started session; their stored time is 0 because they were created before
		// the start.
		for (Work work : listWorkBeforeStart) {
			work.start();
		}
		
		// Clearing stops the same works from running again on a later start.
		listWorkBeforeStart.clear();
	}

	@Override
	public void endTraining() {
		super.endTraining();

		// A header that is still unchecked here means no item in that group was ticked, and
		// earlier records for all of its steps are deleted.
		if (chkAssessment_check_list.isChecked() == false) {
			new WorkDeletePreviousAED(userInfo, (AED) assessment_check_list_1.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) assessment_check_list_2.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) assessment_check_list_3.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) assessment_check_list_4.getTag()).start();
		}

		if (chkAssessment_aed.isChecked() == false) {
			new WorkDeletePreviousAED(userInfo, (AED) chkAssessment_aed_1.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) chkAssessment_aed_2.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) chkAssessment_aed_3.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) chkAssessment_aed_4.getTag()).start();
			new WorkDeletePreviousAED(userInfo, (AED) chkAssessment_aed_5.getTag()).start();
		}

		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
		// False here contrasts with the disconnect path, which passes true.
		trainningMgr.stopTeacherAssessmentTraining(userInfo, false);
	}

	/**
	 * Back is ignored, so the screen closes only through the end button or the disconnect popup.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void clearAed() {
		// Queued works from an earlier setup are dropped, so a retry does not replay old clicks.
		listWorkBeforeStart.clear();

		// checked, then clicked: toggles to unchecked and shows the item list
		chkAssessment_check_list.setChecked(true);
		// The header is set to checked first so the click toggles it to unchecked and its handler
		// shows the item list, whatever its state was before.
		chkAssessment_check_list.performClick();
		assessment_check_list_1.setChecked(false);
		assessment_check_list_2.setChecked(false);
		assessment_check_list_3.setChecked(false);
		assessment_check_list_4.setChecked(false);

		chkAssessment_aed.setChecked(true);
		chkAssessment_aed.performClick();
		chkAssessment_aed_1.setChecked(false);
		chkAssessment_aed_2.setChecked(false);
		chkAssessment_aed_3.setChecked(false);
		chkAssessment_aed_4.setChecked(false);
		chkAssessment_aed_5.setChecked(false);

		countCountShockDelivery = 0;
		// Resets the shock item's image to index 0 to match the zero count.
		chkAssessment_aed_4.setCheckMarkDrawable(idCountShockDelivery[0]);
	}

	private void sendWorkInsertAED(CheckedTextView v) {
		List<Work> listWork = new ArrayList<Work>();

		AED aed = (AED) v.getTag();

		long currentTime = System.currentTimeMillis();
		// The elapsed time is measured from training start. For example, a start at 10,000 ms and
		// a click at 25,500 ms record 15,500; before the start, 0 is stored.
		long time = currentTime - userInfo.getTrainingStartTimeInMili();
		if (userInfo.isStarted() == false)
			time = 0;

		// Shock records are not replaced, so every shock click adds another record; other steps
		// keep at most one record.
		if (aed != AED.SHOCK_DELIVER) {
			listWork.add(new WorkDeletePreviousAED(userInfo, aed));
		}

		// An item that was just unticked only deletes its earlier record.
		if (v.isChecked()) {
			listWork.add(new WorkInsertAED(userInfo, aed, time));
		}

		// Before the start, works are queued in click order, so a tick then an untick queues
		// insert then delete, and the step ends up with no record.
		if (userInfo.isStarted() == false) {
			listWorkBeforeStart.addAll(listWork);
		} else {
			for (Work work : listWork) {
				work.start();
			}
		}
	}

	private class OnClickAed implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckedTextView checkedTextView = (CheckedTextView) v;
			// The item is toggled before the works are built, so isChecked in sendWorkInsertAED
			// already holds the new state.
			checkedTextView.toggle();

			sendWorkInsertAED(checkedTextView);

			// Any ticked item marks the group header checked and hides the list; unticking every
			// item does not bring the list back.
			if (chkAssessment_aed_1.isChecked() || chkAssessment_aed_2.isChecked() || chkAssessment_aed_3.isChecked()
					|| chkAssessment_aed_4.isChecked() || chkAssessment_aed_5.isChecked()) {
				chkAssessment_aed.setChecked(true);
				layoutUseAed.setVisibility(View.GONE);
			}
		}
	}

	private class OnClickCheckList implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckedTextView checkedTextView = (CheckedTextView) v;
			checkedTextView.toggle();

			sendWorkInsertAED(checkedTextView);

			if (assessment_check_list_1.isChecked() || assessment_check_list_2.isChecked()
					|| assessment_check_list_3.isChecked() || assessment_check_list_4.isChecked()) {
				chkAssessment_check_list.setChecked(true);
				layoutUseCheckList.setVisibility(View.GONE);
			}
		}
	}

	private class OnClickShockDeliver implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckedTextView checkedTextView = (CheckedTextView) v;
			// Shock delivery never unticks; each click counts as one more shock.
			checkedTextView.setChecked(true);

			sendWorkInsertAED(checkedTextView);

			countCountShockDelivery++;

			int idImage = 0;
			try {
				// The count is incremented first, so the first shock shows index 1. Counts past
				// the end of the array raise an exception, and the catch falls back to the last
				// image.
				idImage = idCountShockDelivery[countCountShockDelivery];
			} catch (Exception e) {
				idImage = idCountShockDelivery[idCountShockDelivery.length - 1];
			}

			checkedTextView.setCheckMarkDrawable(idImage);

			if (chkAssessment_aed_1.isChecked() || chkAssessment_aed_2.isChecked() || chkAssessment_aed_3.isChecked()
					|| chkAssessment_aed_4.isChecked() || chkAssessment_aed_5.isChecked()) {
				chkAssessment_aed.setChecked(true);
				layoutUseAed.setVisibility(View.GONE);
			}
		}
	}
	

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, final Work work, WorkState state) {

			// Only finished disconnect works matter; other work states are ignored.
			if (state == WorkState.Stop && work instanceof WorkStateDisconnected) {

				WorkStateDisconnected theWork = (WorkStateDisconnected) work;

				// Only a disconnect of the device bound to this user opens the popup; other beacon
				// devices are ignored.
				if (userInfo.getMac().equals(theWork.getAddress())) {

					PopupConfirm popup = new PopupConfirm(getContext(), theWork,
							getString(R.string.disconnect_title), getString(R.string.disconnect),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
									// Training is stopped only if it is still running, for example
									// when the disconnect arrives before the start button is
									// pressed.
									if (trainningMgr.isStartedTraining()) {
										trainningMgr.stopTeacherAssessmentTraining(userInfo, true);
									}
									
									// The stored device address is cleared before the screen
									// closes.
									userInfo.setMac("");
									finish();
								}
							});
					popup.show();
				}
			}
		}
	};
}
