/*
 * Shows per-compression feedback for the connected mannequin: a depth gauge, four on/off
 * indicators for recoil start, recoil end, slow rate and fast rate, and good and perfect
 * animations. A worker-beacon listener, added in onStart and removed in onStop, stores results in
 * fields. Live resparation samples set the depth and redraw at once. Pressure-down summaries set
 * every flag and the peak depth but only start the animations. The gauge image depends on where
 * the depth falls against the calibration's ground, lower limit and upper limit.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinResparation;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDown;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigDepthOfPressureTimesSpeedOfPressurePerTimeFragment extends BaseFragment implements PressureMode {
	View rootView;
	
	MannequinCalibration mannequinCalibration;
	protected UserInfo userInfo;

	public BigDepthOfPressureTimesSpeedOfPressurePerTimeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_depth_of_pressure_times_speed_of_pressure_per_time_fragment, container, false);
		init();
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// This must run before the MAC lookup, because it assigns userInfo.
		doAddWorkerResultListener();

		String address = userInfo.getMac();
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
		mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);
		
		// Draws the initial state: all indicators off and, with depth 0, the gauge image chosen by
		// getImageWithPressure.
		update();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		doRemoveWorkerResultListener();
	}
	
	protected void doAddWorkerResultListener() {
		MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
		userInfo = activity.getUserInfo();
		userInfo.getWorkerBeacon().addListener(workerResultListener, handler);
	}
	
	protected void doRemoveWorkerResultListener() {
		userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}
	
	private void init() {
		recoil_with_start = (ImageView) rootView.findViewById(R.id.recoil_with_start);
		recoil_with_end = (ImageView) rootView.findViewById(R.id.recoil_with_end);
		depth_of_speed_slow = (ImageView) rootView.findViewById(R.id.depth_of_speed_slow);
		depth_of_speed_fast = (ImageView) rootView.findViewById(R.id.depth_of_speed_fast);
		depth_of_pressure = (ImageView) rootView.findViewById(R.id.depth_of_pressure);
		depth_good = (ImageView) rootView.findViewById(R.id.depth_good);
		perfect = (ImageView) rootView.findViewById(R.id.perfect);
		debug_depth_of_pressure_and_speed_of_pressure_per_time = (TextView) rootView.findViewById(R.id.debug_depth_of_pressure_and_speed_of_pressure_per_time);

		if (BraydenUtils.isBuggingMode()) {
			debug_depth_of_pressure_and_speed_of_pressure_per_time.setVisibility(View.VISIBLE);
		} else {
			debug_depth_of_pressure_and_speed_of_pressure_per_time.setVisibility(View.GONE);
		}

		initEnable(rootView);
	}
	
	TextView debug_depth_of_pressure_and_speed_of_pressure_per_time;
	ImageView recoil_with_start;
	ImageView recoil_with_end;
	ImageView depth_of_speed_slow;
	ImageView depth_of_speed_fast;
	ImageView depth_of_pressure;
	ImageView depth_good;
	ImageView perfect;
	
	String debugDepthOfPressureTimesSpeedOfPressurePerTime;
	
	/**
	 * Created on the constructing thread's looper. It receives the listener callbacks and the
	 * background resets posted by updateAnimation.
	 */
	Handler handler = new Handler();
	
	boolean goodPressure = false;
	boolean perfactPressure = false;
	boolean recoilWithStart = false;
	boolean recoilWithEnd = false;
	boolean depthOfSpeedSlow = false;
	boolean depthOfSpeedFast = false;
	/**
	 * The depth value the gauge reads. It is overwritten both by live samples and by each
	 * summary's maximum pressure.
	 */
	int depthOfPressure = 0; 
	
	/**
	 * Five gauge steps covering depths from the calibrated ground up to the lower limit.
	 * getImageWithPercentage picks one of them.
	 */
	int[] arrayDepthOfPressureImageId = {
		R.drawable.train_depth_01_1,
		R.drawable.train_depth_02_1,
		R.drawable.train_depth_03_1,
		R.drawable.train_depth_04_1,
		R.drawable.train_depth_05_1
	};
	
	int depthSlowOff = R.drawable.train_depth_slow_bg;
	int depthSlowOn = R.drawable.train_depth_slow_01;
	
	int depthFastOff = R.drawable.train_depth_fast_bg;
	int depthFastOn = R.drawable.train_depth_fast_01;
	
	int recoilWithStartOff = R.drawable.train_depth_recoil_bg;
	int recoilWithStartOn = R.drawable.train_depth_recoil_01;
	
	int recoilWithEndOff = R.drawable.train_depth_over_bg;
	int recoilWithEndOn = R.drawable.train_depth_over_01;
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {
				if (work instanceof WorkRecvFromMannequinResparation) {
					WorkRecvFromMannequinResparation theWork = (WorkRecvFromMannequinResparation) work;
					ResparationData data = theWork.getResparationData();
					debugDepthOfPressureTimesSpeedOfPressurePerTime = "" + data.getPressure() + "X" + data.getCRate();
					// Live samples change only the depth and the debug text. The flags keep the
					// values from the last pressure-down summary.
					depthOfPressure = data.getPressure();
					update();
				} else if (work instanceof WorkSendPressureDown) {
					WorkSendPressureDown theWork = (WorkSendPressureDown) work;
					debugDepthOfPressureTimesSpeedOfPressurePerTime = theWork.getDepthOfPressureTimesSpeedOfPressure();
					goodPressure = theWork.isGoodPressureDepth();
					perfactPressure = theWork.isPerfactPressure();
					recoilWithStart = theWork.isRecoilWithStart();
					recoilWithEnd = theWork.isRecoilWithEnd();
					depthOfSpeedSlow = theWork.isSpeedOfPressureSlow();
					depthOfSpeedFast = theWork.isSpeedOfPressureFast();
					// This branch does not call update. The indicator images and the gauge show
					// the new flags and peak depth only at the next live sample or the next
					// onStart.
					depthOfPressure = theWork.getMaxPressure();
					
					updateAnimation();
				}
			}
		}
	};
	
	private void update() {
		// The listener itself does not check isEnable, so fields still change while the fragment
		// is disabled. Only the drawing is skipped.
		if (isEnable()) {
			debug_depth_of_pressure_and_speed_of_pressure_per_time.setText("" + debugDepthOfPressureTimesSpeedOfPressurePerTime);
			recoil_with_start.setImageResource(recoilWithStart ? recoilWithStartOn : recoilWithStartOff);
			recoil_with_end.setImageResource(recoilWithEnd ? recoilWithEndOn : recoilWithEndOff);
			depth_of_speed_slow.setImageResource(depthOfSpeedSlow ? depthSlowOn : depthSlowOff);
			depth_of_speed_fast.setImageResource(depthOfSpeedFast ? depthFastOn : depthFastOff);
			
			int imageId = getImageWithPressure();
			depth_of_pressure.setImageResource(imageId);
		}
	}
	
	private void updateAnimation() {
		if (isEnable()) {
			if (goodPressure) {
				ByAnimationUtils.startAnimation(depth_good, R.anim.train_depth_good, new ByAnimationUtils.IAnimationFinishListener() {
					@Override
					public void onAnimationFinished() {
						// postAtFrontOfQueue puts the background reset ahead of other messages
						// waiting on the handler.
						handler.postAtFrontOfQueue(new Runnable() {
							@Override
							public void run() {
								depth_good.setBackgroundResource(R.drawable.transparent);
							}
						});
					}
				});
			}
			if (perfactPressure) {
				ByAnimationUtils.startAnimation(perfect, R.anim.train_perfect, new ByAnimationUtils.IAnimationFinishListener() {
					@Override
					public void onAnimationFinished() {
						handler.postAtFrontOfQueue(new Runnable() {
							@Override
							public void run() {
								perfect.setBackgroundResource(R.drawable.transparent);
							}
						});
					}
				});
			}
		}
	}
	
	public int getImageWithPressure() {
		int retImageId = R.drawable.train_depth_00_1;
		// The midpoint between the lower and upper limits, using integer division. With limits 50
		// and 60 it is 55, so depths 50 to 54 show image 06 and depths of 55 or more show image
		// 07.
		int mid = (mannequinCalibration.getCompYmm() - mannequinCalibration.getCompXmm())/2 + mannequinCalibration.getCompXmm();
		// The branches cover every depth in order: below ground, ground up to the lower limit,
		// lower limit up to the midpoint, and midpoint and above.
		if (depthOfPressure < mannequinCalibration.getCompGnd()) {
			retImageId = R.drawable.train_depth_00_1;
		} else if (mannequinCalibration.getCompGnd() <= depthOfPressure && depthOfPressure < mannequinCalibration.getCompXmm()) {
			retImageId = getImageWithPercentage();
		} else if (mannequinCalibration.getCompXmm() <= depthOfPressure && depthOfPressure < mid) {
			retImageId = R.drawable.train_depth_06_1;
		} else if (mid <= depthOfPressure) {
			retImageId = R.drawable.train_depth_07_1;
		}
		return retImageId;
	}
	
	/**
	 * Scales the depth's share of the ground-to-lower-limit span onto the five images and
	 * truncates the result. For example, with ground 10, lower limit 50 and depth 30, the share is
	 * 20/40*5 = 2.5, which becomes index 2 and selects train_depth_03_1.
	 */
	public int getImageWithPercentage() {
		int ret = arrayDepthOfPressureImageId[0];
		
		int max = mannequinCalibration.getCompXmm();
		int min = mannequinCalibration.getCompGnd();
		int base = depthOfPressure - mannequinCalibration.getCompGnd();
		
		float fLengthBase = (float)base / ( max - min) * arrayDepthOfPressureImageId.length;
		
		int iLengthBase = (int) fLengthBase;
		
		// Clamps the index to 0 through 4, so a depth at or beyond either end of the span still
		// selects a valid image.
		if (iLengthBase >= arrayDepthOfPressureImageId.length) {
			iLengthBase = arrayDepthOfPressureImageId.length - 1;
		}

		if (iLengthBase < 0) {
			iLengthBase = 0;
		}

		ret = arrayDepthOfPressureImageId[iLengthBase];

		return ret;
	}
}
