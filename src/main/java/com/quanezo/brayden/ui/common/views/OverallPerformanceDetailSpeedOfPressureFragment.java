/*
 * Shows three percentages from a WeightAndRate (shortage, normal and heavily) in three text views,
 * and refreshes them when a background work finishes. In onStart it registers a listener on the
 * user's worker report and starts a WorkOverallPerformanceSpeedOfPressure; when that work reports
 * Stop, its result replaces the field and the labels are redrawn. The listener is added in onStart
 * and removed in onStop on the same report. onCreateView must bind the text views before any
 * update can write to them.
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
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class OverallPerformanceDetailSpeedOfPressureFragment extends BaseFragment implements PressureMode {
    View rootView;
    TextView less, good, over;
    Handler handler = new Handler();
    /**
     * Starts as a fresh WeightAndRate, so any update that runs before a work result arrives shows
     * that object's default values.
     */
    WeightAndRate weightAndRate = new WeightAndRate();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_detail_speed_of_pressure_fragment, container, false);
        init();
        return rootView;
    }

    UserInfo userInfo;

    @Override
    public void onStart() {
        super.onStart();
        // Runs before the new work starts, so it shows the current field value; after a restart
        // this is the result from the previous run.
        update();
        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
        // Kept in a field because onStop must remove the listener from this same report.
        userInfo = baseActivity.getUserInfo();
        // The listener is registered before the work is started so that its Stop notification
        // cannot be missed.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        new WorkOverallPerformanceSpeedOfPressure(userInfo).start();
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // Only the Stop state of this work type carries a finished result; other states, and
            // other works reported through the same report, are ignored.
            if (state == WorkState.Stop) {
                if (work instanceof WorkOverallPerformanceSpeedOfPressure) {
                    WorkOverallPerformanceSpeedOfPressure theWork = (WorkOverallPerformanceSpeedOfPressure) work;
                    weightAndRate = theWork.getWeightAndRate();
                    update();
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        less = (TextView) rootView.findViewById(R.id.less);
        good = (TextView) rootView.findViewById(R.id.good);
        over = (TextView) rootView.findViewById(R.id.over);

        update();
        initEnable(rootView);
    }

    private void update() {
        // Nothing is written while isEnable() is false; init calls this once before initEnable and
        // once more through onStart.
        if (isEnable()) {
            less.setText(weightAndRate.getShortage() + " %");
            good.setText(weightAndRate.getNormal() + " %");
            over.setText(weightAndRate.getHeavily() + " %");
        }
    }
}
