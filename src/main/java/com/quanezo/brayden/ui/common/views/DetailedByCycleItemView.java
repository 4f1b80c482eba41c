/*
 * Draws one horizontal bar cell for a cycle: a coloured segment and a spacer share the cell by
 * weight, so the coloured part fills the given percentage of the cell. Optional left and right
 * backgrounds mark the first and last cells of a row. setColor and setFirst only store their
 * values, while setWeight and setLast redraw through update, so the stored values show only after
 * one of the redrawing calls.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.braydenpro.R;

public class DetailedByCycleItemView extends LinearLayout {
	private Handler handler = new Handler();

	View view_weight_opposite;
	View view_weight;
	
	View left_bg;
	View right_bg;
	
	CycleIndexAndWeight indexAndweight = new CycleIndexAndWeight();
	
	int color;
	
	boolean isFirst = false;
	boolean isLast = false;
	
	public DetailedByCycleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout preview inflation is skipped, and the child view fields then stay null.
		if(isInEditMode()) {
			return;
		}
		
		init(context);
	}

	public DetailedByCycleItemView(Context context) {
		this(context, null);
	}

	public DetailedByCycleItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init(Context context) {
		View rootView = ((LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.detailed_by_cycle_item_view, this, true);
		
		view_weight_opposite = rootView.findViewById(R.id.weight_opposite);
		view_weight = rootView.findViewById(R.id.weight);
		
		left_bg = rootView.findViewById(R.id.left_bg);
		right_bg = rootView.findViewById(R.id.right_bg);
	}
	
	public void setWeight(CycleIndexAndWeight indexAndWeight) {
		this.indexAndweight = indexAndWeight;
		update();
	}

	/**
	 * The two weights always sum to 100, so the coloured segment takes weight/100 of the space. A
	 * weight of 70 gives 70 to the bar and 30 to the spacer, filling 70% of the cell.
	 */
	private void update() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view_weight.getLayoutParams();
		params.weight = indexAndweight.getWeight();
		view_weight.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams)view_weight_opposite.getLayoutParams();
		params.weight = 100 - indexAndweight.getWeight();
		view_weight_opposite.setLayoutParams(params);
		
		// color is applied as a resource id through setBackgroundResource, not as an ARGB value.
		view_weight.setBackgroundResource(color);
		
		if(isFirst) {
			left_bg.setVisibility(View.VISIBLE);
		} else {
			left_bg.setVisibility(View.INVISIBLE);
		}
		
		if(isLast) {
			right_bg.setVisibility(View.VISIBLE);
		} else {
			right_bg.setVisibility(View.INVISIBLE);
		}
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
		update();
	}
}
