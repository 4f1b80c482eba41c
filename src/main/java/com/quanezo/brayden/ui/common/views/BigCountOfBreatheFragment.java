/*
 * Shows a count of breaths in a single TextView. onStart takes the UserInfo from the
 * MoaMoaBaseActivity host, listens on its worker report, and launches WorkCountOfBreathe. When
 * that work reaches Stop, the listener stores getCountOfBreathe() and refreshes the text. onStop
 * detaches the listener, so results are only taken in while the fragment is started.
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
import com.quanezo.brayden.framework.works.mannequin.WorkCountOfBreathe;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigCountOfBreatheFragment extends BaseFragment implements BreatheMode {

    View rootView;
    Handler handler = new Handler();
    TextView count_of_breathe;

    UserInfo userInfo;

    int countOfBreathe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_count_of_breathe_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field keeps its last result across a stop and a restart, so the old count is shown
        // again until the new work finishes.
        update();
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        // The listener and handler are registered before the work is launched, so the work's final
        // state is not missed.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        new WorkCountOfBreathe(userInfo).start();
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
        count_of_breathe = (TextView) rootView.findViewById(R.id.count_of_breathe);
        update();
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // This skips the write while isEnable() is false; a count of 12 becomes the text "12".
            count_of_breathe.setText("" + countOfBreathe);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // The instanceof test keeps this listener from reacting to the Stop of any other work
            // that shares the report.
            if (state == WorkState.Stop) {
                if (work instanceof WorkCountOfBreathe) {
                    WorkCountOfBreathe theWork = (WorkCountOfBreathe)work;
                    countOfBreathe = theWork.getCountOfBreathe();
                    update();
                }
            }
        }
    };			
}
