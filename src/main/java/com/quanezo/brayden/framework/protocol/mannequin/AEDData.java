/*
 * Plain mutable holder for an aed value, an index, a user id, a training start time and a time,
 * with getters and setters that store values unchecked.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

public class AEDData {
	private int aed;
	private int idx;

	private int userId;
	private long trainingStartTime;
	private long time;

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getTrainingStartTime() {
		return trainingStartTime;
	}

	public void setTrainingStartTime(long trainingStartTime) {
		this.trainingStartTime = trainingStartTime;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getAed() {
		return aed;
	}

	public void setAed(int aed) {
		this.aed = aed;
	}

}
