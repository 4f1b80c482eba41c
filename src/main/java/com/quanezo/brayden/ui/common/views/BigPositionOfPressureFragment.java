/*
 * Shows the chest-compression position that the mannequin reports as an image, with the raw number
 * in a text view that is visible only in bugging mode. The listener is registered on the
 * WorkerBeacon singleton in onStart and removed in onStop, so results arrive only while the
 * fragment is started. Each stopped WorkSendPressureDown copies its position into both int fields
 * and calls update(). update() redraws only when isEnable() is true.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.POSITION_OF_PRESSURE;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDown;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigPositionOfPressureFragment extends BaseFragment implements PressureMode {

	View rootView;

	/**
	 * Created when the fragment is constructed and handed to WorkerBeacon along with the listener.
	 */
	Handler handler = new Handler();
	TextView debug_position_of_pressure;
	ImageView position_of_pressure;

	/**
	 * Both fields always receive the same reported value: the first is printed as text and the
	 * second is mapped to the enum. Both stay 0 until the first result arrives.
	 */
	int debugPositionOfPressure;
	int positionOfPressure;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_position_of_pressure_fragment, container, false);
		
		init();
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Redraws from the stored fields before listening, so a restarted fragment shows the last
		// known position at once.
		update();
		
		doAddWorkerResultListener();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		doRemoveWorkerResultListener();
	}

	protected void doAddWorkerResultListener() {
		WorkerBeacon.getInstance().addListener(workerResultListener, handler);
	}
	
	protected void doRemoveWorkerResultListener() {
		WorkerBeacon.getInstance().removeListener(workerResultListener);
	}

	protected void init() {
		
		debug_position_of_pressure = (TextView) rootView.findViewById(R.id.debug_position_of_pressure);
		position_of_pressure = (ImageView) rootView.findViewById(R.id.position_of_pressure);

		// In normal use the debug number is GONE, so it takes no layout space.
		if (BraydenUtils.isBuggingMode()) {
			debug_position_of_pressure.setVisibility(View.VISIBLE);
		} else {
			debug_position_of_pressure.setVisibility(View.GONE);
		}
		
		update();
		
		initEnable(rootView);
	}
	
	protected void update() {
		if (isEnable()) {
			debug_position_of_pressure.setText(debugPositionOfPressure + "");
			
			// The NOTHING position gets a static background with no animation. Any other position
			// animates to its image. The finish callback is empty, so nothing runs after the
			// animation.
			POSITION_OF_PRESSURE position = POSITION_OF_PRESSURE.valueOf(positionOfPressure);
			if (POSITION_OF_PRESSURE.NOTHING == position) {
				position_of_pressure.setBackgroundResource(position.getImageId());
			} else {
				ByAnimationUtils.startAnimation(
						position_of_pressure, 
						position.getImageId(), 
						new ByAnimationUtils.IAnimationFinishListener() {
							
							@Override
							public void onAnimationFinished() {
							}
						});
			}
		}
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Only finished WorkSendPressureDown works change the display. Other states and work
			// types are ignored.
			if (state==WorkState.Stop) {
				if (work instanceof WorkSendPressureDown) {
					WorkSendPressureDown theWork = (WorkSendPressureDown)work;
					
					debugPositionOfPressure = theWork.getResparationData().getPosition();
					positionOfPressure = debugPositionOfPressure;
					
					update();
				}
			}
		}
	};

}
