/*
 * Represents one overall-performance item with a name id, id, angle, value, query class, fragment
 * and four weights, plus a sortable weight and an optional WeightAndRate. At construction
 * upateEnable decides whether the item is enabled from the MainMenu flags and the fragment's type;
 * setEnable can override it later. compareTo orders items by weight ascending, so sorting puts
 * lighter items first.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import android.support.v4.app.Fragment;

import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCountOfPressureFragment;

public class OverallPerformance implements Comparable {


	int nameId;
	int id;
	float angle;
	int value;
	/**
	 * Not set by the constructor; it stays 0 until setWeight, so sorting before that treats all
	 * items as equal.
	 */
	int weight;
	Class queryWork;
	Fragment fragment;

	float layWeight, proWeight, chestWeight, breatheWeight;

	boolean isEnable;

	WeightAndRate weightAndRate;


	public OverallPerformance(int nameId, int id, float angle, int value,
								Class queryWork, Fragment fragment,
			float layWeight, float proWeight, float chestWeight, float breatheWeight) {
		this.nameId = nameId;
		this.id = id;
		this.angle = angle;
		this.value = value;

		this.queryWork = queryWork;
		this.fragment = fragment;

		this.layWeight = layWeight;
		this.proWeight = proWeight;
		this.chestWeight = chestWeight;
		this.breatheWeight = breatheWeight;
		upateEnable();

	}

	public int getNameId() {
		return nameId;
	}

	public int getId() {
		return id;
	}

	public float getAngle() {
		return angle;
	}

	public int getValue() {
		return value;
	}

	public Class getQueryWork() {
		return queryWork;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public float getLayWeight() {
		return layWeight;
	}

	public float getProWeight() {
		return proWeight;
	}

	public float getChestWeight() {
		return chestWeight;
	}

	public float getBreatheWeight() {
		return breatheWeight;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * Reads MainMenu once, so later menu changes are not reflected unless setEnable is called.
	 * With pressure enabled and a PressureMode fragment the result is true; for an
	 * OverallPerformanceDetailCountOfPressureFragment the last check decides alone, requiring both
	 * pressure and breathe. A null fragment matches no check and stays false.
	 */
	private void upateEnable() {
		isEnable = false;

		MainMenu mainMenu = MainMenu
				.getInstance(From.FROM_AUTO);
		if (mainMenu.isEnablePressure()
				&& fragment instanceof PressureMode) {
			isEnable = true;
		}
		if (mainMenu.isEnableBreathe()
				&& fragment instanceof BreatheMode) {
			isEnable = true;
		}
		
		if (fragment instanceof OverallPerformanceDetailCountOfPressureFragment) {
			if(mainMenu.isEnablePressure() && mainMenu.isEnableBreathe())
				isEnable = true;
			else
				isEnable = false;
		}
	}
	
	
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}

	public void setWeightAndRate(WeightAndRate weightAndRate) {
		this.weightAndRate = weightAndRate;
	}

	@Override
	public int compareTo(Object another) {

		// Throws ClassCastException if another is not an OverallPerformance. Weights 3 and 5 give
		// -2, placing 3 first.
		OverallPerformance anotherOverallPerformance = (OverallPerformance) another;
		// ascending order by weight
		int result = getWeight() - anotherOverallPerformance.getWeight();

		return result;
	}

}
