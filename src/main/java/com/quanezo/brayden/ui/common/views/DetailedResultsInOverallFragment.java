/*
 * Shows the overall detailed results. Its AED assessment section is visible only while the auto
 * MainMenu is in assessment mode. Like the by-evaluation screen, it takes UserInfo from the host
 * MoaMoaBaseActivity on start and registers a worker-state listener on that user's worker report,
 * removing it on stop. On its first resume it starts a WorkGotoNextResultPage with argument 1,
 * where the by-evaluation fragment passes 2.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkGotoNextResultPage;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

public class DetailedResultsInOverallFragment extends Fragment {
	UserInfo userInfo;

	View rootView;
	View aedAssessment;
	Handler handler = new Handler();
	/**
	 * Guards the single result-page request per fragment instance, set on the first onResume.
	 */
	boolean isSentCapture = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detailed_results_in_overall_fragment,
				container, false);
		init();
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Calling update() on every start re-reads the assessment mode, so the AED section follows
		// changes made while the fragment was stopped.
		update();
		// The cast throws ClassCastException if the host is not a MoaMoaBaseActivity; userInfo is
		// assigned here before onResume needs it.
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
	}
	@Override
	public void onStop() {
		super.onStop();
		userInfo.getWorkerReport().removeListener(workerResultListener);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// request the result page only once per fragment instance
		if(isSentCapture == false){
			isSentCapture = true;
			new WorkGotoNextResultPage(userInfo, 1).start();
		}
	}
	private void init() {
		// Must be looked up before update() below, which calls setVisibility on it.
		aedAssessment = rootView.findViewById(R.id.aedAssessment);
		update();
	}
	private void update() {
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		if(mainMenu.isAssessment()){
			aedAssessment.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
			aedAssessment.setVisibility(View.GONE);
		}
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(state == WorkState.Stop){
			}
		}
	};
}
