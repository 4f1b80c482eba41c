/*
 * Shows the shortage, normal and heavily values of a WeightAndRate, each followed by " %", in
 * three text views. onCreateView inflates the layout and draws the default values. Each onStart
 * subscribes to the worker report in the activity's UserInfo and launches a
 * WorkOverallPerformanceCountOfPressure. The listener copies the finished work's WeightAndRate and
 * redraws when that work stops. onStop unsubscribes.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCountOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailCountOfPressureFragment extends BaseFragment implements PressureMode {

	View rootView;
	TextView less, good, over;
	/**
	 * Created with the no-argument constructor, so it uses the looper of the constructing thread;
	 * it goes to addListener together with the listener.
	 */
	Handler handler = new Handler();
	/**
	 * Starts empty so update() can draw before a result exists; it is swapped for the work's
	 * result when the work stops.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_count_of_pressure_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// This is the only assignment of userInfo, which onStop needs; the cast fails unless the
		// host is a MoaMoaBaseActivity.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// Started again on every onStart, so each visit recomputes the values.
		new WorkOverallPerformanceCountOfPressure(userInfo).start();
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
				// The report comes from UserInfo and may carry other works, so the result is taken
				// only when the state is Stop and the work is this type.
				if (work instanceof WorkOverallPerformanceCountOfPressure) {
					WorkOverallPerformanceCountOfPressure theWork = (WorkOverallPerformanceCountOfPressure) work;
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

        // update() checks isEnable() before initEnable(rootView) has run.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// A normal share of 70 would read "70 %"; the same suffix is used for all three views.
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
