package com.quanezo.brayden.framework.db.dvo;

/**
 * Lowest and highest pressure sample of one compression, read from the columns min_pressure and
 * max_pressure.
 */
public class PressureDown {
	/**
	 * The setters take int, so DbManager reads these columns with getInt and a fractional value
	 * comes back whole.
	 */
	int minPressure;
	int maxPressure;

	public int getMinPressure() {
		return minPressure;
	}

	public void setMinPressure(int minPressure) {
		this.minPressure = minPressure;
	}

	public int getMaxPressure() {
		return maxPressure;
	}

	public void setMaxPressure(int maxPressure) {
		this.maxPressure = maxPressure;
	}
}
