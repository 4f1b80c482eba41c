/*
 * Shows the mannequin header for the current user and a search button. Tapping the button reveals
 * the activity's beacon list container and places a new GridBeaconsFragment for that user into it.
 * A listener is attached to the user's beacon worker between onStart and onStop, with callbacks
 * delivered through the fragment's Handler.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.views.GridBeaconsFragment;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.braydenpro.R;

public class MannequinSearchFragment extends BaseMannequin {

    View rootView;
    MannequinHeaderView mannequinHeaderView;
    Button search_mannequin;
    MoaMoaBaseActivity activity;
    Handler handler = new Handler();

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {
            if(workState!= WorkState.Stop)
                return;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mannequin_search_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
        // Registered in onStart and removed in onStop with the same listener instance, so the
        // worker holds it only while the fragment is started.
        getUserInfo().getWorkerBeacon().addListener(workerResultListener, handler);
    }
    @Override
    public void onStop() {
        super.onStop();
        getUserInfo().getWorkerBeacon().removeListener(workerResultListener);
    }

    private void init()
    {
        search_mannequin=(Button)rootView.findViewById(R.id.search_mannequin);
        search_mannequin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoaMoaBaseActivity baseActivity=(MoaMoaBaseActivity)getActivity();
                // The list container belongs to the activity layout, not to this fragment's view,
                // so it is found through the activity and made visible before a fragment is placed
                // in it.
                baseActivity.findViewById(R.id.fragment_place_listBeacons).setVisibility(View.VISIBLE);
                // A fresh GridBeaconsFragment is built on every tap and given the current user
                // info.
                Fragment fragment=new GridBeaconsFragment(getUserInfo());
                baseActivity.replaceFragment(R.id.fragment_place_listBeacons, fragment );
            }
        });
        mannequinHeaderView=(MannequinHeaderView)rootView.findViewById(R.id.mannequinHeaderView);
        // The header must have the user info before update() refreshes it, both here and in
        // onStart.
        mannequinHeaderView.setUserInfo(getUserInfo());
        // Cached for later use, although the click handler fetches the activity again at tap time.
        activity = (MoaMoaBaseActivity)getActivity();
        update();
    }
    private void update() {
        mannequinHeaderView.update();
    }

}
