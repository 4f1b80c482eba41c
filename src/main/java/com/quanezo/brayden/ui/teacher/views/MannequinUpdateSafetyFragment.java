/*
 * Runs a safety-mode firmware update on the mannequin as soon as the view is created, with a
 * progress popup shown meanwhile. DfuMgr starts the update, and the result comes back as a
 * WorkDfuComplete or WorkDfuError on the user's beacon worker. The fragment listens to that worker
 * only between onStart and onStop. Either result opens a confirm popup with the work's message,
 * and confirming returns to a MannequinSearchFragment that receives this fragment's properties, so
 * a new mannequin search can follow.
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

public class MannequinUpdateSafetyFragment extends BaseMannequin {

    View rootView;
    MannequinHeaderView mannequinHeaderView;
    PopupProgressView popupProgressView;
    MoaMoaBaseActivity activity;
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mannequin_update_safety_fragment, container, false);
        init();
        return rootView;
    }

    /**
     * Completion and error lead to the same popup with their own message. Any other work type or
     * non-Stop state is ignored.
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
        // Callbacks are posted through the Handler, so the popup code runs where view access is
        // allowed.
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
        // The progress popup is shown for the current user before the update is started below.
        popupProgressView.show(getUserInfo());
        DfuMgr dfuMgr=DfuMgr.getInstance(getActivity());
        // Uses the safety-mode entry of DfuMgr rather than startDFU. The outcome is known only
        // from the listener's WorkDfuComplete or WorkDfuError.
        dfuMgr.startDFUSafetyMode(userInfo);
    }

    private void update() {
        mannequinHeaderView.update();
    }

    private void showSuccessOfErrorPopup(String message)
    {
        // The popup is part of this fragment's own layout and is found by id when needed.
        PopupConfirmView popup = (PopupConfirmView)rootView.findViewById(R.id.PopupConfirmView);
        popup.show(getString(R.string.popup_confirm),
                message ,
                new PopupConfirmView.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Whatever button index is passed, the user is sent back to the search
                        // screen.
                        gotoMannequinSearch();
                    }
                });

    }

    protected void gotoMannequinSearch() {
        MannequinSearchFragment next = new MannequinSearchFragment();
        // The search fragment receives this fragment's BaseMannequin properties before it takes
        // over the same container.
        next.copyProperties(this);
        activity.replaceFragment(getContainerId(), next);
    }
}
