/*
 * Renders a WeightAndRate's shortage, normal and heavily values, each with " %", in three text
 * views. onCreateView inflates the layout, binds less, good and over, and draws the defaults.
 * onStart registers a listener on the worker report reached through the activity's UserInfo, then
 * starts a WorkOverallPerformancePositionOfPressure. When that work stops, the listener keeps its
 * WeightAndRate and redraws. onStop unregisters, so later results are not drawn while the fragment
 * is stopped.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformancePositionOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailPositionOfPressureFragment extends BaseFragment implements PressureMode {

	View rootView;
	TextView less, good, over;
	/**
	 * Tied to the looper of the thread that constructs the fragment, because it uses the
	 * no-argument constructor; it is handed to addListener.
	 */
	Handler handler = new Handler();
	/**
	 * An empty WeightAndRate so the first update() has values; the listener replaces it with the
	 * work's result.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_position_of_pressure_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// userInfo becomes non-null only here; onStop uses it, and the cast needs a
		// MoaMoaBaseActivity host.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// A new work is created and started on every onStart.
		new WorkOverallPerformancePositionOfPressure(userInfo).start();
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
				// Because the report is shared, the state and type checks make sure only a stopped
				// position work changes weightAndRate.
				if (work instanceof WorkOverallPerformancePositionOfPressure) {
					WorkOverallPerformancePositionOfPressure theWork = (WorkOverallPerformancePositionOfPressure) work;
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

        // update() is called before initEnable(rootView), so its isEnable() check sees the state
        // from before that call.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// A shortage of 30 is shown as "30 %".
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
