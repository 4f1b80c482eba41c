/*
 * Displays a total pressure count. onStart first attaches a listener to the worker report of the
 * UserInfo held by the MoaMoaBaseActivity host, then starts a WorkCountOfPressure job. When that
 * job stops, the listener copies its count into countOfPressure and redraws the TextView. The
 * listener is detached in onStop through the matching protected hook.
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
import com.quanezo.brayden.framework.works.mannequin.WorkCountOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigCountOfPressureFragment extends BaseFragment implements PressureMode {

    View rootView;
    Handler handler = new Handler();
    TextView count_of_pressure;

    UserInfo userInfo;

    int countOfPressure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_count_of_pressure_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
        // This must precede the next line, because it is what assigns userInfo; on the first start
        // the work would otherwise be built with null.
        doAddWorkerResultListener();
        // A new count job is launched on every start, so the number is fetched again each time.
        new WorkCountOfPressure(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        doRemoveWorkerResultListener();
    }

    /**
     * This is a protected hook, so an override must still set userInfo, because onStart and onStop
     * both use it.
     */
    protected void doAddWorkerResultListener() {
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
    }

    protected void doRemoveWorkerResultListener() {
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        count_of_pressure = (TextView) rootView.findViewById(R.id.count_of_pressure);
        update();
        // update runs before initEnable, so its effect here depends on isEnable() before
        // initEnable.
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // Nothing is written while isEnable() is false; otherwise the count is shown in
            // decimal, so 0 reads "0".
            count_of_pressure.setText("" + countOfPressure);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop) {
                if (work instanceof WorkCountOfPressure) {
                    WorkCountOfPressure theWork = (WorkCountOfPressure)work;
                    // The count is taken only from a stopped WorkCountOfPressure, and reports from
                    // other works do not change the display.
                    countOfPressure = theWork.getCountOfPressure();
                    update();
                }
            }
        }
    };			
}
