/*
 * Holds one int percentage; the setter does not enforce the 0~100 range.
 */
package com.quanezo.brayden.framework.db.dvo;

public class Percentage {
	// 0~100
	int percentage;

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}
}
