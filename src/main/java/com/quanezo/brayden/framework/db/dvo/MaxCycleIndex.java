/*
 * Holds a single maximum cycle index as an int, 0 until set.
 */
package com.quanezo.brayden.framework.db.dvo;

public class MaxCycleIndex {
	int maxCycleIndex;

	public int getMaxCycleIndex() {
		return maxCycleIndex;
	}

	public void setMaxCycleIndex(int maxCycleIndex) {
		this.maxCycleIndex = maxCycleIndex;
	}
}
