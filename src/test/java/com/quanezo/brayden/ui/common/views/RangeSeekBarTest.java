package com.quanezo.brayden.ui.common.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** RangeSeekBar's mapping of touches to values at the ends of its range, as SettingActivity uses it. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {
	private final List<Object> reported = new ArrayList<Object>();

	private <T extends Number> RangeSeekBar<T> bar(boolean singleThumb, T min, T max) {
		// A set-up activity gives the bar a context with the app's theme and resources.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RangeSeekBar<T> bar = new RangeSeekBar<T>(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.singleThumb, String.valueOf(singleThumb)).build());
		bar.setRangeValues(min, max);
		// An exact 400 by 60 layout fixes how an x position maps to a value; touches at y 30 fall
		// on the bar's middle.
		bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 400, 60);
		bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<T>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, RangeSeekBar.Thumb thumb, T minValue, T maxValue) {
				// Only the last report is kept, so a drag's result is what was reported when the
				// finger lifted.
				reported.clear();
				reported.add(thumb);
				reported.add(minValue);
				reported.add(maxValue);
			}
		});
		return bar;
	}

	/** Presses at one place, drags to another and lets go there. */
	private List<Object> drag(View bar, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t, so the bar takes them as one gesture.
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 30, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 30, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 30, 0));
		// Copied because the next drag overwrites the list.
		return new ArrayList<Object>(reported);
	}

	@Test
	public void floatBarReachesExactEndsAndKeepsThumbsInOrder() {
		RangeSeekBar<Float> depth = bar(false, 4f, 8f);
		depth.setSelectedMinValue(5f);
		depth.setSelectedMaxValue(6f);
		// past either end the nearer thumb stops at the range's own bound
		assertEquals(List.of(RangeSeekBar.Thumb.MAX, 5f, 8f), drag(depth, 300, 1000));
		assertEquals(List.of(RangeSeekBar.Thumb.MIN, 4f, 8f), drag(depth, 100, -50));
		// the min thumb dragged past the max one stops on it
		depth.setSelectedMaxValue(6f);
		assertEquals(List.of(RangeSeekBar.Thumb.MIN, 6f, 6f), drag(depth, 0, 400));
		// a value set outside the range is held at its end
		depth.setSelectedMinValue(4f);
		depth.setSelectedMaxValue(9f);
		// A press and release in one place reports the held values: 9 is kept at 8.
		assertEquals(List.of(RangeSeekBar.Thumb.MIN, 4f, 8f), drag(depth, 0, 0));
	}

	@Test
	public void singleThumbIntegerBarMovesOnlyMaxAcrossWholeRange() {
		RangeSeekBar<Integer> pass = bar(true, 0, 100);
		pass.setSelectedMaxValue(75);
		// a touch at the far left, where a min thumb would sit, still moves the max thumb
		assertEquals(List.of(RangeSeekBar.Thumb.MAX, 0, 0), drag(pass, 0, -10));
		assertEquals(List.of(RangeSeekBar.Thumb.MAX, 0, 100), drag(pass, 0, 400));
		// x 200 of the 400-wide bar maps to 50 of 0..100.
		assertEquals(List.of(RangeSeekBar.Thumb.MAX, 0, 50), drag(pass, 400, 200));
	}
}
