/*
 * Carries one sample of mannequin activity: a pressure reading with its minimum, maximum and rate
 * bounds, a breathing reading with its own bounds and rate, hands-off time, position and a blow
 * speed, plus counters and timestamps that place the sample in a cycle and a session. It is a
 * plain mutable holder with a getter and setter per field; nothing here fills, derives or
 * validates values, so whoever builds an instance decides what each one holds.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

public class ResparationData {

    /**
     * idx and userId default to 0 like every other field, so an instance never given them reads as
     * id 0.
     */
    private int idx = 0;
    private int userId = 0;

    /**
     * cycle and cycleIndex are separate counters; nothing here keeps them in step or in range.
     */
    private int cycle = 0;

    private int cycleIndex = 0;

    /**
     * pressure, pressureMin and pressureMax are independent ints: nothing enforces pressureMin <=
     * pressure <= pressureMax, so a reader that needs that order must check it.
     */
    private int pressure = 0;

    private int pressureIndex = 0;

    private int pressureDown = 0;

    private int pressureMin = 0;

    private int pressureMax = 0;

    /**
     * cRate and its bounds are ints, unlike the bRate fields below, which are floats; copying a
     * bRate value into these fields would drop its fraction.
     */
    private int cRate = 0;

    private int cRateMin = 0;

    private int cRateMax = 0;

    private int handsOfTime = 0;                        //in millisecond

    /**
     * The two action timestamps are longs stored as given; the hands-off time is a separate int
     * and is not computed from their difference.
     */
    private long startThisActionOfTime = 0;

    private long endThisActionOfTime = 0;

    private int breathe = 0;

    private int breatheIndexByCycle = 0;    // sequence by cycle

    private int breatheIndex = 0;            // sequence for the data of breathing

    private int breatheUp = 0;

    private int breatheMin = 0;

    private int breatheMax = 0;

    // breaths
    private float bRate = 0;

    /**
     * bRate and its bounds are floats, so a fractional rate survives, and like the pressure bounds
     * they are not checked against each other.
     */
    private float bRateMin = 0;

    private float bRateMax = 0;

    // blow speed(cc/sec)
    private int bSpd = 0;

    /**
     * seq is a separate counter from the pressure and breathing indexes; no setter ties it to
     * them.
     */
    private int seq = 0;

    /**
     * Held as a raw int; if it carries a POSITION_OF_PRESSURE value, that enum's valueOf maps
     * anything other than 0, 1, 2, 4, 8 or 16 to NOTHING.
     */
    private int position = 0;

    /**
     * An int rather than a boolean, so it holds whatever value the caller sets; the class gives no
     * meaning to zero or nonzero.
     */
    private int isSample = 0;

    /**
     * trainingStartTime and time are stored unchanged; nothing here orders them against each other
     * or against the action timestamps.
     */
    private long trainingStartTime = 0;

    private long time = 0;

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

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getCycleIndex() {
        return cycleIndex;
    }

    public void setCycleIndex(int cycleIndex) {
        this.cycleIndex = cycleIndex;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getPressureIndex() {
        return pressureIndex;
    }

    public void setPressureIndex(int pressureIndex) {
        this.pressureIndex = pressureIndex;
    }

    public int getPressureDown() {
        return pressureDown;
    }

    public void setPressureDown(int pressureDown) {
        this.pressureDown = pressureDown;
    }

    public int getPressureMin() {
        return pressureMin;
    }

    public void setPressureMin(int pressureMin) {
        this.pressureMin = pressureMin;
    }

    public int getPressureMax() {
        return pressureMax;
    }

    public void setPressureMax(int pressureMax) {
        this.pressureMax = pressureMax;
    }

    public int getCRate() {
        return cRate;
    }

    public void setCRate(int cRate) {
        this.cRate = cRate;
    }

    public int getCRateMin() {
        return cRateMin;
    }

    public void setCRateMin(int cRateMin) {
        this.cRateMin = cRateMin;
    }

    public int getCRateMax() {
        return cRateMax;
    }

    public void setCRateMax(int cRateMax) {
        this.cRateMax = cRateMax;
    }

    public int getHandsOfTime() {
        return handsOfTime;
    }

    /**
     * Stores the value as given, so a negative duration is kept as is.
     */
    public void setHandsOfTime(int handsOfTime) {
        this.handsOfTime = handsOfTime;
    }

    public long getStartThisActionOfTime() {
        return startThisActionOfTime;
    }

    public void setStartThisActionOfTime(long startThisActionOfTime) {
        this.startThisActionOfTime = startThisActionOfTime;
    }

    public long getEndThisActionOfTime() {
        return endThisActionOfTime;
    }

    public void setEndThisActionOfTime(long endThisActionOfTime) {
        this.endThisActionOfTime = endThisActionOfTime;
    }

    public int getBreathe() {
        return breathe;
    }

    public void setBreathe(int breathe) {
        this.breathe = breathe;
    }

    public int getBreatheIndexByCycle() {
        return breatheIndexByCycle;
    }

    public void setBreatheIndexByCycle(int breatheIndexByCycle) {
        this.breatheIndexByCycle = breatheIndexByCycle;
    }

    public int getBreatheIndex() {
        return breatheIndex;
    }

    public void setBreatheIndex(int breatheIndex) {
        this.breatheIndex = breatheIndex;
    }

    public int getBreatheUp() {
        return breatheUp;
    }

    public void setBreatheUp(int breatheUp) {
        this.breatheUp = breatheUp;
    }

    public int getBreatheMin() {
        return breatheMin;
    }

    public void setBreatheMin(int breatheMin) {
        this.breatheMin = breatheMin;
    }

    public int getBreatheMax() {
        return breatheMax;
    }

    public void setBreatheMax(int breatheMax) {
        this.breatheMax = breatheMax;
    }

    public float getBRate() {
        return bRate;
    }

    public void setBRate(float bRate) {
        this.bRate = bRate;
    }

    public float getBRateMin() {
        return bRateMin;
    }

    public void setBRateMin(float bRateMin) {
        this.bRateMin = bRateMin;
    }

    public float getBRateMax() {
        return bRateMax;
    }

    public void setBRateMax(float bRateMax) {
        this.bRateMax = bRateMax;
    }

    public int getBSpd() {
        return bSpd;
    }

    public void setBSpd(int bSpd) {
        this.bSpd = bSpd;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsSample() {
        return isSample;
    }

    public void setIsSample(int isSample) {
        this.isSample = isSample;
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

    /**
     * As with every setter here, the field is overwritten with no check, so the last call wins.
     */
    public void setTime(long time) {
        this.time = time;
    }

}
