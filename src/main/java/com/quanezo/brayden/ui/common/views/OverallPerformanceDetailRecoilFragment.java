/*
 * Puts the shortage, normal and heavily values of a WeightAndRate into the less, good and over
 * views, each suffixed with " %". The layout is inflated and the default values drawn in
 * onCreateView. onStart hooks a listener onto the worker report in the activity's UserInfo and
 * starts a WorkOverallPerformanceRecoil. When that work stops, the listener adopts its
 * WeightAndRate and refreshes the views. onStop unhooks the listener.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceRecoil;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailRecoilFragment extends BaseFragment implements PressureMode {

	View rootView;
	TextView less, good, over;
	/**
	 * Made with the no-argument constructor, so it is bound to the creating thread's looper; it is
	 * passed to the report with the listener.
	 */
	Handler handler = new Handler();
	/**
	 * Defaults used until the recoil work stops and supplies its own WeightAndRate.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_recoil_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// onStop reads userInfo, which is first set here; the host activity has to be a
		// MoaMoaBaseActivity.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// Each start launches a new work, so the figures are recomputed on every return.
		new WorkOverallPerformanceRecoil(userInfo).start();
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
				// Only a stopped recoil work is used; other states and other works on the shared
				// report pass through unused.
				if (work instanceof WorkOverallPerformanceRecoil) {
					WorkOverallPerformanceRecoil theWork = (WorkOverallPerformanceRecoil) work;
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

        // This draw happens before initEnable(rootView), under whatever isEnable() returns at that
        // point.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// For example, a heavily value of 8 is shown in over as "8 %".
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
