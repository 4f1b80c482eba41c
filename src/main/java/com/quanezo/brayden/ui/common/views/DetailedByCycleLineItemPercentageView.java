/*
 * Builds the row of per-cycle percentage cells together with an overall percentage label.
 * setPercentage stores the array and rebuilds the row through update. update writes the overall
 * label, sizes the cell area against a spacer so the row keeps a fixed number of slots, and adds
 * one cell per value. setOverallPercentage only stores its value, so the value shows on the next
 * setPercentage call.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

public class DetailedByCycleLineItemPercentageView extends LinearLayout {
	LinearLayout layoutItem;
	LinearLayout layoutItemOpposite;
	DetailedByCycleItemOverallScoreTitleView txtOverallScore;
	
	int[] percentage;
	int overallPercentage;
	
	public DetailedByCycleLineItemPercentageView(Context context) {
		this(context, null);
	}

	public DetailedByCycleLineItemPercentageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DetailedByCycleLineItemPercentageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) {
			return;
		}
		
		init(context);
	}
	
	private void init(Context context) {
		View rootView = ((LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.detailed_by_cycle_line_item_percentage_view, this, true);
		
		layoutItem = (LinearLayout) rootView.findViewById(R.id.layoutItem);
		layoutItemOpposite = (LinearLayout) rootView.findViewById(R.id.layoutItemOpposite);
		
		txtOverallScore = (DetailedByCycleItemOverallScoreTitleView) rootView.findViewById(R.id.overallScore);
	}
	
	public void setPercentage(int[] percentage) {
		this.percentage = percentage;
		update();
	}
	
	public int getOverallPercentage() {
		return overallPercentage;
	}

	public void setOverallPercentage(int overallPercentage) {
		this.overallPercentage = overallPercentage;
	}

	/**
	 * Old cells are removed before the empty check, so a null or empty array leaves an empty row
	 * and the previous overall label.
	 */
	private void update() {
		layoutItem.removeAllViews();
		
		if( (percentage == null) || (percentage.length == 0)) {
			return;
			
		}
		
		txtOverallScore.setTitle(overallPercentage + " %");
		
		updateLayoutByCycleCount();

		for (int i=0; i<percentage.length; i++) {
			DetailedByCycleItemPercentageView view = new DetailedByCycleItemPercentageView(getContext());
			// Each cell gets width 0 and weight 1, so all cells share layoutItem's width equally.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
			
			layoutItem.addView(view);
			
			view.setLayoutParams(layoutParams);
			view.setTitle(percentage[i] + "");
		}
	}
	
	/**
	 * The cell area gets min(count, COUNT_CYCLE_FOR_DETAILED_BY_CYCLE) shares and the spacer gets
	 * the rest of that cap. With a cap of C and 3 values, the cells take 3 of C shares, so each
	 * cell is as wide as it would be in a full row. At or above C the spacer gets 0 and the cells
	 * split the whole width.
	 */
	private void updateLayoutByCycleCount() {
		float layoutWeight = percentage.length;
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
