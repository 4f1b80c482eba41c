/*
 * Draws one metric line of the per-cycle chart: a colour swatch and name, a bar cell for the
 * overall score, and one bar cell per cycle. setColor, setTitle and setOverallScore only store
 * values. setListWeightByCycle stores the list and runs update, which rebuilds the cycle cells and
 * applies all stored values, so the other setters must be called first. The cycle area is sized
 * against a spacer with the same capped share as the header and percentage rows.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

import java.util.List;

public class DetailedByCycleLineItemView extends LinearLayout {
	private Handler handler = new Handler();

	View cprColor;
	TextView txtCprName;
	
	DetailedByCycleItemView itemOverallScore;
	LinearLayout layoutItem;
	LinearLayout layoutItemOpposite;
	
	View disable;
	
	List<CycleIndexAndWeight> listIndexAndWeight;

	/**
	 * This default score object is used until setOverallScore replaces it.
	 */
	CycleIndexAndWeight overallScore = new CycleIndexAndWeight();
	
	int color;
	String title;
	
	public DetailedByCycleLineItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(isInEditMode()) {
			return;
		}
		
		init(context);
	}

	public DetailedByCycleLineItemView(Context context) {
		this(context, null);
	}

	public DetailedByCycleLineItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init(Context context) {
		View rootView = ((LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.detailed_by_cycle_line_item_view, this, true);
		
		cprColor = rootView.findViewById(R.id.cprColor);
		txtCprName = (TextView) rootView.findViewById(R.id.txtCprName);
		layoutItem = (LinearLayout) rootView.findViewById(R.id.layoutItem);
		layoutItemOpposite = (LinearLayout) rootView.findViewById(R.id.layoutItemOpposite);
		disable = rootView.findViewById(R.id.disable);
		
		// The overall cell is marked first here so it shows its left background; the flag takes
		// effect when update gives the cell a weight.
		itemOverallScore = (DetailedByCycleItemView) rootView.findViewById(R.id.itemOverallScore);
		itemOverallScore.setFirst(true);
	}
	
	/**
	 * The list must not be null, because update iterates it directly.
	 */
	public void setListWeightByCycle(List<CycleIndexAndWeight> intWeightByCycle) {
		this.listIndexAndWeight = intWeightByCycle;
		update();
	}
	
	public void setOverallScore(int overallScore) {
		this.overallScore = new CycleIndexAndWeight();
		this.overallScore.setWeight(overallScore);
	}

	/**
	 * Each cell receives its colour before its weight, because setWeight is the call that redraws
	 * the cell.
	 */
	private void update() {
		layoutItem.removeAllViews();
		
		updateLayoutByCycleCount();
		
		DetailedByCycleItemView view = null;
		for (CycleIndexAndWeight weight : listIndexAndWeight) {
			view = new DetailedByCycleItemView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
			
			layoutItem.addView(view);
			
			view.setLayoutParams(layoutParams);
			view.setColor(color);
			view.setWeight(weight);
		}
		
		itemOverallScore.setColor(color);
		itemOverallScore.setWeight(overallScore);
		
		cprColor.setBackgroundResource(color);
		txtCprName.setText(title);
		
		// view holds the last cell created, or null for an empty list, in which case no cell is
		// marked last. setLast redraws that cell with its right background visible.
		if(view != null) {
			view.setLast(true);
		}
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	private void updateLayoutByCycleCount() {
		float layoutWeight = listIndexAndWeight.size();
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
