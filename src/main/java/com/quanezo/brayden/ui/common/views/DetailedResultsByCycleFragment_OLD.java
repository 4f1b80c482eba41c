/*
 * Shows detailed per-cycle results in a ListView. onStart registers a listener on the user's
 * worker report and starts WorkSelectDetailedResultInCycle_Old. When that work stops, its rows
 * replace the contents of the list backing the adapter and the list view is told to refresh.
 * onStop removes the listener, and onResume starts WorkGotoNextResultPage once per fragment
 * instance.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanezo.brayden.framework.db.dvo.DetailedResultInCycleVO;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkGotoNextResultPage;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectDetailedResultInCycle_Old;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.student.adapters.ListDetailedResultByCycleAdapter;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class DetailedResultsByCycleFragment_OLD extends Fragment {
	View rootView;
	ListView detailed_results_by_cycle_list;

	UserInfo userInfo;
	
	Handler handler = new Handler();
	
	/**
	 * The same list object is handed to the adapter in init and afterwards is only cleared and
	 * refilled, never reassigned.
	 */
	private ArrayList<DetailedResultInCycleVO> arrayDetailedResultInCycleVO = new ArrayList<DetailedResultInCycleVO>();
	ListDetailedResultByCycleAdapter listDetailedResultByCycleAdapter;
	
	boolean isSentCapture = false;
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Other works, and other states reported through the same worker report, are ignored.
			if(state == WorkState.Stop && (work instanceof WorkSelectDetailedResultInCycle_Old)) {
				WorkSelectDetailedResultInCycle_Old theWork = (WorkSelectDetailedResultInCycle_Old) work;
				// Clearing before addAll replaces the rows instead of appending them to those of
				// an earlier run, since the work starts again on every onStart.
				arrayDetailedResultInCycleVO.clear();
				arrayDetailedResultInCycleVO.addAll(theWork.getArrayDetailedResultInCycleVO());
				listDetailedResultByCycleAdapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detailed_results_by_cycle_fragment_old, container, false);
		
		init();
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		update();

		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		userInfo = baseActivity.getUserInfo();
		// Callbacks arrive through handler, which is bound to the thread that created the
		// fragment, so the adapter is updated on that thread.
		userInfo.getWorkerReport().addListener(workerResultListener, handler);

		new WorkSelectDetailedResultInCycle_Old(userInfo).start();
	}
	
	@Override
	public void onStop() {
		super.onStop();

		userInfo.getWorkerReport().removeListener(workerResultListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The flag lives on the fragment instance, so later resumes skip this start.
		if(!isSentCapture) {
			isSentCapture = true;
			
			new WorkGotoNextResultPage(userInfo, 3).start();
		}
	}
	
	private void init() {
		// getActivity() returns the attached host here, because onCreateView runs only while the
		// fragment is attached.
		listDetailedResultByCycleAdapter = new ListDetailedResultByCycleAdapter(getActivity(), arrayDetailedResultInCycleVO);
		
		detailed_results_by_cycle_list = (ListView) rootView.findViewById(R.id.detailed_results_by_cycle_list);
		detailed_results_by_cycle_list.setAdapter(listDetailedResultByCycleAdapter);
		
		update();
	}
	
	private void update() {
	}
}
