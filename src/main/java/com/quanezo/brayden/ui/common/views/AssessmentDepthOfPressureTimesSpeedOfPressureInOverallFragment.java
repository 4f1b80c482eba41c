/*
 * Assessment layout for the combined depth and speed panel. The constructor sets ballWidth and
 * ballHeight in pixels from the ball_width and ball_height dimensions. It uses the application
 * context, because a fragment has no activity while it is being constructed. onCreateView then
 * inflates the assessment layout and runs the inherited init.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.braydenpro.R;

public class AssessmentDepthOfPressureTimesSpeedOfPressureInOverallFragment extends
		SmallDepthOfPressureTimesSpeedOfPressureInOverallFragment {

	protected int dimenIdWidthBall=R.dimen.ball_width;
    protected int dimenIdHeightBall=R.dimen.ball_height;
    protected int idBallRecoil = R.drawable.ball_recoil;
    protected int idBallBefore = R.drawable.ball_before;
    protected int idBall_now = R.anim.ball_now;

	/**
	 * Field initializers run before this body, so the dimension ids are already set when they are
	 * read. getDimension returns a float, and the cast truncates it, so 23.7 becomes 23.
	 */
	public AssessmentDepthOfPressureTimesSpeedOfPressureInOverallFragment(){
		Context context = MoaMoaApplication.getContext();
    	ballWidth = (int)context.getResources().getDimension(dimenIdWidthBall);
        ballHeight = (int)context.getResources().getDimension(dimenIdHeightBall);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assessment_depth_of_pressure_times_speed_of_pressure_in_overall_fragment, container, false);
        init();
        return rootView;
    }
}
