/*
 * Displays a training time as minutes, seconds and hundredths. The time comes from training-time
 * works that the shared WorkerTimer singleton reports as stopped. The listener is added in onStart
 * and removed in onStop. Each notification stores the time and redraws the three text views.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerTimer;
import com.quanezo.brayden.framework.works.mannequin.WorkOnTrainingTime;
import com.quanezo.braydenpro.R;

import java.util.Calendar;
import java.util.TimeZone;

public class BigOnTrainingTimeFragment extends Fragment {
    TextView tv_minutes;
    TextView tv_seconds;
    TextView tv_mili;
    View rootView;

    /**
     * Elapsed time in milliseconds as given by the work; it is 0 until the first notification,
     * which draws 00, 00, 00.
     */
    long totalTrainingTime;

    /**
     * Bound to the Looper of the constructing thread and passed to the timer along with the
     * listener.
     */
    Handler handler = new Handler();

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop && work instanceof WorkOnTrainingTime) {
                WorkOnTrainingTime theWork = (WorkOnTrainingTime) work;
                totalTrainingTime = theWork.getOnTrainingTime();
                update();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_on_training_time_fragment, container,
                false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        // Uses the process-wide timer instance rather than a per-user worker, so no particular
        // host activity type is required.
        WorkerTimer.getInstance().addListener(workerResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();

        WorkerTimer.getInstance().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void init() {
        tv_minutes = (TextView) rootView.findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) rootView.findViewById(R.id.tv_seconds);
        tv_mili = (TextView) rootView.findViewById(R.id.tv_mili);

        update();
    }

    private void update() {

        // Calendar reads the millis in UTC so no zone offset is applied; only minute, second and
        // millisecond fields are read, so hours are dropped.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Example: 83456 ms gives minute 1, second 23 and millisecond 456, shown as 01, 23 and 45;
        // 3700000 ms, one hour, one minute and 40 seconds, shows 01, 40 and 00.
        c.setTimeInMillis(totalTrainingTime);

        int iMinutes = c.get(Calendar.MINUTE);

        int iSeconds = c.get(Calendar.SECOND);
        // Dividing by 10 turns 0..999 ms into hundredths 0..99, so %02d always yields exactly two
        // digits.
        int iMili = c.get(Calendar.MILLISECOND) / 10;
        tv_minutes.setText(String.format("%02d", iMinutes));
        tv_seconds.setText(String.format("%02d", iSeconds));
        tv_mili.setText(String.format("%02d", iMili));
    }

}
