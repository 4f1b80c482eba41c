/*
 * Groups the display settings for one per-cycle detail entry: layout, name and color ids, a query
 * code with its queryWork class, and four weights for lay, pro, chest and breathe.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;

import java.util.ArrayList;

public class OverallDetailedByCycle {

	int layoutId;
	int query;
	int nameId;
	/**
	 * Starts empty and is never filled here; getListWeight hands out this same list, so callers
	 * add entries to it in place.
	 */
	ArrayList<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	int colorId;
	Class queryWork;
	float layWeight, proWeight, chestWeight, breatheWeight;

	/**
	 * Argument order is layoutId, nameId, query, which differs from the field order; swapping
	 * nameId and query would still compile.
	 */
	public OverallDetailedByCycle(int layoutId, int nameId, int query,
			int colorId, Class queryWork, float layWeight, float proWeight,
			float chestWeight, float breatheWeight) {

		this.layoutId = layoutId;
		this.nameId = nameId;
		this.query = query;
		this.colorId = colorId;
		this.queryWork = queryWork;
		this.layWeight = layWeight;
		this.proWeight = proWeight;
		this.chestWeight = chestWeight;
		this.breatheWeight = breatheWeight;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public int getQuery() {
		return query;
	}

	public int getNameId() {
		return nameId;
	}



	public ArrayList<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}

	

	public int getColorId() {
		return colorId;
	}

	public Class getQueryWork() {
		return queryWork;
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

}
