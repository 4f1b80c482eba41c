/*
 * Compact variant of BigCountOfPressureByCycleFragment. It inflates the small layout and attaches
 * the inherited listener to the report worker rather than the beacon worker.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.braydenpro.R;

public class SmallCountOfPressureByCycleFragment extends  BigCountOfPressureByCycleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate( R.layout.small_count_of_pressure_by_cycle_fragment, container, false);						
		init();

		return rootView;
	}

	@Override
	protected void doAddWorkerResultListener() {

		MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
		// The inherited userInfo is set here, and removal later uses the same object.
		userInfo = activity.getUserInfoFromParent(this);


        userInfo.getWorkerReport().addListener(workerResultListener, handler);

	}

	@Override
	protected void doRemoveWorkerResultListener() {
        // Relies on doAddWorkerResultListener having set userInfo first.
        userInfo.getWorkerReport().removeListener(workerResultListener);

	}

}
