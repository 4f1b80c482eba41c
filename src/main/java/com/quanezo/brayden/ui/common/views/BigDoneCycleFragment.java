/*
 * Shows a cycle counter in pressure and breathe modes. The number starts at 1. Each time the
 * shared report worker announces that a cycle-report work has finished, the number becomes one
 * more than that work's count. The view is built in onCreateView and refreshed on start. The
 * listener is attached in onStart and detached in onStop, so results only reach the text while the
 * fragment is started. The fragment never starts the report work itself; it only listens for it.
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

public class BigDoneCycleFragment extends BaseFragment implements PressureMode , BreatheMode {
    TextView done_of_cycle;
    View rootView;

    UserInfo userInfo;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment; it is handed to the worker together with the listener.
     */
    Handler handler = new Handler();

    int doneOfCycle = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_done_cycle_fragment, container,
                false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        doAddWorkerResultListener();
    }

    @Override
    public void onStop() {
        super.onStop();

        doRemoveWorkerResultListener();
    }

    protected void doAddWorkerResultListener() {
        // The host activity must be a MoaMoaBaseActivity or this cast throws; the user info it
        // returns is kept so onStop removes the listener from the same worker.
        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        this.userInfo = mainActivity.getUserInfo();

        this.userInfo.getWorkerReport().addListener(workerResultListener, handler);
    }

    protected void doRemoveWorkerResultListener() {
        this.userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        done_of_cycle = (TextView) rootView.findViewById(R.id.done_of_cycle);

        update();

        initEnable(this.rootView);
    }



    private void update() {
        // While not enabled the text is forced to 0 instead of the stored count.
        if(isEnable() == false) {
            done_of_cycle.setText("0");
        } else {
            done_of_cycle.setText(""+doneOfCycle);
        }

    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop && work instanceof WorkSendCycleReport) {
                WorkSendCycleReport theWork = (WorkSendCycleReport) work;
                // The shown number is the reported count plus one, e.g. a report of 4 displays 5.
                doneOfCycle = theWork.getCountOfCycle();
                doneOfCycle++;
                update ();

            }
        }
    };

}
