/*
 * Runs a firmware update on the mannequin as soon as the view is created, showing a progress popup
 * while it runs. DfuMgr is asked to start the update, and the outcome arrives as a WorkDfuComplete
 * or WorkDfuError on the user's beacon worker. This fragment listens to that worker between
 * onStart and onStop. Either outcome opens a confirm popup with the work's message, and confirming
 * replaces this fragment with a MannequinConnectingFragment that receives this fragment's
 * properties.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.dfu.WorkDfuComplete;
import com.quanezo.brayden.framework.works.dfu.WorkDfuError;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.DfuMgr;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.brayden.ui.common.views.PopupConfirmView;
import com.quanezo.brayden.ui.common.views.PopupProgressView;
import com.quanezo.braydenpro.R;

public class MannequinUpdateFragment extends BaseMannequin {

    View rootView;
    MannequinHeaderView mannequinHeaderView;
    PopupProgressView popupProgressView;
    MoaMoaBaseActivity activity;
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mannequin_update_fragment, container, false);
        init();
        return rootView;
    }

    /**
     * Success and failure are handled the same way; only the message shown differs. Other work
     * types and non-Stop states are ignored.
     */
    private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {
            if (workState == WorkState.Stop)
            {
                if (work instanceof WorkDfuComplete) {
                    WorkDfuComplete theWork=(WorkDfuComplete)work;
                    showSuccessOfErrorPopup(theWork.getMessageProgress());
                }else if (work instanceof WorkDfuError) {
                    WorkDfuError theWork=(WorkDfuError)work;
                    showSuccessOfErrorPopup(theWork.getMessageProgress());
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        update();
        // Results arrive on the Handler's thread, so the popup can be shown directly from the
        // callback.
        getUserInfo().getWorkerBeacon().addListener(mBeaconWorkResultListener, handler);
    }
    @Override
    public void onStop() {
        super.onStop();
        getUserInfo().getWorkerBeacon().removeListener(mBeaconWorkResultListener);
    }

    private void init()
    {
        mannequinHeaderView=(MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
        popupProgressView=(PopupProgressView)rootView.findViewById(R.id.popupProgressView);
        mannequinHeaderView.setUserInfo(getUserInfo());
        activity = (MoaMoaBaseActivity)getActivity();
        update();
        // The progress popup is bound to the user before the update starts, so progress has
        // somewhere to appear.
        popupProgressView.show(getUserInfo());
        DfuMgr dfuMgr=DfuMgr.getInstance(getActivity());
        // startDFU gives no result here; completion or error is learned only through
        // mBeaconWorkResultListener.
        dfuMgr.startDFU(userInfo);
    }

    private void update() {
        mannequinHeaderView.update();
    }

    private void showSuccessOfErrorPopup(String message)
    {
        // The confirm popup is part of this fragment's own layout and is looked up by id each time
        // it is shown.
        PopupConfirmView popup = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmView);
        popup.show(getString(R.string.popup_confirm),
                message ,
                new PopupConfirmView.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The button index is ignored, so any choice moves on to the connecting
                        // screen.
                        gotoMannequinConnect();
                    }
                });

    }

    protected void gotoMannequinConnect() {
        MannequinConnectingFragment next = new MannequinConnectingFragment();
        // This fragment's BaseMannequin properties are copied into the next fragment before it
        // replaces this one.
        next.copyProperties(this);
        // The next fragment goes into the same container this fragment occupies.
        activity.replaceFragment(getContainerId(), next);
    }
}
