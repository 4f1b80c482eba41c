/*
 * Shows the mannequin header for the current user. init binds the header to the user info and
 * refreshes it once the layout is inflated. onStart refreshes it again each time the fragment is
 * started and attaches a listener to the user's worker beacon, and onStop detaches that listener.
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
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.braydenpro.R;

public class MannequinFragment extends BaseMannequin {
	View rootView;
	Handler handler = new Handler();
	MannequinHeaderView mannequinHeaderView;
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mannequin_fragment, container, false);
		
		// init reads views from rootView, so it must follow the inflate.
		init();
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		update();
		// The handler makes callbacks run on the looper it was built on.
		getUserInfo().getWorkerBeacon().addListener(workerResultListener, handler);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getUserInfo().getWorkerBeacon().removeListener(workerResultListener);
	}
	
	private void init() {
		mannequinHeaderView = (MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
		mannequinHeaderView.setUserInfo(getUserInfo());
		update();
	}
	
	private void update() {
		mannequinHeaderView.update();
	}
	
}
