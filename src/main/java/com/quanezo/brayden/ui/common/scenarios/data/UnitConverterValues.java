/*
 * Holds a min-max range and its matching converted min and max as ints, all fixed at construction
 * with no setters.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

public class UnitConverterValues {
	
	int min;
	int max;
	int minConvertedValue;
	int maxConvertedValue;
	
	public UnitConverterValues(int min, int max, int minConvertedValue,
			int maxConvertedValue) {
		this.min = min;
		this.max = max;
		this.minConvertedValue = minConvertedValue;
		this.maxConvertedValue = maxConvertedValue;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getMinConvertedValue() {
		return minConvertedValue;
	}

	public int getMaxConvertedValue() {
		return maxConvertedValue;
	}
}
