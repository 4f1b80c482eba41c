/*
 * Shows a connected mannequin slot ready for assessment. The start button opens the teacher
 * assessment activity with the user's id as an extra. While started, it listens on the shared
 * beacon worker for this user's MAC being disconnected and then shows a popup: yes swaps the slot
 * to a connecting fragment, no clears the MAC and swaps it to a search fragment. Both listeners
 * added in onStart are removed in onStop.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmCancelView;
import com.quanezo.brayden.ui.teacher.activities.TeacherAssessmentActivity;
import com.quanezo.braydenpro.R;

public class MannequinAssessmentPrepareFragment extends BaseMannequin {

	Handler handler = new Handler();

	View rootView;

	Button btnStartTest;

	MoaMoaBaseActivity activity;

	MannequinHeaderView mannequinHeaderView;

	private WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// The shared worker is not tied to one slot, so the address check keeps other
			// mannequins' disconnects from opening this slot's popup.
			if (work instanceof WorkStateDisconnected
					&& state == WorkState.Stop) {
				WorkStateDisconnected theWork = (WorkStateDisconnected) work;
				if (theWork.getAddress().equals(userInfo.getMac())) {

					PopupConfirmCancelView popup = (PopupConfirmCancelView) rootView
							.findViewById(R.id.PopupConfirmCancelView);
					popup.show(theWork, new PopupConfirmCancelView.OnClickListener() {

						@Override
						public void onClick(int which) {
							if (which == R.id.btn_yes) {
								// continue
								MannequinConnectingFragment next = new MannequinConnectingFragment();
								// Copies the container id and user info, so the connecting
								// fragment replaces this one in the same container for the same
								// user.
								next.copyProperties(MannequinAssessmentPrepareFragment.this);

								activity.replaceFragment( getContainerId(), next);
							} else {
								// Clearing the MAC means the search fragment takes over with no
								// remembered device for this user.
								userInfo.setMac("");
								MannequinSearchFragment next = new MannequinSearchFragment();
								next.copyProperties(MannequinAssessmentPrepareFragment.this);

								activity.replaceFragment(getContainerId(), next);
							}
						}
					});
				}
			}
		}
	};

	WorkerResultListener workerResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {

			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.mannequin_assessment_prepare_fragment, container,
				false);

		init();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Refreshes overlay, header and light on every start, since the bonding state may have
		// changed while the fragment was stopped.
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
		btnStartTest = (Button) rootView.findViewById(R.id.btnStartTest);
		btnStartTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				UserInfo userInfo = (UserInfo) getUserInfo();
				int userId = userInfo.getUserId();
				
				MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
				
				Intent i = new Intent();
				// Passed under the key userId, which the assessment activity has to read with the
				// same key.
				i.putExtra("userId", userId);
				
				baseActivity.gotoActivity(
						TeacherAssessmentActivity.class,
						i);
			}
		});

		mannequinHeaderView = (MannequinHeaderView) rootView
				.findViewById(R.id.mannequinHeaderView);

		// Set before the update call below, so the header has this slot's user when it refreshes.
		mannequinHeaderView.setUserInfo( getUserInfo() );
		
		// Saved for the popup callback, which swaps fragments through the activity; onCreateView
		// runs after the fragment is attached, so getActivity() is set here.
		activity = (MoaMoaBaseActivity) getActivity();

		update();
	}

	private void update() {
		setDisableIfNoMannequin(rootView);

		mannequinHeaderView.update();
		setMannequinLight(rootView);
	}

}
