/*
 * Shows the cycle count reported for the current user. On each start it registers a listener on
 * the report worker and then launches a cycle-report work. When that work reaches the Stop state,
 * its count is stored and written to the text. The listener is removed in onStop, so a report
 * finishing after the fragment stops leaves the field and text untouched.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleReport;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigDoneCycleFragment2 extends BaseFragment implements PressureMode, BreatheMode {

    TextView count_of_cycle;
    View rootView;

    UserInfo userInfo;

    Handler handler = new Handler();
    int countOfCycle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_done_cycle_fragment2, container,
                false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        // Read again on every start; the cast requires the host to be a MoaMoaBaseActivity, and
        // onStop uses this same reference to unregister.
        this.userInfo = mainActivity.getUserInfo();

        // Registered before the request below is started, so the listener is already in place when
        // that work reports its states.
        this.userInfo.getWorkerReport().addListener(workerResultListener, handler);

        // request the cycle report
        new WorkSendCycleReport(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        this.userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        count_of_cycle = (TextView) rootView.findViewById(R.id.count_of_cycle);

        update();

        initEnable(this.rootView);
    }



    private void update() {
        // While disabled the text is left as the layout or an earlier update set it; when enabled
        // the count is shown as reported, with no offset.
        if(isEnable()) {
            count_of_cycle.setText(""+countOfCycle);

        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop && work instanceof WorkSendCycleReport) {
                WorkSendCycleReport theWork = (WorkSendCycleReport) work;
                countOfCycle = theWork.getCountOfCycle();
                update();
            }
        }
    };

}
