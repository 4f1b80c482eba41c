/*
 * Holds a weight and three integer shares, shortage, normal and heavily, which make100Percentage
 * forces to total exactly 100.
 */
package com.quanezo.brayden.framework.db.dvo;

public class WeightAndRate {
	int weight;
	int shortage;
	int normal;
	int heavily;

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getShortage() {
		return shortage;
	}

	public void setShortage(int shortage) {
		this.shortage = shortage;
	}

	public int getNormal() {
		return normal;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public int getHeavily() {
		return heavily;
	}

	public void setHeavily(int heavily) {
		this.heavily = heavily;
	}

	// 합이 100이 되도록 차이를 0이 아닌 첫 값(shortage, normal, heavily 순)에 보정
	public void make100Percentage() {
		int sum = shortage + normal + heavily;
		// For example 33, 33, 33 sums to 99, so the difference of 1 goes to shortage, giving 34;
		// 0, 0, 98 gives heavily 100.
		if (sum != 100) {
			if (sum != 0) {
				int diffNum = 100 - sum;
				if (shortage != 0) {
					shortage += diffNum;
				} else {
					if (normal != 0) {
						normal += diffNum;
					} else {
						heavily += diffNum;
					}
				}
			} else {
				// When all three shares are zero, shortage takes the full 100.
				shortage = 100;
			}
		}
	}
}
