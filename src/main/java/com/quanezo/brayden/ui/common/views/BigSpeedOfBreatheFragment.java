/*
 * Shows the breathing rate as a gauge made of two views sharing LinearLayout weight. The filled
 * view's weight comes from the rate, and the other view takes the remainder of 0.7. The listener
 * lives on WorkerBeacon from onStart to onStop. Each stopped WorkRecvFromMannequinResparation
 * gives a rate, which calculateSpeedOfBreathe turns into the two weight fields. update() applies
 * those weights only when isEnable() is true.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinResparation;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigSpeedOfBreatheFragment extends BaseFragment implements BreatheMode {

	View rootView;
	Handler handler = new Handler();
	
	TextView debug_speed_of_breathe;
	View speed_of_breathe;
	View speed_of_breathe_opposite;
	
	/**
	 * The raw rate appears in the debug text. The two weights add up to 0.7 after each calculation
	 * and are both 0 before the first result.
	 */
	float debugSpeedOfBreathe;
	float speedOfBreathe;
	float speedOfBreatheOpposite;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_speed_of_breath_fragment, container, false);
		
		init();
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		update();
		
		doAddWorkerResultListener();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		doRemoveWorkerResultListener();
	}

	protected void doAddWorkerResultListener() {
		// The Handler passed here is the one created with the fragment.
		WorkerBeacon.getInstance().addListener(workerResultListener, handler);
	}
	
	protected void doRemoveWorkerResultListener() {
		WorkerBeacon.getInstance().removeListener(workerResultListener);
	}

	protected void init() {
		
		debug_speed_of_breathe = (TextView) rootView.findViewById(R.id.debug_speed_of_breathe);
		speed_of_breathe = rootView.findViewById(R.id.speed_of_breathe);
		speed_of_breathe_opposite = rootView.findViewById(R.id.speed_of_breathe_opposite);

		if (BraydenUtils.isBuggingMode()) {
			debug_speed_of_breathe.setVisibility(View.VISIBLE);
		} else {
			debug_speed_of_breathe.setVisibility(View.GONE);
		}
		
		update();
		
		initEnable(rootView);
	}

	private void update() {
		if (isEnable()) {
			debug_speed_of_breathe.setText(debugSpeedOfBreathe + "");
			// The cast requires the gauge views to sit in a LinearLayout. Setting the params again
			// is what makes the changed weight take effect on the next layout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) speed_of_breathe.getLayoutParams();
			layoutParams.weight = speedOfBreathe;
			speed_of_breathe.setLayoutParams(layoutParams);

			layoutParams = (LinearLayout.LayoutParams) speed_of_breathe_opposite.getLayoutParams();
			layoutParams.weight = speedOfBreatheOpposite;
			speed_of_breathe_opposite.setLayoutParams(layoutParams);
		}
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state==WorkState.Stop) {
				if (work instanceof WorkRecvFromMannequinResparation) {
					WorkRecvFromMannequinResparation theWork = (WorkRecvFromMannequinResparation)work;
					
					debugSpeedOfBreathe = theWork.getResparationData().getBRate();
					
					calculateSpeedOfBreathe(debugSpeedOfBreathe);
					
					update();
				}
			}
		}

		// Maps the breathing rate onto the gauge weight (slow part 0.2, normal 0.3, fast 0.2, total 0.7)
		private void calculateSpeedOfBreathe(float rate) {

			MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
			Setting.getInstance(From.FROM_AUTO);

			// The one-person limits are the defaults, and two-person mode replaces them. The
			// breathe-only check comes last, so when pressure is off and breathing is on, its
			// limits win over both.
			int slowBRate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
			int fastBRate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
			int slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
			int fastBRateHi = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;

			if (mainMenu.isOnePerson()) {
				slowBRate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
				fastBRate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
				slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
				fastBRateHi = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;

			} else if (mainMenu.isTwoPerson()) {
				slowBRate = BraydenUtils.SLOW_B_RATE_FOR_TWO_PERSON;
				fastBRate = BraydenUtils.FAST_B_RATE_FOR_TWO_PERSON;
				slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_TWO_PERSON;
				fastBRateHi = BraydenUtils.FAST_B_RATE_HI_FOR_TWO_PERSON;
			}

			if (mainMenu.isEnablePressure() == false && mainMenu.isEnableBreathe()) {
				slowBRate = BraydenUtils.SLOW_B_RATE_FOR_BREATHE;
				fastBRate = BraydenUtils.FAST_B_RATE_FOR_BREATHE;
				slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_BREATHE;
				fastBRateHi = BraydenUtils.FAST_B_RATE_HI_FOR_BREATHE;
			}
	
			// The gauge is piecewise linear. Below slowBRate it fills 0 to 0.2 starting from rate
			// 0; for example, with slowBRate 10, a rate of 5 gives 0.5 × 0.2 = 0.1. Between the
			// limits it fills 0.2 to 0.5; with limits 10 and 12, a rate of 11 gives 0.5 × 0.3 +
			// 0.2 = 0.35.
			if (rate < slowBRate) {
				speedOfBreathe = ((float)rate / (float)(slowBRate));
				speedOfBreathe *= 0.2f;
			} else if (slowBRate <= rate && rate <= fastBRate) { 
				speedOfBreathe = ((float)rate - (float)slowBRate) / ((float)fastBRate - (float)slowBRate);
				speedOfBreathe *= 0.3f;
				speedOfBreathe += 0.2f;
			} else {
				// Above fastBRate it fills 0.5 up to 0.7, reaching 0.7 exactly when the rate
				// equals MAX_SPEED_OF_BREATHE. With limits 12 and 40, a rate of 26 gives 0.5 × 0.2
				// + 0.5 = 0.6.
				speedOfBreathe = ((float)rate - (float)fastBRate) / (BraydenUtils.MAX_SPEED_OF_BREATHE - fastBRate);
				speedOfBreathe *= 0.2f;
				speedOfBreathe = speedOfBreathe + 0.2f + 0.3f;
			}
			
			speedOfBreatheOpposite = 0.7f - speedOfBreathe;
			
			// Rates at or above MAX_SPEED_OF_BREATHE would push the fill past 0.7 and make the
			// opposite weight negative. Both are pinned here, so the gauge shows full.
			if (speedOfBreathe >= 0.7f) {
				speedOfBreathe = 0.7f;
				speedOfBreatheOpposite = 0f;
			}
		}
	};

}
