/*
 * Shows a user's overall mannequin training performance as a number and opens the detailed
 * training result screen when the user taps the clickMe view. A WorkCalculateOverallPerformance is
 * started with the user info and the OverallPerformance array taken from the
 * OverallPerformanceView. When that work reports Stop, the listener registered on the user's
 * report worker stores the computed value, asks the chart to redraw and refreshes the header and
 * percentage text. The listener is attached in onStart and detached in onStop, and its callbacks
 * are delivered through the fragment's Handler.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.OverallPerformanceView;
import com.quanezo.brayden.ui.teacher.activities.TeacherTrainingResultActivity;
import com.quanezo.braydenpro.R;

public class MannequinOverallFragment extends BaseMannequin {
    static public String TAG = MannequinOverallFragment.class.getSimpleName();

    View rootView;
    OverallPerformanceView overallPerformanceView;
    MannequinHeaderView mannequinHeaderView;
    TextView overallPerformancePercentage;

    /**
     * Created on the thread that builds the fragment and passed along with the listener, so work
     * results are handed back to that thread, where views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Last computed overall performance. It stays 0 until a calculation finishes, so the text
     * first shows "0".
     */
    int overallPerformanceValue = 0;

    /**
     * Only a WorkCalculateOverallPerformance that has reached Stop is handled; other work types
     * and states on the same worker fall through without effect.
     */
    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {
            if(workState==WorkState.Stop) {
                if (work instanceof WorkCalculateOverallPerformance) {
                    WorkCalculateOverallPerformance theWork = (WorkCalculateOverallPerformance) work;
                    theWork.getOverallPerformance();
                    overallPerformanceValue = theWork.getOverallPerformanceValue();
                    // Requests a redraw of the chart, whose getParam array was the one handed to
                    // the work.
                    overallPerformanceView.invalidate();
                    update();
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mannequin_overall_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes before registering, so the header and text reflect the current state even if
        // no result arrives.
        update();
        // Paired with removeListener in onStop, so results are delivered only while the fragment
        // is started.
        getUserInfo().getWorkerReport().addListener(workerResultListener, handler);
        UserInfo userInfo = getUserInfo();
        OverallPerformance[] overallPerformance=overallPerformanceView.getParam();
        // A new calculation is started each time the fragment starts, and its result comes back
        // through the listener registered above.
        new WorkCalculateOverallPerformance(userInfo, overallPerformance ).start();
    }
    @Override
    public void onStop() {
        super.onStop();
        getUserInfo().getWorkerReport().removeListener(workerResultListener);
    }

    /**
     * Must run after rootView is inflated, because every view lookup here goes through it.
     */
    private void init()
    {
        overallPerformanceView =(OverallPerformanceView)rootView.findViewById(R.id.overallPerformanceView);
        mannequinHeaderView=(MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
        overallPerformancePercentage=(TextView)rootView.findViewById(R.id.overallPerformancePercentage);
        // The header needs the user info before update() calls mannequinHeaderView.update().
        mannequinHeaderView.setUserInfo(getUserInfo());
        update();
        OverallPerformance[] overallPerformance=overallPerformanceView.getParam();
        new WorkCalculateOverallPerformance(userInfo, overallPerformance ).start();
        View clickMe=rootView.findViewById(R.id.clickMe);
        clickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId=getUserInfo().getUserId();
                // Assumes the host is a MoaMoaBaseActivity, which provides gotoActivity.
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
                Intent i=new Intent();
                // The selected user's id travels to TeacherTrainingResultActivity as the "userId"
                // extra.
                i.putExtra("userId", userId );
                activity.gotoActivity(TeacherTrainingResultActivity.class, i);
            }
        });
    }

    private void update() {
        setDisableIfNoTrainingResult(rootView);
        mannequinHeaderView.update();
        // Null check covers a layout without the percentage TextView. The value is written as a
        // bare integer string, so 75 becomes "75" with no percent sign.
        if(overallPerformancePercentage!=null)
            overallPerformancePercentage.setText(""+overallPerformanceValue);
    }

}
