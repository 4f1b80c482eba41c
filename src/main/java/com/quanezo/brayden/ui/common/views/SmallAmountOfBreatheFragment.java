/*
 * Compact variant of BigAmountOfBreatheFragment. It inflates the small layout, runs the inherited
 * init, and attaches the inherited listener to the beacon worker of the UserInfo that the activity
 * resolves for this fragment.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

public class SmallAmountOfBreatheFragment extends BigAmountOfBreatheFragment {

    /**
     * Set only in doAddWorkerResultListener, so removal must follow an add; otherwise this is
     * still null.
     */
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.small_amount_of_breathe_fragment, container, false);

        init();
        return rootView;
    }

	@Override
	protected void doAddWorkerResultListener() {

        MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
        userInfo = activity.getUserInfoFromParent(this);

        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);

	}

	@Override
	protected void doRemoveWorkerResultListener() {
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}

}
