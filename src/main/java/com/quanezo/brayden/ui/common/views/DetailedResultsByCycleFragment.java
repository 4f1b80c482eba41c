/*
 * Shows the per-cycle results screen: a header row of cycle numbers, one
 * DetailedByCycleLineItemView per metric, and a percentage row. Each onStart registers a listener
 * on the user's worker report and starts three background works. As each work stops, the listener
 * copies its result into fields and pushes them into the child views. Results may arrive in any
 * order, so each branch also redraws whatever an earlier stored value depends on. Child views are
 * looked up by ids carried in the result data, so those ids must exist in the fragment layout.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.framework.works.mannequin.WorkGotoNextResultPage;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectDetailedResultInCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleReport;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.OverallPerformanceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.OverallDetailedByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.List;

public class DetailedResultsByCycleFragment extends Fragment {
	public static String TAG = DetailedResultsByCycleFragment.class.getSimpleName();
	
	View rootView;
	DetailedByCycleLineItemTitleView title;
	DetailedByCycleLineItemPercentageView percentage;

	UserInfo userInfo;
	
	Handler handler = new Handler();
	/**
	 * This stays null until the first WorkSelectDetailedResultInCycle result, and updateByCycle
	 * does nothing while it is null.
	 */
	OverallDetailedByCycle[] overallDetailedByCycle;
	
	/**
	 * Taken from OverallPerformanceMgr in init and passed to WorkCalculateOverallPerformance;
	 * updateOverallPerformance later reads ids and weights from this same array.
	 */
	OverallPerformance[] overall;
	OverallDetailedByCycle[] overallDetailedByCycleParam;
	
	int[] weightByCycle;
	
	/**
	 * Limits WorkGotoNextResultPage to one start per fragment instance, since onResume runs on
	 * every return to the foreground.
	 */
	boolean isSentCapture = false;
	
	int countOfCycle; 
	int overallPerformanceValue = 0;
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(state == WorkState.Stop) {
				if(work instanceof WorkSelectDetailedResultInCycle) {
					WorkSelectDetailedResultInCycle theWork = (WorkSelectDetailedResultInCycle) work;
					
					overallDetailedByCycle = theWork.getOverallDetailedByCycle();
					weightByCycle = theWork.getWeight();
					
					updateWeightByCycle();
					updateByCycle();
				}
				
				if(work instanceof WorkSendCycleReport) {
					WorkSendCycleReport theWork = (WorkSendCycleReport) work;
					countOfCycle = theWork.getCountOfCycle();
					
					updateTitle();
				}
				
				if(work instanceof WorkCalculateOverallPerformance) {
					WorkCalculateOverallPerformance theWork = (WorkCalculateOverallPerformance) work;
					
					theWork.getOverallPerformance();
					overallPerformanceValue = theWork.getOverallPerformanceValue();
					
					// This only stores overall scores in the line views. They are shown on the
					// next setListWeightByCycle, so the cycle data is redrawn if it arrived first. A
					// detached fragment redraws it in onStart instead.
					updateOverallPerformance();
					if(getActivity() != null) {
						updateByCycle();
					}
					// This also only stores the value; it is shown when setPercentage is called,
					// so that is called again here if the cycle data arrived first.
					updateWeightTotalOverallPerformance();
					if(weightByCycle != null) {
						updateWeightByCycle();
					}
				}
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detailed_results_by_cycle_fragment, container, false);
		
		init();
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Redraws the cycle lines from results kept in fields before fresh results arrive.
		updateByCycle();

		// The host activity must be a MoaMoaBaseActivity, or this cast throws ClassCastException.
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		userInfo = baseActivity.getUserInfo();
		// Results are delivered through handler, which is bound to the thread that created the
		// fragment.
		userInfo.getWorkerReport().addListener(workerResultListener, handler);

		new WorkSendCycleReport(userInfo).start();
		new WorkCalculateOverallPerformance(userInfo, overall).start();
		new WorkSelectDetailedResultInCycle(userInfo, overallDetailedByCycleParam).start();
	}
	
	@Override
	public void onStop() {
		super.onStop();

		// Removes the listener added in onStart; the three works start again on the next onStart.
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(!isSentCapture) {
			isSentCapture = true;
			
			new WorkGotoNextResultPage(userInfo, 3).start();
		}
	}
	
	private void init() {
		title = (DetailedByCycleLineItemTitleView) rootView.findViewById(R.id.title);
		percentage = (DetailedByCycleLineItemPercentageView) rootView.findViewById(R.id.percentage);
		
		overall = OverallPerformanceMgr.getInstance().getOverall();
		overallDetailedByCycleParam = OverallPerformanceMgr.getInstance().getOverallDetailedByCycleParam();
		
		// On a first creation overallDetailedByCycle is still null and this returns at once. On a
		// recreated view it redraws the kept results into the new child views.
		updateByCycle();
	}
	
	private void updateOverallPerformance() {
		for (OverallPerformance _overallPerformance : overall) {
			int layoutId = _overallPerformance.getId();
			int weight = _overallPerformance.getWeight();
			
			// Each performance id must name a DetailedByCycleLineItemView in this layout,
			// otherwise findViewById returns null and this call throws.
			DetailedByCycleLineItemView detailedByCycleItemView = (DetailedByCycleLineItemView) rootView.findViewById(layoutId);
			detailedByCycleItemView.setOverallScore(weight);
		}
	}
	
	private void updateByCycle() {
		if(overallDetailedByCycle == null) {
			return;
		}
		
		for (OverallDetailedByCycle _overallDetailedByCycle : overallDetailedByCycle) {
			int layoutId = _overallDetailedByCycle.getLayoutId();
			List<CycleIndexAndWeight> listWeight = _overallDetailedByCycle.getListWeight();
			int color = _overallDetailedByCycle.getColorId();
			DetailedByCycleLineItemView detailedByCycleItemView = (DetailedByCycleLineItemView) rootView.findViewById(layoutId);
			
			// getString needs an attached activity here; the overall-performance branch of the
			// listener checks for one before calling this method.
			String title = getActivity().getString(_overallDetailedByCycle.getNameId());
			
			// Title and colour are set before the list, because setListWeightByCycle is the call
			// that redraws the line.
			detailedByCycleItemView.setTitle(title);
			detailedByCycleItemView.setColor(color);
			detailedByCycleItemView.setListWeightByCycle(listWeight);
		}
	}
	
	private void updateWeightByCycle() {
		// setPercentage rebuilds the percentage row and also rewrites the overall label from the
		// value stored by updateWeightTotalOverallPerformance.
		percentage.setPercentage(weightByCycle);
	}
	
	private void updateWeightTotalOverallPerformance() {
		percentage.setOverallPercentage(overallPerformanceValue);
	}
	
	private void updateTitle() {
		title.setCount(countOfCycle);
	}
}
