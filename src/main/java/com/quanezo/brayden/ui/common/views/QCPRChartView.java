/*
 * Draws up to three filled area charts of a training session over time: QCPR, QoC and QoV. Time
 * from 0 to totalTrainingTime spans the width, and a value from 0 to 100 spans the height from
 * bottom to top. Series arrive through update, and nothing is drawn until setTotalTrainingTime
 * sets a nonzero total. setBetweenScaled marks a time window, and everything outside it is dimmed.
 * A touch or a horizontal drag turns x into milliseconds and starts a
 * WorkSelectPressureSamplingBetweenTime; on touch-down the window is also taken from that work. At
 * init the pressure and breathe flags from MainMenu decide which series appear: QCPR needs both
 * flags, QoC needs pressure and QoV needs breathe.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureSamplingBetweenTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class QCPRChartView extends FrameLayout {

	public static String TAG = QCPRChartView.class.getSimpleName();

	private Handler handler = new Handler();
	UserInfo userInfo;
	
	/**
	 * The chart's own copy of the series, refilled on each update call.
	 */
	protected ArrayList<QCPRData> arrayQCPRData = new ArrayList<QCPRData>();

	boolean isDirtyQCPR = true;
	
	Paint paintLine = new Paint();

	Paint paintQCPR = new Paint();
	Paint paintQoC = new Paint();
	Paint paintQoV = new Paint();

	Paint paintLineQCPR = new Paint();
	Paint paintLineQoC = new Paint();
	Paint paintLineQoV = new Paint();
	
	int colorQCPR = Color.argb(255, 255, 255, 255);
	int colorQoC = Color.argb(255, 0, 185, 155);
	int colorQoV = Color.argb(255, 0, 122, 201);

	/**
	 * Start colours use alpha 85 and end colours use alpha 0, so each fill fades to fully
	 * transparent toward the bottom.
	 */
	int startColorQCPR = Color.argb( 85, 255, 255, 255);
	int startColorQoC = Color.argb( 85, 0, 185, 155);
	int startColorQoV = Color.argb( 85, 0, 122, 201);
	
	int endColorQCPR = Color.argb( (int)(255 * 0.0), 255, 255, 255);
	int endColorQoC = Color.argb( (int)(255 * 0.0), 0, 185, 155);
	int endColorQoV = Color.argb( (int)(255 * 0.0), 0, 122, 201);
	
	long totalTrainingTime;
	/**
	 * A value of -1 in startTime or endTime means no window is set, and drawScaled then draws
	 * nothing.
	 */
	long startTime = -1;
	long endTime = -1;
	
	/**
	 * (int)(255 * 0.5) gives alpha 127, a half-transparent black used to dim the area outside the
	 * window.
	 */
	int scaledColor = Color.argb( (int)(255 * 0.5), 0, 0, 0);
	Paint paintScaled = new Paint();
	
	float lastX = 0;
	float lastY = 0;
	// minimum horizontal move (px) before a drag updates the selection
	float CHATTERING = 10;
	
	boolean isPressureMode;
	boolean isBreatheMode;
	ScrollLockViewPager scrollLockViewPager;
	
	public QCPRChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if( !isInEditMode() ) {
			init(context, attrs);
		}
		// Setting a background drawable makes the FrameLayout draw itself, which lets onDraw run.
		setBackgroundResource(R.drawable.transparent);
	}

	public QCPRChartView(Context context) {
		this(context, null);
	}

	public QCPRChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs) {
		if( !isInEditMode() ) {			
			paintLine.setColor( Color.rgb(0, 185, 155) );
			paintLine.setStrokeWidth(2);
			paintLine.setStyle(Paint.Style.STROKE);
			
			paintQCPR.setColor(colorQCPR);
			paintQCPR.setStrokeWidth(1);
			paintQCPR.setStyle(Paint.Style.FILL_AND_STROKE);
	
			paintQoC.setColor(colorQoC);
			paintQoC.setStrokeWidth(1);
			paintQoC.setStyle(Paint.Style.FILL_AND_STROKE);

			paintQoV.setColor(colorQoV);
			paintQoV.setStrokeWidth(1);
			paintQoV.setStyle(Paint.Style.FILL_AND_STROKE);

			paintLineQCPR.setColor(colorQCPR);
			paintLineQCPR.setStrokeWidth(2);
			paintLineQCPR.setStyle(Paint.Style.STROKE);
	
			paintLineQoC.setColor(colorQoC);
			paintLineQoC.setStrokeWidth(2);
			paintLineQoC.setStyle(Paint.Style.STROKE);

			paintLineQoV.setColor(colorQoV);
			paintLineQoV.setStrokeWidth(2);
			paintLineQoV.setStyle(Paint.Style.STROKE);
			
			paintScaled.setColor(scaledColor);
			paintScaled.setStrokeWidth(2);
			paintScaled.setStyle(Paint.Style.FILL_AND_STROKE);

			// The context must be a MoaMoaBaseActivity, or the cast throws.
			MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getContext();
			userInfo = baseActivity.getUserInfo();
	
			MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
			// The mode flags are read only once, here, so later menu changes do not reach an
			// existing chart.
			isPressureMode = mainMenu.isEnablePressure();
			isBreatheMode = mainMenu.isEnableBreathe();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A zero total skips all drawing, which also keeps getPointX from dividing by zero.
		if( totalTrainingTime != 0 ) {
			if( isPressureMode && isBreatheMode ) {
				drawQCPR(canvas);
			}
			if( isPressureMode ) {
				drawQoC(canvas);
			}
			if( isBreatheMode ) {
				drawQoV(canvas);
			}
			// The dimming overlay is drawn last so it covers every series.
			drawScaled(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( scrollLockViewPager == null ) {
			scrollLockViewPager = (ScrollLockViewPager) ( (MoaMoaBaseActivity) getContext()).findViewById( R.id.pager );
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
	
				// Example: with width 1000 and total 60000 ms, a touch at x = 250 maps to 60000 *
				// 250 / 1000 = 15000 ms.
				if( totalTrainingTime > 0 ) {
					long miliTime = getTime(event.getX());
				    WorkSelectPressureSamplingBetweenTime work = new WorkSelectPressureSamplingBetweenTime(userInfo, getWidth(), miliTime, totalTrainingTime);
				    work.start( Work.Option.remove_all_same_and_start );
					// The window bounds are read from the work right after it starts and applied
					// as the dimmed range.
					setBetweenScaled( work.getStartTime(), work.getEndTime() );
				}
				// Returning true on ACTION_DOWN claims the gesture, so the MOVE events that follow
				// reach this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Example: with lastX at 100, a move to 108 is ignored and a move to 111 starts a
				// new selection. Moves do not change the dimmed window.
				if(Math.abs( lastX - event.getX() ) > CHATTERING ) {
					lastX = event.getX();
					lastY = event.getY();

					if( totalTrainingTime > 0 ) {
						long miliTime = getTime(event.getX());
					    WorkSelectPressureSamplingBetweenTime work = new WorkSelectPressureSamplingBetweenTime(userInfo, getWidth(), miliTime, totalTrainingTime);
					    work.start( Work.Option.remove_all_same_and_start );
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.onTouchEvent(event);
	}

	protected void drawLine(Canvas canvas) {

		canvas.drawLine(0, getHeight() * 0.4f, getWidth(), 0.4f * getHeight(), paintLine);
		canvas.drawLine(0, getHeight() * 0.8f, getWidth(), getHeight() * 0.8f, paintLine);
	}

	private void drawScaled(Canvas canvas) {
		// Example: with width 1000 and total 60000, startTime 15000 maps to x = 1000 * 15000 /
		// 60000 = 250.
		float startX = getPointX(startTime);
		float startY = 0;
		float endX = getPointX(endTime);
		float endY = getHeight();

		if (startTime != -1 && endTime != -1) {
			// Shades the part left of the start and the part right of the end, leaving the
			// selected time range undimmed.
			canvas.drawRect(0, startY, startX, endY, paintScaled);
			canvas.drawRect(endX, startY, getWidth(), endY, paintScaled);
		}
	}

	protected void drawQCPR(Canvas canvas) {
		if (arrayQCPRData.size() == 0) {
			return;
		}

		// The gradient runs from the top to the bottom edge, while QoC starts its gradient at 20%
		// and QoV at 80% of the height.
		paintQCPR.setShader(new LinearGradient(0, 0, 0, getHeight(), startColorQCPR, endColorQCPR, Shader.TileMode.CLAMP));
		
		Path path = new Path();
		Path pathLine = new Path();
		
		int lastX = 0;
		int lastY = 0;
		int x = 0;
		
		path.reset();
		QCPRData qcprData = arrayQCPRData.get(0);

		lastX = 0;
		// The outline starts at x 0 at the first sample's height, so the area begins at the left
		// edge whatever that sample's time is.
		lastY = getPointY( (View) this, qcprData.getQcpr() );

		path.moveTo(lastX, lastY);

		for (QCPRData _qcprData : arrayQCPRData) {
			x = getPointX(_qcprData.getTime());
			int y = getPointY( (View) this, _qcprData.getQcpr() );
			path.lineTo(x, y);
		}

		// The open outline is copied before the fill is closed, so the stroke traces only the
		// curve and not the bottom edges.
		pathLine = new Path(path);

		// close the fill area down to the bottom edge
		path.lineTo(x, getHeight());
		// The path runs back along the bottom to x 0 and up to the start point, which closes the
		// fill area.
		path.lineTo(0, getHeight());
		path.lineTo(lastX, lastY);

		// The fill is drawn first and the outline stroke goes on top of it.
		canvas.drawPath(path, paintQCPR);
		canvas.drawPath(pathLine, paintLineQCPR);
	}

	protected void drawQoC(Canvas canvas) {
		if (arrayQCPRData.size() == 0) {
			return;
		}

		// The fade starts at 20% of the height, so the band above that point keeps the full start
		// colour.
		paintQoC.setShader(new LinearGradient(0, getHeight() * 0.2f, 0, getHeight(), startColorQoC, endColorQoC, Shader.TileMode.CLAMP));

		Path path = new Path();
		Path pathLine = new Path();

		int lastX = 0;
		int lastY = 0;
		int x = 0;

		path.reset();
		QCPRData qcprData = arrayQCPRData.get(0);

		lastX = 0;
		lastY = getPointY( (View) this, qcprData.getQoc() );

		path.moveTo(lastX, lastY);

		for (QCPRData _qcprData : arrayQCPRData) {
			x = getPointX(_qcprData.getTime());
			int y = getPointY( (View) this, _qcprData.getQoc() );
			path.lineTo(x, y);
		}

		pathLine = new Path(path);

		path.lineTo(x, getHeight());
		path.lineTo(0, getHeight());
		path.lineTo(lastX, lastY);

		canvas.drawPath(path, paintQoC);
		canvas.drawPath(pathLine, paintLineQoC);
	}

	protected void drawQoV(Canvas canvas) {
		if (arrayQCPRData.size() == 0) {
			return;
		}

		// The fade starts at 80% of the height, so most of the fill keeps the start colour.
		paintQoV.setShader(new LinearGradient(0, getHeight() * 0.8f, 0, getHeight(), startColorQoV, endColorQoV, Shader.TileMode.CLAMP));
		
		Path path = new Path();
		Path pathLine = new Path();
		
		int lastX = 0;
		int lastY = 0;
		int x = 0;
		
		path.reset();
		QCPRData qcprData = arrayQCPRData.get(0);

		lastX = 0;
		lastY = getPointY( (View) this, qcprData.getQov() );

		path.moveTo(lastX, lastY);

		for (QCPRData _qcprData : arrayQCPRData) {
			x = getPointX(_qcprData.getTime());
			int y = getPointY( (View) this, _qcprData.getQov() );
			path.lineTo(x, y);
		}
		
		pathLine = new Path(path);

		path.lineTo(x, getHeight());
		path.lineTo(0, getHeight());
		path.lineTo(lastX, lastY);

		canvas.drawPath(path, paintQoV);
		canvas.drawPath(pathLine, paintLineQoV);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	long getTime(float x) {
		// This is the inverse of getPointX: x = 500 on a width of 1000 with a total of 60000 gives
		// 30000 ms.
		return (long) (totalTrainingTime * x / getWidth());
	}

	int getPointX(long miliTime) {
		// The multiplication is done in long before the division, so the value is truncated only
		// at the end.
		return (int) (getWidth() * miliTime / totalTrainingTime);
	}

	int getPointY(View view, float pressure) {
		// A value of 100 maps to the top edge and 0 to the bottom. Example: height 400 and value
		// 75 give 400 - 300 = 100.
		return (int) (getHeight() - (pressure / 100.f) * getHeight());
	}

	public void update(ArrayList<QCPRData> arrayQCPR) {
		// The chart keeps its own list, so later changes to the caller's list do not alter what is
		// drawn.
		arrayQCPRData.clear();
		arrayQCPRData.addAll(arrayQCPR);

		isDirtyQCPR = true;
		requestLayout();
		invalidate();
	}
	
	public void setTotalTrainingTime( long totalTrainingTime ) {
		// This does not invalidate the view, so the new time scale shows on the next redraw.
		this.totalTrainingTime = totalTrainingTime;
	}
	
	/**
	 * Passing -1 for either bound removes the dimming overlay.
	 */
	public void setBetweenScaled( long startTime, long endTime ) {
		this.startTime = startTime;
		this.endTime = endTime;
	
		requestLayout();
		invalidate();
	}
}
