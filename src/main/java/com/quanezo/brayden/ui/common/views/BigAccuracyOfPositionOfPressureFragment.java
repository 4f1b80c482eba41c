/*
 * Shows one pressure-position accuracy figure for the current user. onStart redraws, registers a
 * listener on the user's worker report and starts the accuracy calculation work. When that work
 * reports Stop, the listener stores the result as an int and redraws the text. onStop removes the
 * listener, so results only reach this fragment between start and stop.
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
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateAccuracyPositionOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAccuracyOfPositionOfPressureFragment extends BaseFragment implements PressureMode {

    View rootView;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; it is
     * handed to the worker report together with the listener.
     */
    Handler handler = new Handler();

    UserInfo userInfo;
    TextView accuracy_position_of_pressure;

    /**
     * Holds the last calculated accuracy and stays 0 until the first result arrives, so the view
     * shows "0" until then.
     */
    int accuracyPositionOfPressure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_accuracy_of_position_of_pressure_fragment, container, false);

        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        update();

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) this.getActivity();
        userInfo = baseActivity.getUserInfo();
        // The listener is registered before the work is started, so the work's Stop state can
        // reach this fragment.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);

        //Pressure position accuracy calculation
        new WorkCalculateAccuracyPositionOfPressure(userInfo).start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the addListener in onStart; without it the report would keep referring to
        // this fragment after it stops.
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    private void init() {

        accuracy_position_of_pressure = (TextView) rootView.findViewById(R.id.accuracy_position_of_pressure);
        update();
        initEnable(rootView);
    }

    /**
     * 뷰를 업데이트 시킨다.
     */
    private void update() {
        if (isEnable()) {
            // Concatenating with "" turns the int into its decimal text, for example 87 becomes
            // "87".
            accuracy_position_of_pressure.setText("" + accuracyPositionOfPressure);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {

            // Only finished works carry a result; every other state is ignored.
            if (workState == WorkState.Stop) {

                if (work instanceof WorkCalculateAccuracyPositionOfPressure) {
                    WorkCalculateAccuracyPositionOfPressure theWork = (WorkCalculateAccuracyPositionOfPressure) work;

                    // The cast drops any fractional part, for example 87.9 becomes 87.
                    accuracyPositionOfPressure = (int) theWork.getAccuracyPostionOfPressure();
                    update();
                }
            }

        }
    };

}
