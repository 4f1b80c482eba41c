/*
 * A fragment base class that shows or hides a view with id disable, depending on whether MainMenu
 * reports breathe and pressure as enabled for the fragment's marker interfaces; isEnable() returns
 * the stored result.
 */
package com.quanezo.brayden.ui.common.views.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCountOfPressureFragment;
import com.quanezo.braydenpro.R;

public class BaseFragment extends Fragment {

	boolean enable = true;

	/**
	 * The checks run in order, and each matching one overwrites enable. A fragment with no marker
	 * stays true. Example: a fragment that is both BreatheMode and PressureMode, with breathe on
	 * and pressure off, gets true, then false, then false. rootView must contain R.id.disable.
	 */
	protected void initEnable(final View rootView) {
		final MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		if (this instanceof BreatheMode) {
			enable = mainMenu.isEnableBreathe();
		}

		if (this instanceof PressureMode) {
			enable = mainMenu.isEnablePressure();
		}

		if (this instanceof BreatheMode && this instanceof PressureMode) {
			enable = mainMenu.isEnableBreathe() && mainMenu.isEnablePressure();
		}

		if (this instanceof OverallPerformanceDetailCountOfPressureFragment) {
			if (mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
				enable = true;
			} else {
				enable = false;
			}
		}

		final View view = rootView.findViewById(R.id.disable);
		if (enable) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected boolean isEnable() {
		return enable;
	}
}
