/*
 * Inflates the evaluation layout for the amount of breath into the inherited rootView, then runs
 * the inherited init(). The parent's onCreateView is never called.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class EvaluationDetailAmountOfBreathFragment extends OverallPerformanceDetailAmountOfBreathFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evalutaion_amount_of_breathe_fragment,
				container, false);
		init();
		return rootView;
	}
}
