package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Page indicator: one PageViewItemView dot per page, the current page's dot selected.
 */
public class PageView extends LinearLayout {
	/**
	 * Kept across setItemCount, so rebuilding the dots keeps the selection.
	 */
	int currentItem = 0;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the dots with count new ones and selects the current page's dot among them.
	 */
	public void setItemCount(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			addView(new PageViewItemView(getContext()));
		}
		// If count is not above the remembered page, no dot ends up selected.
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < getChildCount(); i++) {
			// An item outside 0..count-1 selects no dot and raises no error.
			getChildAt(i).setSelected(i == item);
		}
	}
}
