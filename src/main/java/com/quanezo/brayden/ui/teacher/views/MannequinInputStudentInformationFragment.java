/*
 * Waits for student information once the mannequin is connected. The button hands off to the
 * header's student input popup. While the fragment is started, it listens on the global beacon for
 * a disconnect of this user's mannequin and then offers a reconnect or a return to search. Each
 * onStart refreshes the header and the mannequin light.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmCancelView;
import com.quanezo.braydenpro.R;

public class MannequinInputStudentInformationFragment extends BaseMannequin {

	MoaMoaBaseActivity activity;
	View rootView;
	Handler handler = new Handler();
	MannequinHeaderView mannequinHeaderView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mannequin_input_student_fragment, container, false);
		
		init();
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		update();
		// Attached in onStart and removed in onStop, so the disconnect popup can only appear while
		// the screen is started.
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

		mannequinHeaderView = (MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
		mannequinHeaderView.setUserInfo(getUserInfo());
		activity = (MoaMoaBaseActivity)getActivity();
		update();
		// Entering the student details is left to the header view's popup. This fragment does not
		// handle the result.
		rootView.findViewById(R.id.btn_input_student).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mannequinHeaderView.showPopupInputStudentInformation();
			}
		});
	}
	
	private void update() {
		mannequinHeaderView.update();
		// The light is set on every update, not only once in init, so it is refreshed each time
		// the fragment starts.
		setMannequinLight(rootView);
	}

	private WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(work instanceof WorkStateDisconnected && state == WorkState.Stop) {
				// 커브넷이 끊어졌다.
				final WorkStateDisconnected theWork = (WorkStateDisconnected)work;
				// Only the mannequin whose address matches the user's MAC triggers the popup.
				if (theWork.getAddress().equals(userInfo.getMac())) {
					
					PopupConfirmCancelView popup = (PopupConfirmCancelView)rootView.findViewById(R.id.PopupConfirmCancelView);
					popup.show(theWork, new PopupConfirmCancelView.OnClickListener() {
						@Override
						public void onClick(int which) {
							// Yes goes to the connecting screen with the same properties. Any
							// other choice clears the MAC first and goes to search.
							if(which == R.id.btn_yes) {
								MannequinConnectingFragment next = new MannequinConnectingFragment();
								next.copyProperties(MannequinInputStudentInformationFragment.this);
								activity.replaceFragment(getContainerId(), next);
							} else {
								userInfo.setMac("");
								
								MannequinSearchFragment next = new MannequinSearchFragment();
								next.copyProperties(MannequinInputStudentInformationFragment.this);
								activity.replaceFragment(getContainerId(), next);
							}
						}
					});
				}
			}
		}

	};
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
		}
	};
}
