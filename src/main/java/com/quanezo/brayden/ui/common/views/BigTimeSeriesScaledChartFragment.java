/*
 * Fragment that shows report results on a large time-series chart. On start it takes the user info
 * from the hosting MoaMoaBaseActivity and registers one listener with that user's worker report,
 * passing its Handler so callbacks are posted to the handler's thread; onStop removes the listener
 * again. The listener acts only when a work reaches the Stop state and branches on the work's
 * type: total training time, pressure samples with their time window, breaths, AED events, or a
 * cycle's time window, each forwarded to the chart view. The fragment starts no works itself, so
 * the chart changes only when works started elsewhere finish while it is started.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAedBetweenTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectBreatheUpBetweenTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectCycleTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureSamplingBetweenTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectTotalTrainingTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class BigTimeSeriesScaledChartFragment extends Fragment {
    View rootView;
    UserInfo userInfo;
    TimeSeriesScaledChartView time_series_scaled_chart_view;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; report
     * callbacks are posted through it, which lets the listener touch the chart view directly.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_time_series_scaled_chart_fragment, container, false);

        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        // 보고서 버퍼 
        MoaMoaBaseActivity baseActivity 
                        = (MoaMoaBaseActivity) getActivity();
        // The host must be a MoaMoaBaseActivity or this cast throws; userInfo is fetched again on
        // every start.
        userInfo = baseActivity.getUserInfo();
        
        // Paired with removeListener in onStop, so results arrive only while the fragment is
        // started.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on onStart having set userInfo.
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    private void init() {
        time_series_scaled_chart_view = (TimeSeriesScaledChartView) rootView.findViewById(R.id.time_series_scaled_chart_view);
        update();
    }

    private void update() {
    }

    // 로컬 변수 
    private ArrayList<ResparationData> arrayPressure = new ArrayList<ResparationData>();
    private ArrayList<ResparationData> arrayBreathe = new ArrayList<ResparationData>();
    private ArrayList<ResparationData> arrayHandsOfTime = new ArrayList<ResparationData>();
    private ArrayList<AEDData> arrayAed = new ArrayList<AEDData>();
    int sampling = 1920;

    // common listener 
    WorkerResultListener workerResultListener = new WorkerResultListener() {
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // Running and other states are ignored; data is read only once a work has finished.
            if (state == WorkState.Stop) {
                if (work instanceof WorkSelectTotalTrainingTime) {
                    WorkSelectTotalTrainingTime theWork = (WorkSelectTotalTrainingTime) work;
                    long totalTrainingTime = theWork.getTotalTrainingTime();
                    // 총 트레이닝 시간이 얼마입니까? 
                    time_series_scaled_chart_view.setTotalTrainingTime(totalTrainingTime);
                } else if (work instanceof WorkSelectPressureSamplingBetweenTime) {
                    // 압박 
                    WorkSelectPressureSamplingBetweenTime theWork = (WorkSelectPressureSamplingBetweenTime) work;

                    // 샘플링 데이터 
                    arrayPressure.clear();
                    // Clearing and refilling keeps one list instance per kind, so each result
                    // replaces the previous one instead of appending; the chart receives that same
                    // instance every time.
                    arrayPressure.addAll(theWork.getArrayPressure());

                    long startTime = theWork.getStartTime();
                    long endTime = theWork.getEndTime();
                    // A -1 in either bound means no window: the new samples are kept in
                    // arrayPressure but the chart is left unchanged.
                    if (startTime != -1 && endTime != -1) {
                        time_series_scaled_chart_view.setStartTime(startTime);
                        time_series_scaled_chart_view.setEndTime(endTime);
                        time_series_scaled_chart_view.updatePressure(arrayPressure);
                    }
                } else if (work instanceof WorkSelectBreatheUpBetweenTime) {
                    WorkSelectBreatheUpBetweenTime theWork = (WorkSelectBreatheUpBetweenTime) work;

                    // 샘플링 데이터
                    arrayBreathe.clear();
                    arrayBreathe.addAll(theWork.getArrayBreatheUp());
                    // Breath samples are drawn without touching the start and end times, so the
                    // chart keeps whichever window was set last.
                    time_series_scaled_chart_view.updateBreathe(arrayBreathe);
                } else if (work instanceof WorkSelectAedBetweenTime) {
                    WorkSelectAedBetweenTime theWork = (WorkSelectAedBetweenTime) work;

                    // 샘플링 데이터
                    arrayAed.clear();
                    arrayAed.addAll(theWork.getArrayAed());
                    time_series_scaled_chart_view.updateAed(arrayAed);
                } else if (work instanceof WorkSelectCycleTrainingTime) {
                    WorkSelectCycleTrainingTime theWork = (WorkSelectCycleTrainingTime) work;
                    long cycleTotalTime = theWork.getCycleTotalTime();
                    long cycleStartTime = theWork.getCycleStartTime();
                    long cycleEndTime = theWork.getCycleEndTime();
                    long startTrainingTime = theWork.getStartTrainingTime();
                    // Overwrites any window set by a pressure result; whichever of the two results
                    // is handled later decides the chart's range.
                    time_series_scaled_chart_view.setStartTime(cycleStartTime);
                    time_series_scaled_chart_view.setEndTime(cycleEndTime);
                }
            }
        }
    };
}
