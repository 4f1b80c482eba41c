/*
 * Wraps one int weight value, reading as 0 until set.
 */
package com.quanezo.brayden.framework.db.dvo;

public class Weight {
	int weight;

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
