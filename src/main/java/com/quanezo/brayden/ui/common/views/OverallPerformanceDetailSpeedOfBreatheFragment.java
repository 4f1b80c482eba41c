/*
 * Shows the shortage, normal and heavily values of a WeightAndRate as " %" text in the less, good
 * and over views. onCreateView inflates the layout and draws the defaults. On each onStart the
 * fragment listens on the worker report from the activity's UserInfo and starts a
 * WorkOverallPerformanceSpeedOfBreathe. The listener stores that work's WeightAndRate when it
 * stops and redraws. onStop stops listening.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfBreathe;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailSpeedOfBreatheFragment extends BaseFragment implements BreatheMode {

	View rootView;
	TextView less, good, over;
	/**
	 * Created with the no-argument constructor and so bound to the creating thread's looper; it
	 * goes to addListener with the listener.
	 */
	Handler handler = new Handler();
	/**
	 * Gives update() default values before the work finishes; it is replaced by the listener, not
	 * filled in.
	 */
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_speed_of_breathe_fragment, container, false);
        init();
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		update();
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
		// Only here does userInfo get a value, and onStop depends on it; a host that is not a
		// MoaMoaBaseActivity makes the cast throw.
		userInfo = baseActivity.getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		// A separate work is started on every onStart.
		new WorkOverallPerformanceSpeedOfBreathe(userInfo).start();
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
				// Other works report through the same UserInfo report; only a Stop from this work
				// type is taken.
				if (work instanceof WorkOverallPerformanceSpeedOfBreathe) {
					WorkOverallPerformanceSpeedOfBreathe theWork = (WorkOverallPerformanceSpeedOfBreathe) work;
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

        // Because initEnable(rootView) follows, update() tests isEnable() before it has run.
        update();
        initEnable(rootView);
	}
	
	private void update() {
		if (isEnable()) {
			// A shortage of 15 appears as "15 %".
			less.setText(weightAndRate.getShortage() + " %");
			good.setText(weightAndRate.getNormal() + " %");
			over.setText(weightAndRate.getHeavily() + " %");
		}
	}

}
