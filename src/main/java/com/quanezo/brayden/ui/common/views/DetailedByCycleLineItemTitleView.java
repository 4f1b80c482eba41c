/*
 * Builds the header row that numbers the cycles from 1 to count. setCount rebuilds it: existing
 * labels are removed, the label area is sized against a spacer with the same capped-share
 * computation the percentage and line rows use, and one equal-width DetailedByCycleItemTitleView
 * is added per cycle.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

public class DetailedByCycleLineItemTitleView extends LinearLayout {
	LinearLayout layoutItem;
	LinearLayout layoutItemOpposite;
	
	int count;
	
	public DetailedByCycleLineItemTitleView(Context context) {
		this(context, null);
	}

	public DetailedByCycleLineItemTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DetailedByCycleLineItemTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) {
			return;
		}
		
		init(context);
	}
	
	private void init(Context context) {
		View rootView = ((LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.detailed_by_cycle_line_item_title_view, this, true);
		
		layoutItem = (LinearLayout) rootView.findViewById(R.id.layoutItem);
		layoutItemOpposite = (LinearLayout) rootView.findViewById(R.id.layoutItemOpposite);
	}
	
	public void setCount(int count) {
		this.count = count;
		update();
	}

	private void update() {
		layoutItem.removeAllViews();
		
		updateLayoutByCycleCount();
		// A count of 0 adds no labels. With count 4 the labels read 1, 2, 3 and 4, numbered from
		// one rather than from the loop index.
		for (int i=0; i<count; i++) {
			DetailedByCycleItemTitleView view = new DetailedByCycleItemTitleView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			
			layoutItem.addView(view);
			
			view.setLayoutParams(layoutParams);
			view.setTitle((i+1) + "");
		}
	}

	/**
	 * Gives the label area min(count, cap) shares and the spacer the rest of the cap, so a short
	 * row keeps each label as wide as it would be in a full row.
	 */
	private void updateLayoutByCycleCount() {
		float layoutWeight = count;
		if(layoutWeight >= BraydenUtils.COUNT_CYCLE_FOR_DETAILED_BY_CYCLE) {
			layoutWeight = BraydenUtils.COUNT_CYCLE_FOR_DETAILED_BY_CYCLE;
		}
		float layoutOppositeWeight = BraydenUtils.COUNT_CYCLE_FOR_DETAILED_BY_CYCLE - layoutWeight;
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItem.getLayoutParams();
		params.weight = layoutWeight;
		layoutItem.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams) layoutItemOpposite.getLayoutParams();
		params.weight = layoutOppositeWeight;
		layoutItemOpposite.setLayoutParams(params);
	}
}
