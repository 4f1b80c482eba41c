/*
 * Wraps one float value, reading as 0 until it is set.
 */
package com.quanezo.brayden.framework.db.dvo;

public class FloatVO {
	float floatv;

	public float getFloatv() {
		return floatv;
	}

	public void setFloatv(float floatv) {
		this.floatv = floatv;
	}
}
