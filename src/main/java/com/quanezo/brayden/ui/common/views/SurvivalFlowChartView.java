/*
 * Draws a green line graph of the overall value of each DetailedResultInCycleVO against its time.
 * update() copies the data, then asks for a new layout and a redraw. onMeasure takes the width
 * from the last entry's time, at one pixel per 5 ms, and the height from the parent. onDraw joins
 * consecutive points with line segments, mapping 0 to 100 onto the bottom-to-top range of the
 * view.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quanezo.brayden.framework.db.dvo.DetailedResultInCycleVO;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class SurvivalFlowChartView extends FrameLayout {
	public static String TAG = SurvivalFlowChartView.class.getSimpleName();
	
	private Handler handler = new Handler();
	
	final static int dx = 100;
	
	public SurvivalFlowChartView(Context context) {
		this(context, null);
	}
	public SurvivalFlowChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public SurvivalFlowChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (isInEditMode()) {
		}

		init(context, attrs);
		// Setting a background drawable makes this ViewGroup draw itself, so onDraw is called.
		setBackgroundResource(R.drawable.transparent);

	}

	/**
	 * update() fills this with a copy of the caller's list, so later changes to that list are not
	 * drawn until update() is called again.
	 */
	private ArrayList<DetailedResultInCycleVO> arrayDetailResult = new ArrayList<DetailedResultInCycleVO>();

	boolean isDirty = true;

	Paint paintSurvival = new Paint();;

	private void init(Context context, AttributeSet attrs) {
		if(isInEditMode()) {
		}

		// Opaque green, drawn as 1-pixel stroked lines.
		paintSurvival.setColor(0xff00ff00);
		paintSurvival.setStrokeWidth(1);
		paintSurvival.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawSurvival(canvas);

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Only the last entry is read, so the list is expected in ascending time order. For
		// example, a last time of 10000 ms gives a width of 2000 px.
		int width = getWidthFromMaxTime();
		
		View parent = (View) getParent();
		
		int height;
		if (parent != null) {
			// This is the parent's current height, which is 0 until the parent has been laid out.
			// Without a parent the height falls back to 50.
			height = parent.getHeight();
		} else {
			height = 50;
		}
		
		setMeasuredDimension(width, height);
	}	
	
	public int getWidthFromMaxTime() {
		long maxTime = 0;
		int size = arrayDetailResult.size();
		if (size != 0) {
			DetailedResultInCycleVO data = arrayDetailResult.get(size - 1);
			if (maxTime < data.getTime()) {
				maxTime = data.getTime();
			}
		}
		
		return (int) (maxTime / 5);
	}

	private void drawSurvival(Canvas canvas) {
		if (arrayDetailResult.size() == 0) {
			return;
		}

		final int startNumber = 0;
		int count = 0;
		DetailedResultInCycleVO data = arrayDetailResult.get(startNumber);
		int lx, ly;
		int x, y;

		// The previous point starts at entry 0, so the first drawLine in the loop has zero length,
		// and each later one joins an entry to the one before it.
		lx = getPointX(data.getTime());
		ly = getPointYsurvival((int) data.getOverall());
		
		for (DetailedResultInCycleVO _data : arrayDetailResult) {
			x = getPointX(_data.getTime());
			y = getPointYsurvival((int) _data.getOverall());

			canvas.drawLine(lx, ly, x, y, paintSurvival);

			lx = x;
			ly = y;

			count++;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * One pixel per 5 ms.
	 */
	int getPointX(long miliTime) {
		// For example, 1234 ms gives 246, since integer division drops the remainder.
		int x = (int) (miliTime / 5);
		
		return x;
	}

	int getPointY(int value, final int MIN, final int MAX) {
		final int HEIGHT = getHeight();

		// Scales value/MAX to the view height, then flips it because canvas y grows downward. For
		// example, 75 with height 200 gives 150, then 50. Values above MAX give a negative y,
		// above the top edge.
		int y = (int) (((float) value / MAX) * HEIGHT);
		y = HEIGHT - y;

		return y;
	}

	final static int MIN_SURVIVAL = 0;
	final static int MAX_SURVIVAL = 100;
	
	int getPointYsurvival(int pressure) {
		int y = getPointY(pressure, MIN_SURVIVAL, MAX_SURVIVAL);

		return y;
	}

	public void update(ArrayList<DetailedResultInCycleVO> arrayDetailResult) {
		this.arrayDetailResult.clear();
		this.arrayDetailResult.addAll(arrayDetailResult);

		isDirty = true;
		// requestLayout is needed because the width depends on the data, and invalidate redraws
		// the line.
		this.requestLayout();
		this.invalidate();
	}
	
}
