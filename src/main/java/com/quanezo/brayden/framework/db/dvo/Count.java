package com.quanezo.brayden.framework.db.dvo;

/**
 * Holds one int column named count read from a query result.
 */
public class Count {
	/**
	 * A query fills this only if its column is named count, as in COUNT(*) AS count; otherwise it
	 * stays 0.
	 */
	int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
