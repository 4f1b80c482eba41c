package com.quanezo.brayden.framework.db.dvo;

/**
 * Lowest and highest breath sample and breathing rate of one breath, read from the columns
 * min_breathe, max_breathe, min_b_rate and max_b_rate.
 */
public class BreatheUp {
	int minBreathe;
	int maxBreathe;
	/**
	 * The field types decide how DbManager reads each column: getInt for the breath samples,
	 * getFloat for the rates. min_b_rate maps to setMinBRate.
	 */
	float minBRate;
	float maxBRate;

	public int getMinBreathe() {
		return minBreathe;
	}

	public void setMinBreathe(int minBreathe) {
		this.minBreathe = minBreathe;
	}

	public int getMaxBreathe() {
		return maxBreathe;
	}

	public void setMaxBreathe(int maxBreathe) {
		this.maxBreathe = maxBreathe;
	}

	public float getMinBRate() {
		return minBRate;
	}

	public void setMinBRate(float minBRate) {
		this.minBRate = minBRate;
	}

	public float getMaxBRate() {
		return maxBRate;
	}

	public void setMaxBRate(float maxBRate) {
		this.maxBRate = maxBRate;
	}
}
