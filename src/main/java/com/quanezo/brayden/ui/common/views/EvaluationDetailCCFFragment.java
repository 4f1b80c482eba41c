/*
 * Inflates the evaluation CCF layout into the inherited rootView and runs the inherited init() on
 * it, without calling the parent's onCreateView.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class EvaluationDetailCCFFragment extends OverallPerformanceDetailCCFFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evalutaion_ccf_fragment,
				container, false);
		init();
		return rootView;
	}
}
