/*
 * Shows one integer, given at construction, as at least two zero-padded digits in a text view.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.braydenpro.R;

public class TimeNumberFragment extends Fragment {

	View rootView;
	TextView tvNumber;

	int number;

	public TimeNumberFragment() {
	}

	/**
	 * The value is held only in this field. A fragment created through the empty constructor
	 * therefore shows 00.
	 */
	public TimeNumberFragment(int number) {
		this.number = number;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.time_number_fragment, container, false);
		init();
		update();
		return rootView;
	}

	private void init() {
		tvNumber = (TextView)rootView.findViewById(R.id.tvNumber);
	}

	private void update() {
		// For example, 7 is shown as "07", while 123 keeps all three digits.
		tvNumber.setText(String.format("%02d", number));
	}


}
