/*
 * Fills each mannequin slot with a monitoring fragment bound to the user info at the same index,
 * and watches the shared beacon worker for disconnections. On start, and whenever a disconnect
 * work stops, update checks whether every student mannequin is disconnected. If so, it shows a
 * popup that ends any running training and returns to the connect screen. Training start and end
 * go to the training manager, and back presses are swallowed.
 */
package com.quanezo.brayden.ui.teacher.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.MonitoringMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;
import com.quanezo.brayden.ui.teacher.views.MannequinMonitoringFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class TeacherMonitoringActivity extends MoaMoaBaseActivity implements
		MonitoringMode {

	View fragment_place_listBeacons;


	BaseMannequin mannequin1;
	BaseMannequin mannequin2;
	BaseMannequin mannequin3;
	BaseMannequin mannequin4;
	BaseMannequin mannequin5;
	BaseMannequin mannequin6;

	/**
	 * Slot fragments, sized to BraydenUtils.COUNT_MANNEQUINS in init; entry i sits in the
	 * container named mannequin_container(i + 1) and shows user info entry i.
	 */
	BaseMannequin mannequins[];

	private Handler handler = new Handler();

	// ############### onCreate, onStart, onStop
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.teacher_monitoring_activity);
		init();
	}

	private void init() {
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();

		mannequins = new BaseMannequin[BraydenUtils.COUNT_MANNEQUINS];

		long xmS = System.currentTimeMillis();
		// Spacing in milliseconds between slot replacements: with 10, index 0 is posted at 10 ms
		// and index 2 at 30 ms.
		long delay = 10;
		for (int i = 0; i < mannequins.length; i++) {
			
			mannequins[i] = new MannequinMonitoringFragment();

			// For i = 0 this looks up the id named mannequin_container1; getIdentifier returns 0
			// when no such id exists.
			int containerId = getResources().getIdentifier(
					"mannequin_container" + (i + 1), "id", getPackageName());

			mannequins[i].setContainerId(containerId);

			// The user list must hold at least COUNT_MANNEQUINS entries, otherwise get(i) throws
			// IndexOutOfBoundsException.
			UserInfo userInfo = listUserInfo.get(i);
			mannequins[i].setUserInfo(userInfo);

			// stagger the fragment replacements
			handler.postDelayed(new ReplaceFragmentRunnable(mannequins[i], containerId), (i + 1) * delay);
		}

		fragment_place_listBeacons = findViewById(R.id.fragment_place_listBeacons);
	}

	/**
	 * Deferred task that puts one prepared fragment into its own container through the base
	 * activity's replaceFragment.
	 */
	private class ReplaceFragmentRunnable implements Runnable {

		Fragment fragment;
		int containerId;
		
		public ReplaceFragmentRunnable(Fragment fragment, int containerId) {
			this.fragment = fragment;
			this.containerId = containerId;
		}

		@Override
		public void run() {
			replaceFragment(containerId, fragment);
		}
		
		
	}

	@Override
	public void onStart() {
		super.onStart();

		WorkerBeacon.getInstance().addListener(this.mBeaconWorkResultListener, handler);

		// Checks once at start, so a state where all mannequins are already disconnected is
		// reported without waiting for a new event.
		update();
	}

	@Override
	public void onStop() {
		super.onStop();

		WorkerBeacon.getInstance().removeListener(this.mBeaconWorkResultListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// ########## onBackPressed
	@Override
	public void onBackPressed() {
		// do not go back
	}

	@Override
	public void goNext() {
		gotoActivity(TeacherMonitoringResultOverallActivity.class);
	}

	// ############## Assessment/Training events
	@Override
	public void startTraining() {
		super.startTraining();

		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());

		trainningMgr.startTeacherMonitoringTraining();
		
		// getMannequinHeaderView returns null when the slot's container or its header view cannot
		// be found, so those slots are skipped.
		for (BaseMannequin baseMannequin : mannequins) {
			MannequinHeaderView mannequinHeaderView = baseMannequin
					.getMannequinHeaderView();
			
			if (mannequinHeaderView != null) {
				mannequinHeaderView.update();
			}
		}
	}

	@Override
	public void endTraining() {
		super.endTraining();

		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
		trainningMgr.stopTeacherMonitoringTraining();
	}

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			
			// Only a finished disconnect work triggers the check; other works and states are
			// ignored.
			if( state == WorkState.Stop && work instanceof WorkStateDisconnected ) {
				update();
			}
		}
	};

	private void update() {
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		boolean allDisconneted = userInfoMgr.isAllStudentManaequinDisconnect();

		if (allDisconneted) {
			PopupConfirm popup = new PopupConfirm(getContext(), 
					getString(R.string.popup_confirm),
					getString(R.string.confirm_all_mannekin_is_disconnected), 
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
							
							// Stops the teacher monitoring training only when one is running, so
							// leaving after it has ended doesn't stop it a second time.
							if( trainningMgr.isStartedTraining() ) {
								trainningMgr.stopTeacherMonitoringTraining();
							}

							gotoActivity(TeacherConnectMannequinActivity.class);
							// Finishing removes this screen, so the teacher can't return to a
							// monitoring view with no connected mannequins.
							finish();
						}
					});

			popup.show();
		}
	}
}
