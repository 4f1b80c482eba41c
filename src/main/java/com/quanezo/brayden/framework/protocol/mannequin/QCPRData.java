/*
 * Holds one set of scores for a training session: integer scores for depth, rate, recoil,
 * position, hands-off time, breathing and ventilation, the float values qoc, qov and qcpr, idx,
 * userId and two long timestamps. It is a plain mutable holder; every field starts at 0 and each
 * setter stores its argument unchanged, with no range check and no link between the fields.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

public class QCPRData {
    /**
     * Both ids default to 0, so a record whose setters were never called cannot be told apart from
     * one given id 0.
     */
    private int idx = 0;
    private int userId = 0;
    /**
     * Both times are stored as given, with no check that time is at or after trainingStartTime.
     */
    private long trainingStartTime = 0;
    private long time = 0;

    private int scorePressureDepth = 0;

    private int scoreCRate = 0;

    private int scoreRecoil = 0;

    private int scorePosition = 0;

    private int scoreHandsOffTime = 0;

    /**
     * qoc, qov and qcpr are floats while the other scores are ints; none of them is derived from
     * the int scores here, so each must be set explicitly or it stays 0.
     */
    private float qoc = 0;

    private int scoreBreathe = 0;

    private int scoreBRate = 0;

    private int scoreVentilation = 0;

    private float qov = 0;

    private float qcpr = 0;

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

    public int getScorePressureDepth() {
        return scorePressureDepth;
    }

    public void setScorePressureDepth(int scorePressureDepth) {
        this.scorePressureDepth = scorePressureDepth;
    }

    public int getScoreCRate() {
        return scoreCRate;
    }

    public void setScoreCRate(int scoreCRate) {
        this.scoreCRate = scoreCRate;
    }

    public int getScoreRecoil() {
        return scoreRecoil;
    }

    public void setScoreRecoil(int scoreRecoil) {
        this.scoreRecoil = scoreRecoil;
    }

    public int getScorePosition() {
        return scorePosition;
    }

    public void setScorePosition(int scorePosition) {
        this.scorePosition = scorePosition;
    }

    public int getScoreHandsOffTime() {
        return scoreHandsOffTime;
    }

    public void setScoreHandsOffTime(int scoreHandsOffTime) {
        this.scoreHandsOffTime = scoreHandsOffTime;
    }

    public float getQoc() {
        return qoc;
    }

    public void setQoc(float qoc) {
        this.qoc = qoc;
    }

    public int getScoreBreathe() {
        return scoreBreathe;
    }

    public void setScoreBreathe(int scoreBreathe) {
        this.scoreBreathe = scoreBreathe;
    }

    public int getScoreBRate() {
        return scoreBRate;
    }

    public void setScoreBRate(int scoreBRate) {
        this.scoreBRate = scoreBRate;
    }

    public int getScoreVentilation() {
        return scoreVentilation;
    }

    public void setScoreVentilation(int scoreVentilation) {
        this.scoreVentilation = scoreVentilation;
    }

    public float getQov() {
        return qov;
    }

    public void setQov(float qov) {
        this.qov = qov;
    }

    public float getQcpr() {
        return qcpr;
    }

    /**
     * Like every setter in this class it overwrites the field with no check, so the last call
     * wins.
     */
    public void setQcpr(float qcpr) {
        this.qcpr = qcpr;
    }


}
