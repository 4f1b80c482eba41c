/*
 * Shows breaths per minute in one TextView. Each start fetches the UserInfo from the
 * MoaMoaBaseActivity host and adds a listener to its worker report. It then fires a
 * WorkSelectCountOfBreathePerMinutes job, whose Stop state delivers the number that update()
 * writes out. The listener is removed on stop, so the fragment takes in results only while it is
 * started.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSelectCountOfBreathePerMinutes;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigCountOfBreathePerMinutesFragment extends BaseFragment implements BreatheMode {

    View rootView;
    Handler handler = new Handler();
    TextView count_of_breathe_per_minutes;

    UserInfo userInfo;

    int countOfBreathePerMinutes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_count_of_breathe_per_minutes_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        // A fresh job is launched on every start, so the figure is requested again each time the
        // fragment becomes visible.
        new WorkSelectCountOfBreathePerMinutes(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This undoes the registration from onStart and depends on userInfo already being set
        // there.
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        count_of_breathe_per_minutes = (TextView) rootView.findViewById(R.id.count_of_breathe_per_minutes);
        update();
        // initEnable runs after the first update, so what update does here depends on isEnable()
        // before initEnable has been called.
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // The int is turned into its decimal text, so 16 appears as "16"; when isEnable() is
            // false the old text is left in place.
            count_of_breathe_per_minutes.setText("" + countOfBreathePerMinutes);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // The value is read only after the job reports Stop, and only from a
            // WorkSelectCountOfBreathePerMinutes instance.
            if (state == WorkState.Stop) {
                if (work instanceof WorkSelectCountOfBreathePerMinutes) {
                    WorkSelectCountOfBreathePerMinutes theWork = (WorkSelectCountOfBreathePerMinutes)work;
                    countOfBreathePerMinutes = theWork.getCountOfBreathePerMinutes();
                    update();
                }
            }
        }
    };			
}
