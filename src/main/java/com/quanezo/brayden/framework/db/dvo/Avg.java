/*
 * Carries a single float average, reading as 0 until set.
 */
package com.quanezo.brayden.framework.db.dvo;

public class Avg {
	float avg;

	public float getAvg() {
		return avg;
	}

	public void setAvg(float avg) {
		this.avg = avg;
	}
}
