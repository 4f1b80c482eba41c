/*
 * Reuses SmallAmountOfBreatheFragment with the assessment layout. rootView is assigned before init
 * runs, so the inherited setup works on the new layout.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class AssessmentAmountOfBreatheFragment extends SmallAmountOfBreatheFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assessment_amount_of_breathe_fragment, container, false);
        init();
        return rootView;
    }

}
