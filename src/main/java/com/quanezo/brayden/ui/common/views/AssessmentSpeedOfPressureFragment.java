/*
 * Reuses SmallSpeedOfPressureFragment with the assessment layout. rootView is assigned before init
 * runs, so the inherited setup works on this layout.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class AssessmentSpeedOfPressureFragment extends SmallSpeedOfPressureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assessment_speed_of_pressure_fragment, container, false);
        init();
        return rootView;
    }

}
