/*
 * Reuses the behaviour of BigOnTrainingTimeFragment but inflates a layout that also holds the top
 * toolbar, then runs the inherited setup on it.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class TopToolbarOnTrainingTimeWithTopToolbarFragment extends BigOnTrainingTimeFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.top_toolbar_on_training_time_fragment, container, false);
		
		// rootView is assigned before init() is called.
		init();
		
		return rootView;
	}
	
}
