/*
 * Wraps one long time value, reading as 0 until set.
 */
package com.quanezo.brayden.framework.db.dvo;

public class MiliTime {
	long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
