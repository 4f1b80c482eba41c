/*
 * Zoomed version of the session chart. It plots only the window from startTime to endTime across
 * the full width and shows the middle bands as visible. It starts hidden on a black background.
 * While it is shown, a tap hides it and starts the pressure-sampling work with time -1. Pressure
 * is drawn as a continuous line of raw pressure values, and the compression-rate line is left out.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureSamplingBetweenTime;
import com.quanezo.braydenpro.R;

public class TimeSeriesScaledChartView extends TimeSeriesChartView {
	public static String TAG = TimeSeriesScaledChartView.class.getSimpleName();

	long startTime, endTime;

	public TimeSeriesScaledChartView(Context context) {
		this(context, null);
	}

	public TimeSeriesScaledChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeSeriesScaledChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Calls the base init first, so the band views are bound before their visibility is changed.
	 */
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		if (!isInEditMode()) {
			vMidVerticalDepthOfPressure.setVisibility(View.VISIBLE);
			vMidVerticalAmountOfBreathe.setVisibility(View.VISIBLE);
			vMidSpeedOfPressure.setVisibility(View.VISIBLE);
			setBackgroundResource(R.color.black);
			setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While shown, every event is consumed and only ACTION_DOWN acts. While hidden, the base
		// handler maps the tap to a time.
		if (isShown()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					setVisibility(View.GONE);

					WorkSelectPressureSamplingBetweenTime _workSelectPressureSamplingBetweenTime = new WorkSelectPressureSamplingBetweenTime(userInfo, getWidth(), -1, totalTrainingTime);
					_workSelectPressureSamplingBetweenTime.start(Work.Option.remove_all_same_and_start);
				}
				break;
			}
		} else {
			return super.onTouchEvent(event);
		}
		return true;
	}

	protected void drawPressure(Canvas canvas) {
		if (arrayPressureDown.size() != 0) {
			// A value of -1 for either bound means no window is set, and the pressure line is
			// skipped.
			if (endTime != -1 && startTime != -1) {
				ResparationData resparationData = arrayPressureDown.get(0);
				int x;
				int y;
				int last_x = getPointX(resparationData.getTime());
				int last_y = getPointYPressure(this, resparationData.getPressure());

				for (final ResparationData _resparationData : arrayPressureDown) {
					x = getPointX(_resparationData.getTime());
					y = getPointYPressure(this, _resparationData.getPressure());
					// A segment is skipped only when both endpoints sit on row 0, the level at or
					// below compGnd.
					if (last_y != 0 || y != 0) {
						// There is no "less" case here, so peaks below compXmm are drawn with the
						// fine paint.
						if (_resparationData.getPressureMin() > mannequinCalibration.getCompGnd()) {
							canvas.drawLine(last_x, last_y, x, y, paintPressureDownRecoil);
						}
						else if (_resparationData.getPressureMax() > mannequinCalibration.getCompYmm()){
							canvas.drawLine(last_x, last_y, x, y, paintPressureDownOver);
						}
						else {
							canvas.drawLine(last_x, last_y, x, y, paintPressureDownFine);
						}
					}

					last_x = x;
					last_y = y;
				}
			}
		}
	}

	/**
	 * The empty override leaves the compression-rate line off the zoomed chart.
	 */
	protected void drawSpeedOfPressure(Canvas canvas) {

	}

	/**
	 * Maps a time inside the window onto width minus 4 px, and an empty window returns 0. Example:
	 * start 10000, end 20000, width 1004, time 15000 gives 500.
	 */
	int getPointX(long miliTime) {
		if (endTime == startTime) {
			return 0;
		} else {
			return (int) ((getWidth() - 4) * (miliTime - startTime) / (endTime - startTime));
		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
