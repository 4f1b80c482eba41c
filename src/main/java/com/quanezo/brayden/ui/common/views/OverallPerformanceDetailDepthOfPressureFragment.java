/*
 * Presents the shortage, normal and heavily values of a WeightAndRate as percentages in the less,
 * good and over views. onCreateView inflates the layout and draws the initial empty values.
 * onStart redraws, subscribes a listener to the worker report from the activity's UserInfo, and
 * starts a WorkOverallPerformanceDepthOfPressure. On that work's Stop, the listener stores its
 * WeightAndRate and redraws. onStop unsubscribes.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceDepthOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailDepthOfPressureFragment extends BaseFragment implements PressureMode {

	View rootView;
	TextView less, good, over;
	/**
	 * The default Handler binds to the creating thread's looper and is given to the report with
	 * the listener.
	 */
	Handler handler = new Handler();
	/**
	 * Placeholder values shown until the work reports; the reference is replaced by the listener.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_depth_of_pressure_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// userInfo is set only here and is dereferenced in onStop, so the two calls must come in
		// that order; the activity must be a MoaMoaBaseActivity.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// Each onStart launches its own work instance.
		new WorkOverallPerformanceDepthOfPressure(userInfo).start();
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
				// This filters out other states and other works posted to the shared report; only
				// a stopped depth work updates the view.
				if (work instanceof WorkOverallPerformanceDepthOfPressure) {
					WorkOverallPerformanceDepthOfPressure theWork = (WorkOverallPerformanceDepthOfPressure) work;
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

        // The isEnable() check inside update() happens before initEnable(rootView) is called here.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// A value of 5 is written as "5 %"; good and over are formatted the same way.
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
