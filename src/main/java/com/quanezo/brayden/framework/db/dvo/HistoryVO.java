/*
 * Carries one training record: the row index, user id and contact details, the start time and
 * score, then the settings the session ran with, their standard values and their tolerances. The
 * setting flags are ints whose meanings follow the codes in the field comments, but the setters
 * store any int unchecked, so a value other than 0 or 1 passes through unchanged. Every field is
 * package-private with a plain getter and setter; unset numbers read as 0 and unset strings as
 * null.
 */
package com.quanezo.brayden.framework.db.dvo;

public class HistoryVO {
	int idx;
	int userId;
	String name;
	String email;
	String tel;
	String comments;
	/**
	 * Held as a long, like the time fields of the other value classes in this package.
	 */
	long trainingStartTime;
	int score;

	// 초기값에 대한 정보들
	int isCheck;// 0>수동, 1>자동
	int isPressure;// 0>무부하, 1>유부하
	int isBreathe;// 0>마스크0%, 1>마스크100%
	int isOnePerson;// 0>1인, 1>2인
	int isSelfTraining;// 0>독립, 1>연결
	int isMonitoring;// 0>비열람, 1>열람
	/**
	 * Unlike the neighbouring flags, this one has no listed codes and is stored as a plain int.
	 */
	int passRange;
	int isLay;// 0>앉아, 1>누워

	int compGnd;// 컴프레션깊이 표준값
	int compXMm;// 손 위치 x축 표준값
	int compYMm;// 손 위치 y축 표준값
	/**
	 * The slow and fast limits are separate ints; nothing here checks that slow stays below fast.
	 */
	int cRateSlow;// 압박속도 - 느림
	int cRateFast;// 압박속도 - 빠름
	int rGnd;// 리코일 표준값
	int rXMl;// bvm 위치 x
	int rYMl;// bvm 위치 y

	// 허용오차 범위 : 0이 디폴트 값이다.
	int compXMmLow;
	/**
	 * Only a low bound for x and a high bound for y are kept for hand position, and the same
	 * pattern holds for the bvm position below.
	 */
	int compYMmHigh;

	int rXMlLow;
	int rYMlHigh;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public long getTrainingStartTime() {
		return trainingStartTime;
	}

	public void setTrainingStartTime(long trainingStartTime) {
		this.trainingStartTime = trainingStartTime;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public int getIsPressure() {
		return isPressure;
	}

	public void setIsPressure(int isPressure) {
		this.isPressure = isPressure;
	}

	public int getIsBreathe() {
		return isBreathe;
	}

	public void setIsBreathe(int isBreathe) {
		this.isBreathe = isBreathe;
	}

	public int getIsOnePerson() {
		return isOnePerson;
	}

	public void setIsOnePerson(int isOnePerson) {
		this.isOnePerson = isOnePerson;
	}

	public int getIsSelfTraining() {
		return isSelfTraining;
	}

	public void setIsSelfTraining(int isSelfTraining) {
		this.isSelfTraining = isSelfTraining;
	}

	public int getIsMonitoring() {
		return isMonitoring;
	}

	public void setIsMonitoring(int isMonitoring) {
		this.isMonitoring = isMonitoring;
	}

	public int getPassRange() {
		return passRange;
	}

	public void setPassRange(int passRange) {
		this.passRange = passRange;
	}

	public int getIsLay() {
		return isLay;
	}

	public void setIsLay(int isLay) {
		this.isLay = isLay;
	}

	public int getCompGnd() {
		return compGnd;
	}

	public void setCompGnd(int compGnd) {
		this.compGnd = compGnd;
	}

	public int getCompXMm() {
		return compXMm;
	}

	public void setCompXMm(int compXMm) {
		this.compXMm = compXMm;
	}

	public int getCompYMm() {
		return compYMm;
	}

	public void setCompYMm(int compYMm) {
		this.compYMm = compYMm;
	}

	/**
	 * Accessor names capitalise the leading c of cRateSlow, and likewise for cRateFast, rGnd, rXMl
	 * and rYMl below.
	 */
	public int getCRateSlow() {
		return cRateSlow;
	}

	public void setCRateSlow(int cRateSlow) {
		this.cRateSlow = cRateSlow;
	}

	public int getCRateFast() {
		return cRateFast;
	}

	public void setCRateFast(int cRateFast) {
		this.cRateFast = cRateFast;
	}

	public int getRGnd() {
		return rGnd;
	}

	public void setRGnd(int rGnd) {
		this.rGnd = rGnd;
	}

	public int getRXMl() {
		return rXMl;
	}

	public void setRXMl(int rXMl) {
		this.rXMl = rXMl;
	}

	public int getRYMl() {
		return rYMl;
	}

	public void setRYMl(int rYMl) {
		this.rYMl = rYMl;
	}

	public int getCompXMmLow() {
		return compXMmLow;
	}

	public void setCompXMmLow(int compXMmLow) {
		this.compXMmLow = compXMmLow;
	}

	public int getCompYMmHigh() {
		return compYMmHigh;
	}

	public void setCompYMmHigh(int compYMmHigh) {
		this.compYMmHigh = compYMmHigh;
	}

	public int getRXMlLow() {
		return rXMlLow;
	}

	public void setRXMlLow(int rXMlLow) {
		this.rXMlLow = rXMlLow;
	}

	public int getRYMlHigh() {
		return rYMlHigh;
	}

	public void setRYMlHigh(int rYMlHigh) {
		this.rYMlHigh = rYMlHigh;
	}
}
