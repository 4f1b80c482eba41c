/*
 * Fragment that shows the total training time as minutes, seconds and hundredths. Each onStart
 * registers a listener on the user's worker report and then starts a WorkSelectTotalTrainingTime
 * query; when that work stops, the listener stores its result and reformats the three text views.
 * Until the first result arrives the display shows 00 00 00, or the value kept from the previous
 * start.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSelectTotalTrainingTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;


public class BigTotalTrainingTimeFragment extends Fragment {
    View rootView;
    UserInfo userInfo;

    TextView tv_minutes;

    TextView tv_seconds;

    TextView tv_mili;

    /**
     * Milliseconds; zero until the first result arrives.
     */
    long totalTrainingTime;

    Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_total_training_time_fragment, container, false);

        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        MoaMoaBaseActivity baseActivity
                = (MoaMoaBaseActivity) getActivity();
        userInfo = baseActivity.getUserInfo();

        // Registered before the query starts so that the query's Stop notification reaches this
        // listener.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);

        new WorkSelectTotalTrainingTime(userInfo).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After removal, a query still running when the fragment stops no longer updates this
        // fragment.
        userInfo.getWorkerReport().removeListener(workerResultListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 초기화 
    private void init() {
        tv_minutes = (TextView) rootView.findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) rootView.findViewById(R.id.tv_seconds);
        tv_mili = (TextView) rootView.findViewById(R.id.tv_mili);

        update();
    }

    private void update() {
        // The duration is split arithmetically, independent of time zone. Minutes include whole
        // hours: 3,725,430 ms shows as 62:05:43.
        int minutes = (int) (totalTrainingTime / 60000);
        int seconds = (int) (totalTrainingTime / 1000 % 60);
        int mili = (int) (totalTrainingTime % 1000);

        mili = mili / 10; // 3자리로 나오기 대문에 - 10을 해서 2자리로 나누어 준다.

        // %02d pads but never truncates, so 125 minutes prints as 125.
        tv_minutes.setText(String.format("%02d", minutes));
        tv_seconds.setText(String.format("%02d", seconds));
        // After the division mili is 0 to 99, so this field always has exactly two digits; for
        // 3,725,430 ms it is 430 / 10 = 43.
        tv_mili.setText(String.format("%02d", mili));
    }

    // common listener

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop) {
                if (work instanceof WorkSelectTotalTrainingTime) {
                    WorkSelectTotalTrainingTime theWork = (WorkSelectTotalTrainingTime) work;

                    // Runs on the handler's thread, so the text views can be updated directly.
                    totalTrainingTime = theWork.getTotalTrainingTime();
                    update();
                }
            }
        }
    };
}
