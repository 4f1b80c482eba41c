/*
 * Compact variant of BigDepthOfPressureTimesSpeedOfPressureInOverallFragment. It inflates the
 * small layout and feeds the inherited listener from the beacon worker. Its constructor sizes the
 * inherited ball dimensions from the small dimension resources.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.braydenpro.R;

public class SmallDepthOfPressureTimesSpeedOfPressureInOverallFragment extends BigDepthOfPressureTimesSpeedOfPressureInOverallFragment {

    protected int dimenIdWidthBall = R.dimen.small_ball_width;
    protected int dimenIdHeightBall = R.dimen.small_ball_height;

    protected int idBallRecoil = R.drawable.ball_recoil_small;
    protected int idBallBefore = R.drawable.ball_before_small;
    protected int idBall_now = R.anim.ball_now_small;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.small_depth_of_pressure_times_speed_of_pressure_in_overall_fragment,
                container, false);
        init();
        return rootView;
    }

    /**
     * Field initializers run before this body, so the dimension ids are already set when they are
     * read here.
     */
    public SmallDepthOfPressureTimesSpeedOfPressureInOverallFragment(){

            // No fragment context exists during construction, so resources are read through the
            // application context, which must already be available.
            Context context = MoaMoaApplication.getContext();

            // getDimension returns pixels as a float and the cast truncates: for example, 12.75 px
            // becomes 12.
            ballWidth = (int) context.getResources().getDimension(dimenIdWidthBall);
            ballHeight = (int) context.getResources().getDimension(dimenIdHeightBall);            
            
    }


	@Override
	protected void doAddWorkerResultListener() {

        MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
        userInfo = activity.getUserInfoFromParent(this);

        // userInfo is resolved just before registering, so removal uses the same beacon worker.
        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);

	}

	@Override
	protected void doRemoveWorkerResultListener() {
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}

}
