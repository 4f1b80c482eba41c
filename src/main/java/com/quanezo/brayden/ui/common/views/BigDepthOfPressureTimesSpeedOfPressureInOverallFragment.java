/*
 * Plots each finished compression as a ball on a chart with compression rate across and pressure
 * depth down, measured against the connected mannequin's calibration and the rate settings. After
 * onStart, the fragment listens to the user's worker beacon. Each stopped pressure-down work
 * leaves a marker on the canvas, moves the animated ball to the same spot and refreshes the debug
 * text. A stopped cycle-end work clears the canvas. Both drawing paths use getPointX and
 * getPointY, which split each axis into three zones sized by six guide views, so they return 0
 * until layout has measured the canvas and those views.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDown;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class BigDepthOfPressureTimesSpeedOfPressureInOverallFragment extends BaseFragment implements PressureMode {
	private final String TAG = BigDepthOfPressureTimesSpeedOfPressureInOverallFragment.class.getSimpleName();

	View rootView;
	MannequinCalibration mannequinCalibration;
	protected UserInfo userInfo;
	
	Setting setting;
	
	View vLeft;
	View vMid;
	View vRight;
	
	View vTop;
	View vMidVertical;
	View vBottom;
	
	TextView debug_depth_of_pressure_and_speed_of_pressure_in_overall;
	ImageView ivBall;
	RelativeLayout canvas;
	TextView tv_c_rate_fast;
	TextView tv_c_rate_slow;
	TextView tv_c_x;
	TextView tv_c_y;
	
	String debugDepthOfPressureTimesSpeedOfPressureInOverall;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
	 * is passed to the beacon together with the listener.
	 */
	Handler handler = new Handler();
	
	ArrayList<Point> arrayPointRecoil = new ArrayList<Point>();
	ArrayList<Point> arrayPointHistory = new ArrayList<Point>();
	
	protected int dimenIdWidthBall = R.dimen.ball_width;
	protected int dimenIdHeightBall = R.dimen.ball_height;
	
	int ballWidth;
	int ballHeight;
	
	/**
	 * Marker drawables used by drawLast: idBallRecoil when the compression's minimum pressure
	 * stayed above the calibrated ground, and idBallBefore otherwise.
	 */
	protected int idBallRecoil = R.drawable.ball_recoil;
	protected int idBallBefore = R.drawable.ball_before;
	protected int idBall_now = R.anim.ball_now;
	
	public BigDepthOfPressureTimesSpeedOfPressureInOverallFragment() {
		Context context = MoaMoaApplication.getContext();
		// Field initializers run before this body, so these lines read this class's dimension ids.
		// getDimension gives pixels, and the cast truncates them.
		ballWidth = (int) (context.getResources().getDimension(dimenIdWidthBall));
		ballHeight = (int) (context.getResources().getDimension(dimenIdHeightBall));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_depth_of_pressure_times_speed_of_pressure_in_overall_fragment, container, false);
		init();
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// This call must come first, because it assigns userInfo, which the MAC lookup below
		// dereferences.
		doAddWorkerResultListener();
		
		String address = userInfo.getMac();
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
		mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);
		
		setting = Setting.getInstance(From.FROM_AUTO);
		
		// The two axis labels show the calibrated lower and upper depth limits converted to
		// centimetres. These limits are also the zone bounds in getPointY.
		tv_c_x.setText(String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompXmm())) + "cm");
		tv_c_y.setText(String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompYmm())) + "cm");
		tv_c_rate_slow.setText(getString(R.string.slow));
		tv_c_rate_fast.setText(getString(R.string.fast));
		
		// The debug text is still null before the first compression, and the string concatenation
		// in update shows it as "null".
		update();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The listener is removed on every stop, so a hidden fragment no longer draws. onStart
		// adds it again.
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
	
	protected void init() {
		debug_depth_of_pressure_and_speed_of_pressure_in_overall = (TextView)rootView.findViewById(R.id.debug_depth_of_pressure_and_speed_of_pressure_in_overall);
		
		ivBall = (ImageView) rootView.findViewById(R.id.ivBall);
		canvas = (RelativeLayout) rootView.findViewById(R.id.canvas);
		tv_c_x = (TextView) rootView.findViewById(R.id.tv_c_x);
		tv_c_y = (TextView) rootView.findViewById(R.id.tv_c_y);
		tv_c_rate_slow = (TextView) rootView.findViewById(R.id.tv_c_rate_slow);
		tv_c_rate_fast = (TextView) rootView.findViewById(R.id.tv_c_rate_fast);
		
		vLeft = (View) rootView.findViewById(R.id.vLeft);
		vMid = (View) rootView.findViewById(R.id.vMid);
		vRight = (View) rootView.findViewById(R.id.vRight);
		
		vTop = (View) rootView.findViewById(R.id.vTop);
		vMidVertical = (View) rootView.findViewById(R.id.vMidVertical);
		vBottom = (View) rootView.findViewById(R.id.vBottom);
		
		
		// The ball stays hidden until drawCurrent places it for the first compression.
		ivBall.setVisibility(View.INVISIBLE);
		
		if (BraydenUtils.isBuggingMode()) {
			debug_depth_of_pressure_and_speed_of_pressure_in_overall.setVisibility(View.VISIBLE);
		} else {
			debug_depth_of_pressure_and_speed_of_pressure_in_overall.setVisibility(View.GONE);
		}

		initEnable(rootView);
	}
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Only finished works matter here, and isEnable gates the drawing. The marker is drawn
			// before the ball moves, so the new compression appears both as a history marker and
			// as the current ball.
			if (state == WorkState.Stop) {
				if (isEnable()) {
					if (work instanceof WorkSendPressureDown) {
						WorkSendPressureDown theWork = (WorkSendPressureDown) work;
						ResparationData data = theWork.getResparationData();
						drawLast(data);
						drawCurrent(data);
						update();
					} else if (work instanceof WorkSendCycleEnd ){
						// Clears every child of the canvas, which removes the markers gathered
						// during the cycle.
						canvas.removeAllViews();
					}
				}
			}
		}
	};
	
	private void update() {
		debug_depth_of_pressure_and_speed_of_pressure_in_overall.setText("" + debugDepthOfPressureTimesSpeedOfPressureInOverall);
	}
	
	private void drawCurrent(ResparationData data) {
		int cRate = 0;
		int pressure = 0;
		// A minimum pressure above the calibrated ground means the chest did not come back to
		// ground level. In that case the point is plotted at the minimum depth, and otherwise at
		// the maximum depth.
		if (data.getPressureMin() > mannequinCalibration.getCompGnd()) {
			cRate = data.getCRateMax();
			pressure = data.getPressureMin();
		} else {
			cRate = data.getCRateMax();
			pressure = data.getPressureMax();
		}
		
		int x;
		// A rate of 0 is plotted as 100. With the default branches of getPointX this lands in
		// whichever zone 100 falls into.
		if (cRate == 0) {
			x = getPointX(canvas, 100);
		} else {
			x = getPointX(canvas, cRate);
		}
		int y = getPointY(canvas, pressure);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBall.getLayoutParams();
		// The top and left margins place the ball's top-left corner. getPointX and getPointY have
		// already subtracted half the ball size, so the ball is centred on the plotted value.
		params.setMargins(x, y, 0, 0);
		
		ivBall.setLayoutParams(params);
		// The debug string is only stored here. It reaches the screen when the listener calls
		// update right after this method.
		debugDepthOfPressureTimesSpeedOfPressureInOverall = "" + data.getPressure() + "X" + data.getCRateMax();
		
		ivBall.setVisibility(View.VISIBLE);
		ByAnimationUtils.startAnimation(ivBall, idBall_now, new ByAnimationUtils.IAnimationFinishListener() {
			@Override
			public void onAnimationFinished() {
			}
		});
	}
	
	private void drawLast(ResparationData data) {
		// Each call adds a new ImageView to the canvas, and the views build up until a cycle-end
		// work clears them.
		ImageView iv = new ImageView(getActivity());
		int cRate = 0;
		int pressure = 0;
		if (data.getPressureMin() > mannequinCalibration.getCompGnd()) {
			iv.setImageResource(idBallRecoil);
			
			cRate = data.getCRateMax();
			pressure = data.getPressureMin();
		} else {
			iv.setImageResource(idBallBefore);

			cRate = data.getCRateMax();
			pressure = data.getPressureMax();		}
		
		int x;
		if (cRate == 0) {
			x = getPointX(canvas, 100);
		} else {
			x = getPointX(canvas, cRate);
		}
		int y = getPointY(canvas, pressure);
		
		Point point = new Point(x, y);
		
		// The marker uses the ball size from the constructor, so markers and the moving ball line
		// up at the same margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ballWidth, ballHeight);
		params.setMargins(x, y, 0, 0);
		iv.setLayoutParams(params);
		
		canvas.addView(iv);
	}

	/**
	 * Maps a rate linearly inside three zones. From MIN_PRESSURE_RATE to the slow setting it spans
	 * vLeft, from slow to fast it spans vMid, and from fast to MAX_PRESSURE_RATE it spans vRight.
	 * Values below the range go to 0, and values at or above the top go to the full width. For
	 * example, with slow 100, fast 120 and vMid 200px wide, a rate of 110 gives 10/20*200 = 100,
	 * plus the width of vLeft.
	 */
	private int getPointX(View view, int cRate) {
		float ret;
		
		float widthLeft = vLeft.getWidth();
		float widthMid = vMid.getWidth(); 
		float widthRight = vRight.getWidth();
		float totalWidth = widthLeft + widthMid + widthRight;
		
		if (cRate < BraydenUtils.MIN_PRESSURE_RATE) {
			ret = 0;
		} else if (BraydenUtils.MIN_PRESSURE_RATE <= cRate && cRate < setting.getSlowCRate()) {
			ret = (float)(cRate - BraydenUtils.MIN_PRESSURE_RATE) / (setting.getSlowCRate() - BraydenUtils.MIN_PRESSURE_RATE) * widthLeft;
		} else if (setting.getSlowCRate() <= cRate && cRate <= setting.getFastCRate()) {
			ret = (float)(cRate - setting.getSlowCRate()) / (setting.getFastCRate() - setting.getSlowCRate()) * widthMid + widthLeft;
		} else if (setting.getFastCRate() < cRate && cRate < BraydenUtils.MAX_PRESSURE_RATE) {
			ret = (float)(cRate - setting.getFastCRate()) / (BraydenUtils.MAX_PRESSURE_RATE - setting.getFastCRate()) * widthRight + widthLeft + widthMid;
		} else {
			ret = totalWidth;
		}
		
		// This keeps the ball inside the canvas. With a canvas 500px wide and a 40px ball, any ret
		// of 460 or more becomes 480, and the centring step below turns that into 460, so the
		// right edge of the ball meets the canvas edge. ballWidth/2 is integer division.
		if (ret >= view.getWidth() - ballWidth) {
			ret = view.getWidth() - ballWidth/2;
		}
		// Shifts the position left by half a ball so the ball is centred on the value. The clamp
		// that follows keeps values near the left edge from going negative.
		ret = ret - ballWidth/2;
		if (ret <= 0) {
			ret = 0;
		}
		return (int) ret;
	}
	
	/**
	 * Works like getPointX on the vertical axis. Depth from MIN_PRESSURE to the calibrated lower
	 * limit maps onto vTop, from the lower limit to the upper limit onto vMidVertical, and from
	 * the upper limit to MAX_PRESSURE onto vBottom. Deeper pressure moves down. The upper ends of
	 * the middle and last zones are inclusive.
	 */
	private int getPointY(View view, int pressureValue) {
		float ret;
		
		float heightTop = vTop.getHeight();
		float heightMid = vMidVertical.getHeight();
		float heightBottom = vBottom.getHeight();
		
		float totalHeight = heightTop + heightMid + heightBottom;
		
		if (pressureValue < BraydenUtils.MIN_PRESSURE) {
			ret = 0;
		} else if (BraydenUtils.MIN_PRESSURE <= pressureValue && pressureValue < mannequinCalibration.getCompXmm()) {
			ret = (float)(pressureValue - BraydenUtils.MIN_PRESSURE) / (mannequinCalibration.getCompXmm() - BraydenUtils.MIN_PRESSURE) * heightTop;
		} else if (mannequinCalibration.getCompXmm() <= pressureValue && pressureValue <= mannequinCalibration.getCompYmm()) {
			ret = (float)(pressureValue - mannequinCalibration.getCompXmm()) / (mannequinCalibration.getCompYmm() - mannequinCalibration.getCompXmm()) * heightMid + heightTop;
		} else if (mannequinCalibration.getCompYmm() < pressureValue && pressureValue <= BraydenUtils.MAX_PRESSURE) {
			ret = (float)(pressureValue - mannequinCalibration.getCompYmm()) / (BraydenUtils.MAX_PRESSURE - mannequinCalibration.getCompYmm()) * heightBottom + heightTop + heightMid;
		} else {
			ret = totalHeight;
		}
		
		// The same edge clamp as getPointX, using the canvas height and ball height.
		if (ret >= view.getHeight() - ballHeight) {
			ret = view.getHeight() - ballHeight/2;
		}
		
		ret = ret - ballHeight/2;
		if (ret <= 0) {
			ret = 0;
		}
		return (int) ret;
	}
}
