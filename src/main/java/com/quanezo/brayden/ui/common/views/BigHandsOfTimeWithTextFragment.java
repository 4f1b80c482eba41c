/*
 * Shows an average hands-off value from the user's report worker, divided by 1000. On each start
 * it registers a listener and launches a work that selects the average. The value from that work's
 * Stop notification is stored and redrawn. The listener is removed in onStop, and nothing is
 * written while the fragment is disabled.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAvgHandsOfTIme;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigHandsOfTimeWithTextFragment extends BaseFragment implements PressureMode {
    TextView hands_of_time;

    /**
     * Raw value as returned by the work; update shows it divided by 1000.
     */
    int       handsOfTime;

    UserInfo userInfo;

    Handler handler = new Handler();

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.big_hands_of_time_with_text_fragment, container, false);
        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        // Requires a MoaMoaBaseActivity host; the user info is kept so onStop removes the listener
        // from the same worker.
        this.userInfo = mainActivity.getUserInfo();

        this.userInfo.getWorkerReport().addListener(workerResultListener,
                handler);

        // select 작업 시작
        new WorkSelectAvgHandsOfTIme(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {

        this.hands_of_time = (TextView) rootView.findViewById(R.id.hands_of_time);

        update();

        initEnable(rootView);
    }

    private void update() {
        if(isEnable() == false) {
            return;
        }
        // Integer division truncates, e.g. 2750 shows 2 and anything below 1000 shows 0.
        this.hands_of_time.setText(handsOfTime/1000 + "");
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop && work instanceof WorkSelectAvgHandsOfTIme) {
                WorkSelectAvgHandsOfTIme theWork = (WorkSelectAvgHandsOfTIme) work;
                // Stored unconditionally; update decides whether it is drawn.
                handsOfTime = theWork.getHandsOfTime();
                update();
            }
        }
    };

}
