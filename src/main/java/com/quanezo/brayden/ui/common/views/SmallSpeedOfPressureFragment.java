/*
 * Shows a single number: the maximum compression rate from the most recent completed
 * WorkSendPressureDown on the beacon worker. onCreateView inflates the layout and calls init,
 * which binds the text view and draws once. onStart redraws and then registers the listener;
 * onStop unregisters it. The listener stores each new rate and redraws, and the text changes only
 * while isEnable() is true.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDown;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class SmallSpeedOfPressureFragment extends BaseFragment implements PressureMode{

    View rootView;
    TextView speed_of_pressure;

    UserInfo userInfo;
    /**
     * Starts at 0, so "0" is shown until the first pressure-down result arrives.
     */
    int speedOfPressure;
    Handler handler = new Handler();

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState preWorkState) {

            // Only notifications with previous state Stop for pressure-down work are used;
            // anything else on the beacon worker is ignored.
            if ( preWorkState == WorkState.Stop){
                if( work instanceof WorkSendPressureDown){
                    WorkSendPressureDown theWork = (WorkSendPressureDown)work;

                    ResparationData data = theWork.getResparationData();

                        // Only CRateMax is kept from the respiration data; the other fields are
                        // not displayed.
                        speedOfPressure = data.getCRateMax();
                        update();
                }
            }


        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.small_speed_of_pressure_fragment, container, false);

        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drawing before registering shows the last stored value right away.
        update();
        doAddWorkerResultListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        doRemoveWorkerResultListener();
    }


    protected void doAddWorkerResultListener() {

        MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
        // userInfo is looked up again at every start, and onStop removes the listener from this
        // same object.
        userInfo = activity.getUserInfoFromParent(this);

        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);

    }

    /**
     * Depends on doAddWorkerResultListener having set userInfo.
     */
    protected void doRemoveWorkerResultListener() {

        userInfo.getWorkerBeacon().removeListener(workerResultListener);
    }


    protected void init(){
        speed_of_pressure =	(TextView)rootView.findViewById(R.id.speed_of_pressure);

        // update writes only when isEnable() is true, so this first draw may leave the layout's
        // text unchanged.
        update();
        initEnable(rootView);

    }

    private void update(){
        // The value is stored even while disabled, so the next enabled update shows the latest
        // rate.
        if ( isEnable() ) {
            speed_of_pressure.setText("" + speedOfPressure);
        }
    }
}
