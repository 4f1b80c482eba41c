/*
 * Displays one CCF figure. It attaches a listener to the UserInfo worker report taken from the
 * MoaMoaBaseActivity host, starts a WorkSelectRateCCF job, and writes the job's getCCF() result
 * into view_ccf when the job stops. The listener lives only between onStart and onStop.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSelectRateCCF;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigCCFFragment extends BaseFragment implements PressureMode {

    View rootView;
    Handler handler = new Handler();
    TextView view_ccf;

    UserInfo userInfo;

    int ccf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_ccf_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the current ccf back on screen, which is 0 until a job first finishes.
        update();
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        // Registration comes first so that the CCF job started next cannot stop before anyone
        // listens.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        new WorkSelectRateCCF(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // userInfo is assigned only in onStart, so this call needs onStart to have run first.
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        view_ccf = (TextView) rootView.findViewById(R.id.view_ccf);
        update();
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // Text is set only when isEnable() allows it; for example a ccf of 0 is shown as "0".
            view_ccf.setText("" + ccf);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // Earlier states of the job and works of other types fall through without touching the
            // display.
            if (state == WorkState.Stop) {
                if (work instanceof WorkSelectRateCCF) {
                    WorkSelectRateCCF theWork = (WorkSelectRateCCF)work;
                    ccf = theWork.getCCF();
                    update();
                }
            }
        }
    };			
}
