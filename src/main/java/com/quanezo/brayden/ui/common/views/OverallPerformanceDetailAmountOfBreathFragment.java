/*
 * Shows three figures from a WeightAndRate (shortage, normal and heavily) in the less, good and
 * over text views, each with a " %" suffix. onCreateView inflates the layout, binds the views and
 * draws the default values. onStart registers a listener on the user's shared worker report and
 * starts a WorkOverallPerformanceAmountOfBreathe. When that work reports Stop, the listener takes
 * its result and redraws. onStop removes the listener.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceAmountOfBreathe;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailAmountOfBreathFragment extends BaseFragment implements BreatheMode {

	View rootView;
	TextView less, good, over;
	/**
	 * Built with the no-argument constructor, so it is tied to the looper of the thread that
	 * creates the fragment; it is registered along with the listener.
	 */
	Handler handler = new Handler();
	/**
	 * An empty WeightAndRate, so update() has something to draw before any work has finished.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_amount_of_breathe_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// userInfo is first assigned here, so onStop relies on onStart having run first; the host
		// activity must be a MoaMoaBaseActivity or the cast throws.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// A fresh work is launched on every start, so coming back to the screen recomputes the
		// figures.
		new WorkOverallPerformanceAmountOfBreathe(userInfo).start();
	}

	@Override
	public void onStop() {
		super.onStop();
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// The report is shared through userInfo, so only the Stop of this fragment's own work
			// type is used; other states and works are ignored.
			if (state == WorkState.Stop) {
				if (work instanceof WorkOverallPerformanceAmountOfBreathe) {
					WorkOverallPerformanceAmountOfBreathe theWork = (WorkOverallPerformanceAmountOfBreathe) work;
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

        // Runs before initEnable(rootView), so what it draws depends on isEnable() at this point.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// For example, a shortage of 12 is shown as "12 %".
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
