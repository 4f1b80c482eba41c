/*
 * Shows a per-cycle pressure count. Unlike its siblings, it starts no work itself. It only listens
 * on the UserInfo worker report from the MoaMoaBaseActivity host and shows getCountOfPressure()
 * whenever a WorkSendPressureDownReport stops. init also reads the MainMenu FROM_AUTO settings to
 * decide whether the delete view stays visible. The listener is attached in onStart and detached
 * in onStop through protected hooks.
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
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDownReport;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigCountOfPressureByCycleFragment extends BaseFragment implements PressureMode {

    View rootView;
    Handler handler = new Handler();
    TextView count_of_pressure;

    UserInfo userInfo;

    int countOfPressure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_count_of_pressure_by_cycle_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
        // Only the listener is attached here, and nothing is started, so the count changes only
        // when some WorkSendPressureDownReport finishes elsewhere.
        doAddWorkerResultListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This needs the userInfo stored by doAddWorkerResultListener during onStart.
        doRemoveWorkerResultListener();
    }

    /**
     * This is a protected hook that looks up the UserInfo and must run before
     * doRemoveWorkerResultListener.
     */
    protected void doAddWorkerResultListener() {
        MoaMoaBaseActivity baseActivity = ((MoaMoaBaseActivity)getActivity());
        userInfo = baseActivity.getUserInfo();
        userInfo.getWorkerReport().addListener(workerResultListener, handler);
    }

    /**
     * If userInfo was never assigned, for example when onStart did not run, this call has nothing
     * to dereference.
     */
    protected void doRemoveWorkerResultListener() {
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        count_of_pressure = (TextView) rootView.findViewById(R.id.count_of_pressure);
        // The FROM_AUTO menu instance decides the layout, so the delete view's visibility is fixed
        // once, when the view is created.
        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        // Hide the delete view when only pressure is enabled
        if(mainMenu.isEnablePressure()) {
            // When both pressure and breathe are enabled, or pressure is not enabled, the delete
            // view keeps its visibility from the layout.
            if(!mainMenu.isEnableBreathe()) {
                rootView.findViewById(R.id.delete).setVisibility(View.GONE);
            }
        }

        update();
        initEnable(rootView);
    }

    private void update() {
        if (isEnable()) {
            // Each new report replaces the shown number, for example "30" after a report carrying
            // 30.
            count_of_pressure.setText("" + countOfPressure);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // This reacts only to a stopped WorkSendPressureDownReport, and every other work type
            // or state is ignored.
            if (state == WorkState.Stop) {
                if (work instanceof WorkSendPressureDownReport) {
                    WorkSendPressureDownReport theWork = (WorkSendPressureDownReport)work;
                    countOfPressure = theWork.getCountOfPressure();
                    update();
                }
            }
        }
    };			
}
