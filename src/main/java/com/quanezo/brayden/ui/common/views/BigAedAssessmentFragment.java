/*
 * Shows an AED assessment checklist built from the AED steps recorded for the user. onStart
 * registers a listener on the worker report. When a WorkSelectAED finishes, its records replace
 * arrayAed and update redraws everything. update clears every AED item view and adds each record
 * to the view for its step. It ticks two header checks according to which steps were found, shows
 * layoutUseAed only when no device step occurred, and tells each filled view whether the AED was
 * used. The fragment starts no work itself; it only reacts when a select work finishes.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAED;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class BigAedAssessmentFragment extends Fragment {

    View rootView;
    Handler handler = new Handler();
    UserInfo userInfo;

    AedHeaderItemView chkAssessment_check_list;
    AedHeaderItemView chkAssessment_aed;
    View layoutUseAed;


    /**
     * Holds the records from the last finished WorkSelectAED. While it is empty, update clears all
     * views, leaves both headers unchecked and shows layoutUseAed.
     */
    List<AEDData> arrayAed = new ArrayList<AEDData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_aed_assessment_fragment, container, false);

        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        update();

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) this.getActivity();
        userInfo = baseActivity.getUserInfo();
        userInfo.getWorkerReport().addListener(workerResultListener, handler);

    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    /**
     * 초기화 한다.
     */
    private void init() {

        chkAssessment_check_list = (AedHeaderItemView) rootView.findViewById(R.id.chkAssessment_check_list);
        chkAssessment_aed = (AedHeaderItemView) rootView.findViewById(R.id.chkAssessment_aed);
        layoutUseAed = rootView.findViewById(R.id.layoutUseAed);
        update();
    }

    /**
     * 뷰를 업데이트 시킨다.
     */
    private void update() {

        boolean isUseCheckItemInAdvance = false;
        boolean isUseAed = false;

        // all item clear
        for (AED _aed : AED.values()) {
            // Steps that have no view in this layout give null and are skipped, both here and in
            // the loops below.
            AedItemView view = (AedItemView) rootView.findViewById(_aed.getViewId());
            if (view != null) {
                view.clear();
            }
        }


        // Add item
        for (AEDData aedData : arrayAed) {

            AED aed = AED.valueOf(aedData.getAed());
            AedItemView view = (AedItemView) rootView.findViewById(aed.getViewId());
            if (view != null) {
                view.addAedData(aedData);

                // Any one of the response, rescue call, breathing or pulse steps ticks the
                // checklist header; a step counts only when its view exists.
                if (aed == AED.CHECK_RESPONSE || aed == AED.CALL_RESCUE || aed == AED.CHECK_BREATHE || aed == AED.CHECK_PULSE)
                    isUseCheckItemInAdvance = true;

                // Any one of the device-handling steps marks the AED as used.
                if (aed == AED.TURN_ON ||
                        aed == AED.ATTACH_THE_PAD_CORRECTLY ||
                        aed == AED.DIRECT_PEOPLE_TO_DO_NOT_TOUCH_THE_PATIENT ||
                        aed == AED.SHOCK_DELIVER ||
                        aed == AED.DO_CPR)
                    isUseAed = true;

            }
        }


        // set checkitem
        chkAssessment_check_list.setCheck(isUseCheckItemInAdvance);
        chkAssessment_aed.setCheck(isUseAed);


        // set use aed
        if (false == isUseAed) {
            layoutUseAed.setVisibility(View.VISIBLE);
        } else {
            layoutUseAed.setVisibility(View.GONE);
        }


        // set AED mode
        for (AEDData aedData : arrayAed) {
            AED aed = AED.valueOf(aedData.getAed());
            AedItemView view = (AedItemView) rootView.findViewById(aed.getViewId());
            if (view != null) {
                view.setUsedAED(isUseAed);
            }
        }

    }


    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {

            if (workState == WorkState.Stop) {

                if (work instanceof WorkSelectAED) {
                    WorkSelectAED theWork = (WorkSelectAED) work;

                    // The list is replaced rather than appended to, so repeated results do not
                    // pile up duplicate records in the views.
                    arrayAed.clear();
                    arrayAed.addAll(theWork.getArrayAed());

                    update();
                }

            }

        }
    };
}
