/*
 * Monitoring fragment variant that inflates the assessment layout and takes its user from the
 * hosting activity instead of from setUserInfo. It tags the root view with that user, and its
 * listeners go to that user's own beacon worker.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.braydenpro.R;

public class AssessmentFragment extends MannequinMonitoringFragment {

	private static String TAG = AssessmentFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.assessment_fragment, container,
				false);
		
		MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();

		userInfo = baseActivity.getUserInfo();
		rootView.setTag(getUserInfo());

		init();

		return rootView;
	}
	
	@Override
	protected void doAddWorkerResultListener() {
		MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
		// Refreshes the field from the activity before registering; removal uses the same field,
		// so it detaches from the worker registered here.
		userInfo = activity.getUserInfo();
		userInfo.getWorkerBeacon().addListener(workerResultListener, handler);
	}

	@Override
	protected void doRemoveWorkerResultListener() {
		userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}

}
