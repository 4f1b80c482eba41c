/*
 * Fills the less, good and over text views with the shortage, normal and heavily values of a
 * WeightAndRate, written as bare numbers. onCreateView inflates the layout and binds the views,
 * and onStart refreshes them. onStart also registers a listener on the worker report held by the
 * activity's UserInfo, then starts a WorkOverallPerformanceCCF. When that work reaches Stop, its
 * WeightAndRate replaces the stored one and the views are redrawn. onStop removes the listener.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCCF;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailCCFFragment extends BaseFragment implements PressureMode {

	View rootView;
	TextView less, good, over;
	/**
	 * This no-argument Handler is bound to the creating thread's looper and is passed to the
	 * report with the listener.
	 */
	Handler handler = new Handler();
	/**
	 * Holds the default values until the work finishes; the listener replaces the whole object
	 * rather than changing it.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_ccf_fragment, container, false);
        init(); 
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// userInfo is not set before this point, so onStop cannot run safely without a preceding
		// onStart; the cast requires a MoaMoaBaseActivity host.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// A new work is started on each onStart, not reused.
		new WorkOverallPerformanceCCF(userInfo).start();
	}

	@Override
	public void onStop() {
		super.onStop();
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {
				// Other works sharing the same report also reach this listener; the instanceof
				// check keeps their results out.
				if (work instanceof WorkOverallPerformanceCCF) {
					WorkOverallPerformanceCCF theWork = (WorkOverallPerformanceCCF) work;
					weightAndRate = theWork.getWeightAndRate();
					update();
				}
			}
		}
	};
	


	protected void init() {
		less = (TextView) rootView.findViewById(R.id.less);
		good = (TextView) rootView.findViewById(R.id.good);
		over = (TextView) rootView.findViewById(R.id.over);

        // Called before initEnable(rootView), so it is gated by the isEnable() state at that
        // point.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
            // Concatenating with "" only turns the value into text, with no percent sign: a
            // shortage of 12 reads "12".
            less.setText(weightAndRate.getShortage() + "");
            good.setText(weightAndRate.getNormal() + "");
            over.setText(weightAndRate.getHeavily() + "");
		}
	}

}
