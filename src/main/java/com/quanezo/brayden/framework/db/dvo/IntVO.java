/*
 * Wraps one int value for passing or returning a single number.
 */
package com.quanezo.brayden.framework.db.dvo;

public class IntVO {

	int intVo;

	public int getIntVo() {
		return intVo;
	}

	public void setIntVo(int intVo) {
		this.intVo = intVo;
	}
}
