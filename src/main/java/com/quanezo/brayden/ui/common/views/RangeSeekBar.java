/*
 * Keeps each selected value as a fraction of the range and converts it two ways: into a range
 * value for the listener, and into an x coordinate for drawing and touch. A touch-down picks the
 * thumb nearer the finger and moves it there. Later moves and the lift keep moving that thumb, and
 * a lift or a cancel ends the drag. Call setRangeValues before setSelectedMinValue and
 * setSelectedMaxValue, because those turn a value into a fraction of the range set at that moment.
 * Changing the range afterwards keeps the fractions and so shifts the values.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanezo.braydenpro.R;

/**
 * Range bar with a min and a max thumb drawn on a line; the values are Integer or Float, as given
 * to setRangeValues. Dragging moves the thumb nearer to the touch, never past the other one, and
 * tells the listener. With the singleThumb attribute only the max thumb is shown and the min value
 * stays at the range's minimum.
 */
public class RangeSeekBar<T extends Number> extends View {

	public enum Thumb { MIN, MAX }

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Thumb pressedThumb, T minValue, T maxValue);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final float thumbRadius;
	private final float lineHeight;
	private final boolean singleThumb;

	/**
	 * Until setRangeValues runs, the range is 0 to 100 and the bar reports Integer values.
	 */
	private boolean isInteger = true;
	private double absoluteMinValue = 0;
	private double absoluteMaxValue = 100;

	// Selected values as a fraction of the range, 0 at its minimum and 1 at its maximum.
	private double normalizedMinValue = 0;
	private double normalizedMaxValue = 1;

	/**
	 * Null when no drag is in progress; MOVE and UP events are ignored while it is null.
	 */
	private Thumb pressedThumb = null;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 4 * density;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
		singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
		a.recycle();
	}

	/**
	 * The values' class (Integer or Float) is the class of the values the bar reports.
	 */
	public void setRangeValues(T minValue, T maxValue) {
		// Only Integer counts as whole numbers; any other value class makes the bar report Float.
		isInteger = minValue instanceof Integer;
		absoluteMinValue = minValue.doubleValue();
		absoluteMaxValue = maxValue.doubleValue();
		invalidate();
	}

	public void setSelectedMinValue(T value) {
		// A value outside the range is clamped to the nearer end.
		normalizedMinValue = valueToNormalized(value.doubleValue());
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = valueToNormalized(value.doubleValue());
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private T getSelectedMinValue() {
		return normalizedToValue(normalizedMinValue);
	}

	private T getSelectedMaxValue() {
		return normalizedToValue(normalizedMaxValue);
	}

	@SuppressWarnings("unchecked")
	private T normalizedToValue(double normalized) {
		// With a range of 0 to 100, a fraction of 0.456 gives 45.6, which rounds to 46 for Integer
		// bars.
		double value = absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue);
		if (isInteger) {
			return (T) Integer.valueOf((int) Math.round(value));
		}
		return (T) Float.valueOf((float) value);
	}

	private double valueToNormalized(double value) {
		// With a zero-width range, every value maps to the fraction 0 instead of dividing by zero.
		if (absoluteMaxValue == absoluteMinValue) {
			return 0;
		}
		// With a range of 20 to 60, a value of 30 gives 0.25, and a value of 70 gives 1.25,
		// clamped to 1.
		return clamp((value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue));
	}

	private float normalizedToScreen(double normalized) {
		// Thumb centres stay one radius in from each edge. At density 2 on a 200 px view, 0 maps
		// to 24 and 1 maps to 176.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double screenToNormalized(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// Before layout the width is 0, so every touch maps to 0 instead of dividing by zero.
		if (width <= 0) {
			return 0;
		}
		return clamp((x - thumbRadius) / width);
	}

	private static double clamp(double normalized) {
		return Math.max(0, Math.min(1, normalized));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full offered width unless the parent leaves it open, in which case the width
		// is 200 dp. The wanted height is 32 dp, one thumb plus 8 dp.
		int width = (int) (200 * density);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = resolveSize((int) (2 * thumbRadius + 8 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// With a single thumb, the highlighted part runs from the left end to the max thumb.
		float minX = normalizedToScreen(singleThumb ? 0 : normalizedMinValue);
		float maxX = normalizedToScreen(normalizedMaxValue);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
		paint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
		canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

		if (!singleThumb) {
			drawThumb(canvas, minX, centerY, Thumb.MIN == pressedThumb);
		}
		drawThumb(canvas, maxX, centerY, Thumb.MAX == pressedThumb);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.LTGRAY : Color.WHITE);
		// The 2 dp stroke is centred on a circle one dp smaller than thumbRadius, so the outer
		// edge lands exactly on thumbRadius.
		canvas.drawCircle(x, y, thumbRadius - density, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(x, y, thumbRadius - density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb is chosen by distance alone, so a touch far from both thumbs still grabs
			// one and makes it jump there.
			pressedThumb = nearerThumb(event.getX());
			// Keeps a surrounding scroll view from taking the drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setPressed(true);
			trackTouch(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != null) {
				trackTouch(event.getX());
			}
			break;
		// The lift position is applied before falling through to the reset.
		case MotionEvent.ACTION_UP:
			if (pressedThumb != null) {
				trackTouch(event.getX());
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			pressedThumb = null;
			setPressed(false);
			invalidate();
			break;
		}
		// The event is consumed even when it is ignored; consuming the DOWN event is what lets the
		// view receive the MOVE and UP events that follow.
		return true;
	}

	private Thumb nearerThumb(float x) {
		if (singleThumb) {
			return Thumb.MAX;
		}
		float distanceToMin = Math.abs(x - normalizedToScreen(normalizedMinValue));
		float distanceToMax = Math.abs(x - normalizedToScreen(normalizedMaxValue));
		if (distanceToMin < distanceToMax) {
			return Thumb.MIN;
		}
		if (distanceToMax < distanceToMin) {
			return Thumb.MAX;
		}
		// The thumbs lie on each other: the side of the touch decides.
		return x < normalizedToScreen(normalizedMinValue) ? Thumb.MIN : Thumb.MAX;
	}

	private void trackTouch(float x) {
		double normalized = screenToNormalized(x);
		if (Thumb.MIN == pressedThumb) {
			// The thumbs can meet but never cross. For example, with max at 0.5, dragging min
			// toward 0.7 stops min at 0.5.
			normalizedMinValue = Math.min(normalized, normalizedMaxValue);
		} else {
			normalizedMaxValue = Math.max(normalized, normalizedMinValue);
		}
		invalidate();
		// The listener is called on every tracked DOWN, MOVE and UP event, even when the values
		// have not changed.
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
		}
	}
}
