/*
 * Pairs a cycle index with an int weight so that objects are sorted and matched by cycle index
 * alone; the weight plays no part in ordering or equality.
 */
package com.quanezo.brayden.framework.db.dvo;

public class CycleIndexAndWeight implements Comparable {

	int cycleIndex;
	int weight;

	public int getCycleIndex() {
		return cycleIndex;
	}

	public void setCycleIndex(int cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Orders ascending by cycle index: index 3 compared with 5 returns -2, so 3 sorts first.
	 */
	@Override
	public int compareTo(Object another) {
		CycleIndexAndWeight anotherIndexAndWeight = (CycleIndexAndWeight) another;
		int result = getCycleIndex() - anotherIndexAndWeight.getCycleIndex();
		return result;
	}

	@Override
	public boolean equals(Object another) {
		CycleIndexAndWeight anotherIndexAndWeight = (CycleIndexAndWeight) another;
		return getCycleIndex() == anotherIndexAndWeight.getCycleIndex();
	}

}
