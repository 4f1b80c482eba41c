/*
 * Uses the assessment layout and redraws the pressure position with the assessment images. update
 * does nothing while the fragment is disabled. Otherwise it writes the raw debug value and maps
 * positionOfPressure to a POSITION_OF_PRESSURE constant. NOTHING sets its image at once, and any
 * other position animates to its image through ByAnimationUtils with a finish listener that does
 * nothing.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.protocol.mannequin.POSITION_OF_PRESSURE;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

public class AssessmentPositionOfPressureFragment extends SmallPositionOfPressureFragment {

    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assessment_position_of_pressure_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    protected void update(){
        if(isEnable()==false){
            return;
        }
        debug_position_of_pressure.setText(debugPositionOfPressure + "");
        POSITION_OF_PRESSURE pop = POSITION_OF_PRESSURE.valueOf(positionOfPressure);
        // NOTHING skips the animation, so clearing the position shows up at once.
        if(pop==POSITION_OF_PRESSURE.NOTHING){
        	position_of_pressure.setBackgroundResource(pop.getImageAssessmentId());
        }
        else{
            ByAnimationUtils.startAnimation(position_of_pressure, pop.getImageAssessmentId(), new ByAnimationUtils.IAnimationFinishListener() {
            	@Override
            	public void onAnimationFinished(){
            	}
            });
        }
    }
}
