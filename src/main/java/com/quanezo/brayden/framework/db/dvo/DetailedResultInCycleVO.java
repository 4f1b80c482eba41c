/*
 * Bundles one cycle's scores: its cycle index, a time value, an overall score and nine float
 * ratios, one for each judged aspect of compressions and breaths. Every field is a package-private
 * value behind a plain getter and setter with no checks, so an unset field reads as 0.
 */
package com.quanezo.brayden.framework.db.dvo;

public class DetailedResultInCycleVO {

	int cycleIndex;// 사이클 인덱스
	/**
	 * Kept as a long rather than an int; nothing in this class fixes its unit or origin.
	 */
	long time;// 이순간 시간

	/**
	 * No link to the ratios below is enforced; the setter stores whatever overall value it is
	 * given.
	 */
	float overall;// 종합

	/**
	 * This ratio and those below are floats with no range checks in their setters.
	 */
	float weightDepthOfPressure;// 압박 깊이 비율
	float weightSpeedOfPressure;// 압박 속도 비율
	float weightPositionOfPressure;// 압박 위치 비율

	float weightHandsOff;// 압박 중단 비율
	float weightRecoil;// 압박 이완 비율
	float weightSpeedOfBreathe;// 인공 호흡 속도 비율
	float weightAmountOfBreathe;// 인공 호흡 양 비율
	/**
	 * Kept apart from weightHandsOff, although both describe interruptions; each has its own
	 * getter and setter and is set independently.
	 */
	float weightCcf;// 흉부 압박 중단 비율
	float weightCountOfPressure;// 압박 횟수 비율

	public int getCycleIndex() {
		return cycleIndex;
	}

	public void setCycleIndex(int cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getOverall() {
		return overall;
	}

	public void setOverall(float overall) {
		this.overall = overall;
	}

	public float getWeightDepthOfPressure() {
		return weightDepthOfPressure;
	}

	public void setWeightDepthOfPressure(float weightDepthOfPressure) {
		this.weightDepthOfPressure = weightDepthOfPressure;
	}

	public float getWeightSpeedOfPressure() {
		return weightSpeedOfPressure;
	}

	public void setWeightSpeedOfPressure(float weightSpeedOfPressure) {
		this.weightSpeedOfPressure = weightSpeedOfPressure;
	}

	public float getWeightPositionOfPressure() {
		return weightPositionOfPressure;
	}

	public void setWeightPositionOfPressure(float weightPositionOfPressure) {
		this.weightPositionOfPressure = weightPositionOfPressure;
	}

	public float getWeightHandsOff() {
		return weightHandsOff;
	}

	public void setWeightHandsOff(float weightHandsOff) {
		this.weightHandsOff = weightHandsOff;
	}

	public float getWeightRecoil() {
		return weightRecoil;
	}

	public void setWeightRecoil(float weightRecoil) {
		this.weightRecoil = weightRecoil;
	}

	public float getWeightSpeedOfBreathe() {
		return weightSpeedOfBreathe;
	}

	public void setWeightSpeedOfBreathe(float weightSpeedOfBreathe) {
		this.weightSpeedOfBreathe = weightSpeedOfBreathe;
	}

	public float getWeightAmountOfBreathe() {
		return weightAmountOfBreathe;
	}

	public void setWeightAmountOfBreathe(float weightAmountOfBreathe) {
		this.weightAmountOfBreathe = weightAmountOfBreathe;
	}

	public float getWeightCcf() {
		return weightCcf;
	}

	public void setWeightCcf(float weightCcf) {
		this.weightCcf = weightCcf;
	}

	public float getWeightCountOfPressure() {
		return weightCountOfPressure;
	}

	public void setWeightCountOfPressure(float weightCountOfPressure) {
		this.weightCountOfPressure = weightCountOfPressure;
	}
}
