/*
 * Displays the average breathing speed with one decimal. onStart subscribes to the user's worker
 * report and starts a WorkAverageSpeedOfBreathe. When that work stops, the listener takes its
 * result, divides it by 1000 and redraws. onStop unsubscribes from the same report.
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
import com.quanezo.brayden.framework.works.mannequin.WorkAverageSpeedOfBreathe;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAverageSpeedOfBreatheFragment extends BaseFragment implements BreatheMode{

    View rootView;
    Handler           handler   = new Handler();
    UserInfo userInfo;
    TextView average_speed_of_breathe;
    /**
     * Starts at 0, so the view shows 0.0 until the work reports Stop.
     */
    float averageSpeedOfBreathe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_average_speed_breathe_fragment, container, false);
        
        init();
        
        return rootView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // Runs before userInfo is assigned; update() reads only the view and this field.
        update();
        
        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity(); 
        
        userInfo = baseActivity.getUserInfo();
        
        // Registered before start() so the listener is in place when the work stops; it is removed
        // in onStop from the same report.
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
        
        WorkAverageSpeedOfBreathe averageSpeedOfBreathe = new WorkAverageSpeedOfBreathe(userInfo);
        // Each onStart launches a fresh work, so the average is recomputed whenever the fragment
        // is started.
        averageSpeedOfBreathe.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }

    private void init() {
        average_speed_of_breathe  = (TextView)rootView.findViewById(R.id.average_speed_of_breathe);
        
        update();
        
        initEnable(rootView);
    }
    
    private void update() {
        if (!isEnable()) return;
        
        // Uses the default locale, so the decimal separator may be a comma.
        average_speed_of_breathe.setText(String.format("%.1f",averageSpeedOfBreathe));
    }
    
    
    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {
            if(workState == WorkState.Stop){
                if(work instanceof WorkAverageSpeedOfBreathe){
                    WorkAverageSpeedOfBreathe theWork = (WorkAverageSpeedOfBreathe)work;
                    averageSpeedOfBreathe = theWork.getAverageSpeedOfBreathe();
                    // The division is done on a float field and keeps the fraction: a result of
                    // 4500 becomes 4.5 and is shown as 4.5.
                    averageSpeedOfBreathe /= 1000;
                    update();
                }
            }
        }
    };
    
}
