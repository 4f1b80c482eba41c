/*
 * Shows live CPR feedback for one user's mannequin. Hands-off-time reports from the user's worker
 * beacon switch the display between the overall depth-and-speed layout and the hands-off-time
 * layout. A disconnect of this user's mannequin, seen on the global beacon, clears the MAC, shows
 * a notice and refreshes the view. Both listeners act only when the menu's pressure setting is
 * enabled, and they are attached in onStart and removed in onStop.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeIng;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmView;
import com.quanezo.braydenpro.R;

public class MannequinMonitoringFragment extends BaseMannequin {
	
	private static String TAG = MannequinMonitoringFragment.class.getSimpleName();
	
	MannequinHeaderView mannequinHeaderView;
	
	/** 한 슬라이드 안할때 */
	View layout_depthOfPressureTimesSpeedOfPressureInOverall;

	/** 한 슬라이드 할때 */
	View layout_handsOfTime;
	
	View rootView;
	Handler handler = new Handler();
	
	/**
	 * Read from the menu in onCreateView, which runs before onStart attaches the listeners, so the
	 * listeners see the menu's value rather than this default.
	 */
	boolean isEnable = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mannequin_monitoring_fragment, container, false);
		
		init();
		rootView.setTag(getUserInfo());

		/** Menu, Preferences */
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
		isEnable = mainMenu.isEnablePressure();
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		update();
		doAddWorkerResultListener();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		doRemoveWorkerResultListener();
	}
	
	/**
	 * Protected, so a subclass can change which listeners are attached while onStart and onStop
	 * still call these.
	 */
	protected void doAddWorkerResultListener() {
		WorkerBeacon.getInstance().addListener(workerBeaconResultListener, handler);
		getUserInfo().getWorkerBeacon().addListener(workerResultListener, handler);
	}
	
	protected void doRemoveWorkerResultListener() {
		WorkerBeacon.getInstance().removeListener(workerBeaconResultListener);
		getUserInfo().getWorkerBeacon().removeListener(workerResultListener);
	}
	
	protected void init() {
		mannequinHeaderView = (MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
		mannequinHeaderView.setUserInfo(getUserInfo());
		
		layout_depthOfPressureTimesSpeedOfPressureInOverall = rootView.findViewById(R.id.layout_depthOfPressureTimesSpeedOfPressureInOverall);
		layout_handsOfTime = rootView.findViewById(R.id.layout_handsOfTime);

		
		// Starts with the overall layout shown until a hands-off report says otherwise.
		layout_depthOfPressureTimesSpeedOfPressureInOverall.setVisibility(View.VISIBLE);
		layout_handsOfTime.setVisibility(View.INVISIBLE);
		
		update();
	}

	private void update() {
		setDisableIfNoMannequin(rootView);
		mannequinHeaderView.update();
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(state == WorkState.Stop) {
				// When the pressure setting is off, every hands-off report is ignored and the
				// layouts stay as they are.
				if (isEnable) {
					if (work instanceof WorkSendHandsOfTimeIng) {
						WorkSendHandsOfTimeIng theWork = (WorkSendHandsOfTimeIng)work;
						int handsOfTime = theWork.getHandsOfTime();
						
						// The threshold is inclusive: a value of 2 keeps the overall layout, and a
						// value of 3 switches to the hands-off-time layout.
						if (handsOfTime >= 3) {
							layout_depthOfPressureTimesSpeedOfPressureInOverall.setVisibility(View.INVISIBLE);
							layout_handsOfTime.setVisibility(View.VISIBLE);
						} else {
							layout_depthOfPressureTimesSpeedOfPressureInOverall.setVisibility(View.VISIBLE);
							layout_handsOfTime.setVisibility(View.INVISIBLE);
						}
					} else if (work instanceof WorkSendHandsOfTimeEnd) {
						WorkSendHandsOfTimeEnd theWork = (WorkSendHandsOfTimeEnd)work;
						// An end that was cut by the cycle leaves the hands-off layout in place.
						// Any other end restores the overall layout.
						if (!theWork.isCuttingByCycle()) {
							layout_depthOfPressureTimesSpeedOfPressureInOverall.setVisibility(View.VISIBLE);
							layout_handsOfTime.setVisibility(View.INVISIBLE);
						}
					} else if (work instanceof WorkSendCycleEnd) {
					}
				}
			}
		}
	};
	
	WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Disconnects are also ignored while the pressure setting is off.
			if(state == WorkState.Stop && isEnable) {
				if(state == WorkState.Stop) {
					if (work instanceof WorkStateDisconnected) {
						// 커브넷이 끊어졌다.
						final WorkStateDisconnected theWork = (WorkStateDisconnected)work;
						// Only this user's mannequin is handled, matched by its address.
						if (theWork.getAddress().equals(userInfo.getMac())) {
							// The MAC is cleared before the update call below, so that update runs
							// with no mannequin set for this user.
							userInfo.setMac("");
							/**
							 * 자기 마네킹이다.
							 */
							PopupConfirmView popup = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmView);
							
							// The notice has a single button, and its click does nothing further.
							popup.show(getActivity().getString(R.string.disconnect_title), getActivity().getString(R.string.disconnect), new PopupConfirmView.OnClickListener() {
								@Override
								public void onClick(int which) {
									
								}
							});
							
							update();
						}
					}
				} else if(state == WorkState.Cancel) {
				}	
			}
		}
	};
	
	
}
