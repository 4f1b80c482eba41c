/*
 * Compact variant of BigDoneCycleFragment. It inflates the small layout and attaches the inherited
 * listener to the report worker of the UserInfo that the activity resolves for this fragment.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.braydenpro.R;

public class SmallDoneCycleFragment extends BigDoneCycleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate( R.layout.small_done_cycle_fragment, container, false);						
		init();

		return rootView;
	}

	@Override
	protected void doAddWorkerResultListener() {

		MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
		// Stored in the inherited field so removal detaches from the same report worker.
		userInfo = activity.getUserInfoFromParent(this);
		
		userInfo.getWorkerReport().addListener(workerResultListener, handler);

	}

	@Override
	protected void doRemoveWorkerResultListener() {
		// Requires a preceding add; otherwise userInfo has not been set.
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}

}
