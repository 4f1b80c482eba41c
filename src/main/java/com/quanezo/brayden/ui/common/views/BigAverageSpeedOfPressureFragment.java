/*
 * Shows one average-speed-of-pressure figure in a TextView. On start it registers a result
 * listener on the shared worker report of the activity's UserInfo, then launches a
 * WorkSelectAverageSpeedOfPressure job. When that job reports Stop, its value is copied into
 * averageSpeedOfPressure and redrawn. The host activity must be a MoaMoaBaseActivity, or the cast
 * in onStart throws.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAverageSpeedOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAverageSpeedOfPressureFragment extends BaseFragment implements PressureMode {

    View rootView;
    Handler handler = new Handler();
    TextView average_speed_of_pressure;

    UserInfo userInfo;

    int averageSpeedOfPressure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_average_speed_of_pressure_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the value already held before any new result arrives; on the first start that is
        // the int default, so the view reads "0".
        update();
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        // The listener is added before the job starts so that its Stop report has somewhere to go;
        // onStop relies on the userInfo assigned here.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        new WorkSelectAverageSpeedOfPressure(userInfo).start();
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
        average_speed_of_pressure = (TextView) rootView.findViewById(R.id.average_speed_of_pressure);
        update();
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // Concatenating with an empty string gives the decimal text, so 57 is shown as "57";
            // nothing is written while isEnable() is false.
            average_speed_of_pressure.setText("" + averageSpeedOfPressure);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // A result exists only once the job has stopped, and the instanceof check skips every
            // other work reported through the same report.
            if (state == WorkState.Stop) {
                if (work instanceof WorkSelectAverageSpeedOfPressure) {
                    WorkSelectAverageSpeedOfPressure theWork = (WorkSelectAverageSpeedOfPressure)work;
                    averageSpeedOfPressure = theWork.getAverageSpeedOfPressure();
                    update();
                }
            }
        }
    };			
}
