/*
 * Changes how the inherited time display subscribes to worker results. Registration fetches
 * userInfo from the hosting activity, and removal uses that stored userInfo, so registration must
 * happen before removal.
 */
package com.quanezo.brayden.ui.common.views;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;

public class AssessmentHandsOfTimeFragment extends BigHandsOfTimeFragment {

    private static String TAG = AssessmentHandsOfTimeFragment.class.getSimpleName();

    @Override
    protected void doAddWorkerResultListener(){
        // The host must be a MoaMoaBaseActivity, or this cast throws ClassCastException.
        MoaMoaBaseActivity activity = (MoaMoaBaseActivity)getActivity();
        userInfo = activity.getUserInfoFromParent(this);
        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);
    }
    @Override
    protected void doRemoveWorkerResultListener(){
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
    }
}
