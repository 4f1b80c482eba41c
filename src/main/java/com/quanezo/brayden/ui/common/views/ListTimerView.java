/*
 * A FrameLayout subclass whose three constructors all chain into the three-argument one, which
 * calls init(). init returns at once in the layout editor's edit mode and does nothing more
 * otherwise. The two integer lists it declares start empty.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ListTimerView extends FrameLayout {
	public static String TAG = ListTimerView.class.getSimpleName();

	private Handler handler = new Handler();
	public ListTimerView(Context context) {
		this(context, null);
	}
	public ListTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		isInEditMode();
		init(context, attrs);
	}
	private void init(Context context, AttributeSet attrs) {

		if (isInEditMode()) {
			return;
		}
	}
	private ArrayList<Integer> arrayPressure = new ArrayList<Integer>();
	private ArrayList<Integer> arrayBreathe = new ArrayList<Integer>();

}
