/*
 * Shows the detailed results by evaluation. On each start it takes the shared UserInfo from the
 * host MoaMoaBaseActivity and registers workerResultListener, together with this fragment's
 * Handler, on that user's worker report. On stop it removes the listener again. On its first
 * resume only, it starts a WorkGotoNextResultPage for that user with argument 2.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkGotoNextResultPage;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectDetailedResultInCycle;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class DetailedResultsByEvaluationFragment extends BaseFragment {
	UserInfo userInfo;

	View rootView;
	Handler handler = new Handler();
	/**
	 * Set on the first onResume, so the result-page request is sent once per instance. A new
	 * instance, such as one the framework recreates, starts false and sends the request again.
	 */
	boolean isSentCapture = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detailed_results_by_evaluation_fragment,
				container, false);
		init();
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		update();
		// The cast assumes the host is a MoaMoaBaseActivity; any other host activity throws
		// ClassCastException here.
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Removes the same listener object that onStart added, so each start/stop pair registers
		// and unregisters one listener.
		userInfo.getWorkerReport().removeListener(workerResultListener);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// request the result page only once per fragment instance
		if(isSentCapture == false){
			isSentCapture = true;
			// userInfo is already set here, because onStart always runs before onResume.
			new WorkGotoNextResultPage(userInfo, 2).start();
		}
	}
	private void init() {
		update();
	}
	private void update() {
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(state == WorkState.Stop){
				if(work instanceof WorkSelectDetailedResultInCycle){
				}
			}
		}
	};
}
