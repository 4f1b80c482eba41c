/*
 * Inflates the evaluation layout for pressure position into the inherited rootView and runs the
 * inherited init(). The parent's own onCreateView is bypassed.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class EvaluationDetailPositionOfPressureFragment extends OverallPerformanceDetailPositionOfPressureFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evalutaion_position_of_pressure_fragment,
				container, false);
		init();
		return rootView;
	}
}
