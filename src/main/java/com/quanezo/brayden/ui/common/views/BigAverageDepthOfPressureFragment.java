/*
 * Displays the user's average compression depth in centimetres with one decimal. onStart
 * subscribes to the user's worker report and starts a WorkSelectAverageDepthOfPressure. When that
 * work reports Stop, the listener converts its integer result with BraydenUnitConverter, stores it
 * and redraws. onStop unsubscribes from the same report.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAverageDepthOfPressure;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAverageDepthOfPressureFragment extends BaseFragment implements PressureMode {

    View             rootView;
    Handler          handler   = new Handler();
    UserInfo         userInfo;
    TextView         average_depth_of_pressure;
    /**
     * Holds the converted value; it stays 0 until the work finishes, so the view first shows 0.0.
     */
    float            averageDepthOfPressureWithCentimeter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_average_depth_of_pressure_fragment, container, false);

        init();

        return rootView;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs before userInfo is assigned; update() touches only the text view and the stored
        // value.
        update();

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();

        userInfo = baseActivity.getUserInfo();

        // The listener is added before start() so that it is already registered when the work
        // reports Stop; the handler is bound to the thread that created the fragment.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);

        // A new work starts on every onStart, so the average is queried again each time the
        // fragment is started.
        WorkSelectAverageDepthOfPressure averageDepthOfPressure = new WorkSelectAverageDepthOfPressure(userInfo);
        averageDepthOfPressure.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removed from the report object fetched in onStart.
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    private void init() {
        average_depth_of_pressure = (TextView) rootView.findViewById(R.id.average_depth_of_pressure);

        update();

        initEnable(rootView);
    }

    private void update() {
        if (!isEnable()) return;

        // String.format without a locale uses the default locale, so the decimal separator can be
        // a comma; a value of 5 shows as 5.0.
        average_depth_of_pressure.setText(String.format("%.1f", averageDepthOfPressureWithCentimeter));
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {

                                                  @Override
                                                  public void OnWorkState(Worker worker, Work work, WorkState workState) {
                                                      if (workState == WorkState.Stop) {
                                                          if (work instanceof WorkSelectAverageDepthOfPressure) {
                                                              WorkSelectAverageDepthOfPressure theWork = (WorkSelectAverageDepthOfPressure) work;
                                                              // The work yields an integer that the converter
                                                              // turns into centimetres before it is stored.
                                                              int averageDepthOfPressure = theWork.getAverageDepthOfPressure();
                                                              averageDepthOfPressureWithCentimeter = BraydenUnitConverter.getCmFromDepthOfPressure(averageDepthOfPressure);
                                                              update();
                                                          }
                                                      }
                                                  }
                                              };

}
