/*
 * Generates synthetic compression and breath readings on its own thread. Each reading is packed
 * into a 20-byte packet and passed to FactoryParserFromMannequin.parseAndRun together with the
 * user and the current time. The setting methods fix the depth, rate, breath and position ranges
 * from the stored calibration, the menu Setting or constants. doPressure, doBreathe and doNothing
 * then sweep values within those ranges, sending one packet per 50 ms sleep. They share the
 * current, step, index and sequence fields, so each call continues from the state the previous one
 * left. run applies the settings and then keeps passing this thread to
 * TestOverallPerformance.doTestPromptDepth until stopp sets bStop.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryParserFromMannequin;
import com.quanezo.brayden.framework.protocol.mannequin.POSITION_OF_PRESSURE;
import com.quanezo.brayden.framework.utils.Int2;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.common.test.TestOverallPerformance;

import java.util.Calendar;

public class ThreadVirtualSendResparation extends Thread {

    /**
     * Replaced by the thread's own name as soon as run starts.
     */
    private String TAG = ThreadVirtualSendResparation.class.getSimpleName();

    UserInfo userInfo;
    String address;
    Setting setting;
    Context context;
    /**
     * The single stop signal: run, every do loop and every cycle method check it, and stopp sets
     * it.
     */
    boolean bStop = false;
    /**
     * Written into data[18]; it counts 0 to 255 and goes back to 0 after 255, so values above 127
     * appear as negative signed bytes.
     */
    int currentSeq = 0;


    /**
     * The MAC from userInfo becomes the key for every calibration lookup in the setting methods,
     * and the menu Setting instance supplies the slow and fast rate limits.
     */
    public ThreadVirtualSendResparation(UserInfo userInfo) {
        this.userInfo = userInfo;
        this.address = userInfo.getMac();
        setting = Setting.getInstance(From.FROM_MENU);
        context = MoaMoaApplication.getContext();
    }

    /**
     * Depth sweep: currentPressure moves by pathPressure, whose sign flips between
     * +pathPressureDelth and -pathPressureDelth at the range ends; every depth setting method
     * overwrites these emulation defaults.
     */
    int minPressure = BraydenUtils.EMULATE_MIN_PRESSURE;
    int maxPressure = BraydenUtils.EMULATE_MAX_PRESSURE;
    int currentPressure = minPressure;
    int pathPressureDelth = BraydenUtils.EMULATE_PATH_PRESSURE;
    int pathPressure = pathPressureDelth;

    /**
     * Breath volume sweep, working like the depth sweep but stepping currentBreathe by twice
     * pathBreathe per packet.
     */
    int minBreathe = BraydenUtils.EMULATE_MIN_BREATHE;
    int maxBreathe = BraydenUtils.EMULATE_MAX_BREATHE;
    int currentBreathe = minBreathe;
    int pathBreathDeltha = BraydenUtils.PATH_BREATHE;
    int pathBreathe = pathBreathDeltha;

    /**
     * Compression rate sent in data[11]; it changes once per doPressure call rather than once per
     * packet.
     */
    int minPressureRate = BraydenUtils.EMULATE_MIN_PRESSURE_RATE;
    int maxCompressureRate = BraydenUtils.EMULATE_MAX_PRESSURE_RATE;
    int currentPressureRate = minPressureRate;
    int pathPressureRateDeltha = BraydenUtils.EMULATE_PATH_PRESSURE_RATE;
    int pathPressureRate = pathPressureRateDeltha;

    /**
     * Breath speed sent in data[16]; doBreathe changes it by pathBreatheSpeed after each packet.
     */
    int minBreatheSpeed = BraydenUtils.EMULATE_MIN_BREATHE_SPEED;
    int maxBreatheSpeed = BraydenUtils.EMULATE_MAX_BREATHE_SPEED;
    int currentBreatheSpeed = minBreatheSpeed;
    int pathBreatheSpeedDeltha = BraydenUtils.EMULATE_PATH_BREATHE_SPEED;
    int pathBreatheSpeed = pathBreatheSpeedDeltha;

    /**
     * Counts of finished compressions and breaths, sent in data[12] and data[17] and never reset
     * here.
     */
    int currentPressureIndex = 0;
    int currentBreatheIndex = 0;

    /**
     * doPressure moves currentPosition on by one enum ordinal per call and wraps back to
     * minPosition once it passes maxPosition.
     */
    POSITION_OF_PRESSURE minPosition = POSITION_OF_PRESSURE.CENTER;
    POSITION_OF_PRESSURE maxPosition = POSITION_OF_PRESSURE.TOP;
    POSITION_OF_PRESSURE currentPosition = minPosition;

    long trainingStartTimeInMili = Calendar.getInstance().getTimeInMillis();

    /**
     * Builds and sends one packet from the shared fields without changing them, apart from
     * currentSeq. isPress keeps the depth and rate data and zeroes the breaths. isBreathe keeps
     * the breaths and zeroes the depth and rate. With neither flag set, the packet is all zeros
     * apart from data[0], the counts, the position, the speed and the sequence.
     */
    private void sendRecvFromMannequinResparation(boolean isPress,boolean isBreathe) {
        int pressure = currentPressure ;
        int pressurePath = pathPressure ;

        int compRate = currentPressureRate;

        byte  delthaCompDepth = (byte)pressurePath;
        byte  delthaCompForce = (byte)(pressurePath*-1);

        // breath1 is the current volume and breath2 is one step further, both clamped into
        // [minBreathe, maxBreathe]. For example, current 10, step 2 and max 11 give 10 and 11.
        int breath1 = currentBreathe;
        int breath2 = currentBreathe+pathBreathe;

        if ( breath1 > maxBreathe )
            breath1 = maxBreathe ;

        if ( breath2 > maxBreathe )
            breath2 = maxBreathe ;

        if ( breath1 < minBreathe )
            breath1 = minBreathe ;

        if ( breath2 < minBreathe )
            breath2 = minBreathe ;

        if ( isPress == false && isBreathe == false )
        {
            pressure = 0 ;
            pressurePath = 0 ;
            compRate = 0 ;

            breath1 = 0;
            breath2 = 0;
        }

        if ( isBreathe == true )
        {
            pressure = 0 ;
            pressurePath = 0 ;
            compRate = 0 ;
        }


        if ( isPress == true )
        {
            breath1 = 0;
            breath2 = 0;
        }

        // values()[position] gives back currentPosition itself; data[13] carries that position's
        // getValue, not its ordinal.
        int position = currentPosition.ordinal();

        // Layout: data[0] is the constant -88, data[1..10] hold the depth samples, 11 the rate, 12
        // the compression count, 13 the position, 14 and 15 the breath pair, 16 the breath speed,
        // 17 the breath count, 18 the sequence, and 19 is 0.
        byte[] data = new byte[20] ;
        data[0] = (byte) -88 ;
        // ten depth samples, each one step of pressurePath further, clamped to the configured range
        pressure = getPressure(pressure, isPress);
        data[1] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[2] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[3] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[4] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[5] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[6] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[7] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[8] = Int2.byte1(pressure)[0];
        pressure = getPressure(pressure, pressurePath, isPress);
        data[9] = Int2.byte1(pressure)[0];
        data[10] = Int2.byte1(getPressure(pressure, pressurePath, isPress))[0];

        data[11] = (byte) compRate;
        data[12] = (byte) currentPressureIndex;

        data[13] = (byte) POSITION_OF_PRESSURE.values()[position].getValue();
        data[14] = (byte) breath1;
        data[15] = (byte) breath2;
        data[16] = (byte) currentBreatheSpeed;
        data[17] = (byte) currentBreatheIndex;
        data[18] = (byte)currentSeq;
        data[19] = (byte)0;

        // The timestamp is taken at send time, so packets sent 50 ms apart carry times about 50 ms
        // apart.
        long now = Calendar.getInstance().getTimeInMillis();
        FactoryParserFromMannequin.parseAndRun(userInfo, data, now);
        currentSeq++;
        if (currentSeq > 255)
            currentSeq = 0;
    }

    /**
     * Clamps the first sample into [minPressure, maxPressure], or gives 0 when not pressing.
     */
    private int getPressure(int leftUpDepth, boolean isPress) {
        int retPressure = 0;
        if (isPress) {
            int i = leftUpDepth;

            if (i > maxPressure)
                i = maxPressure;

            if (i < minPressure)
                i = minPressure;

            retPressure = i;
        }
        return retPressure;
    }

    /**
     * The same clamp applied to the previous sample plus one step, so a falling curve is held at
     * minPressure instead of going below it.
     */
    private int getPressure(int leftUpDepth, int pathPressure, boolean isPress) {
        int retPressure = 0;
        if (isPress) {
            int i = leftUpDepth + pathPressure;

            if (i > maxPressure)
                i = maxPressure;

            if (i < minPressure)
                i = minPressure;
            retPressure = i;
        }
        return retPressure;
    }

    /**
     * Emits one full compression: the depth rises from minPressure to maxPressure and falls back,
     * one ten-sample packet per 50 ms. For example, range 0..100 with step 2 moves 20 per packet,
     * giving packets starting at 0, 20, 40, 60, 80, then 100, 80, 60, 40, 20, and a closing packet
     * at 0. This assumes pathPressure is positive on entry, which the end of each call and every
     * depth setter ensure.
     */
    public void doPressure() {
        // Each compression starts from the bottom, whatever depth the previous one ended at.
        currentPressure = minPressure;
        currentBreathe = 0 ;

        boolean isCompIndex = false ;


        int indexPosition = currentPosition.ordinal();
        indexPosition++;
        // When a setting method has made minPosition equal to maxPosition, the position stays
        // fixed across compressions.
        if (indexPosition > this.maxPosition.ordinal())
            indexPosition = this.minPosition.ordinal();
        currentPosition = POSITION_OF_PRESSURE.values()[indexPosition];


        long endPress = Calendar.getInstance().getTimeInMillis();
        long total = endPress - trainingStartTimeInMili;
        // The loop ends only after the depth has reached maxPressure and come back to minPressure,
        // or once bStop is set; with a zero step it runs until bStop.
        while (bStop == false) {
            if (pathPressure > 0) {// increase currentPressure
                if (currentPressure >= maxPressure){
                    // The flag holds the count back so that currentPressureIndex goes up only
                    // after the peak packet has been sent.
                    isCompIndex = true ;
                    pathPressure = pathPressureDelth * -1;
                }
            } else {
                // decrease currentPressure
                if (currentPressure <= minPressure) {
                    pathPressure = pathPressureDelth;
                    // The closing packet at the bottom is sent with the step already positive
                    // again, which leaves pathPressure ready for the next call.
                    sendRecvFromMannequinResparation(true,false);
                    break;
                }
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            sendRecvFromMannequinResparation(true,false);
            if (isCompIndex == true)
            {
                isCompIndex = false ;
                currentPressureIndex++;
            }
            // Advances by the ten steps the packet just covered, so the next packet continues the
            // curve without a gap.
            currentPressure += pathPressure * 10;
        }
        // The rate moves one step per compression and turns back before passing the upper bound.
        // For example, min 100, max 102 and step 1 give successive compressions the rates 100,
        // 101, 102, 101, 100, 101. With a step of 0, the rate never changes.
        currentPressureRate += pathPressureRate;

        if (pathPressureRate > 0) {
            if (currentPressureRate + pathPressureRateDeltha > maxCompressureRate)
                pathPressureRate = pathPressureRateDeltha * -1;
        } else {
            if (currentPressureRate <= minPressureRate) {
                pathPressureRate = pathPressureRateDeltha;

            }

        }
    }

    /**
     * Emits one breath: the volume climbs to maxBreathe and falls back to minBreathe. At the
     * bottom, the volume is set to 0, currentBreatheIndex goes up and a closing packet is sent.
     * For example, range 0..20 with step 2 sends packets at 0, 4, 8, 12, 16, 20, 16, 12, 8, 4,
     * then the closing one. The breath speed turns at its own limits, but only the limit matching
     * the current volume direction is checked.
     */
    public void doBreathe() {
        // Depth is zeroed in breath packets anyway; these resets make each breath start at volume
        // 0 and speed 0.
        currentPressure = 0 ;
        currentBreathe = 0 ;
        currentBreatheSpeed = 0;

        while (bStop == false) {
            if (pathBreathe > 0) {// increase currentBreathe
                if (currentBreatheSpeed >= maxBreatheSpeed) {
                    pathBreatheSpeed = pathBreatheSpeedDeltha * -1;
                }

                if (currentBreathe >= maxBreathe) {
                    pathBreathe = pathBreathDeltha * -1;
                }
            } else {
                // decrease currentBreathe
                if ( currentBreatheSpeed <= minBreatheSpeed ) {
                    pathBreatheSpeed = pathBreatheSpeedDeltha;
                }

                if ( currentBreathe <= minBreathe ) {
                    pathBreathe = pathBreathDeltha;
                    // The packet clamp still reports at least minBreathe in breath1 and breath2.
                    currentBreathe = 0 ;
                    currentBreatheIndex ++ ;
                    sendRecvFromMannequinResparation(false,true);
                    break;
                }
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            sendRecvFromMannequinResparation(false,true);
            currentBreatheSpeed += pathBreatheSpeed;

            currentBreathe += (pathBreathe*2);
        }
    }

    /**
     * Sends time idle packets about 50 ms apart, so time 20 lasts roughly one second, stopping
     * early once bStop is set.
     */
    public void doNothing(int time) {
        int i = 0;
        while (i < time) {
            if (bStop == true)
                break;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            sendRecvFromMannequinResparation(false,false);
            i++;
        }
    }

    /**
     * Each setting call overwrites the same fields, so only the last call per group stays in
     * effect: the depth, rate and breath ranges come from settingDebugNormal and the position from
     * settingRightPosition.
     */
    @Override
    public void run() {
        super.run();
        TAG = this.getName();
        settingCorrectPressureDepth();
        settingRecoilPressureDepth();

        settingOverPressureDepth();
        settingRecoilAndOverPressureDepth();

        settingCorrectCrate();
        settingSlowC_rate();
        settingFastC_rate();

        settingCorrectBreathe();
        settingLessBreathe();
        settingOverBreathe();

        settingCorrectPosition();
        settingHeadPosition();
        settingBottomPosition();
        settingLeftPosition();
        settingRightPosition();

        settingDebugAllCover();
        settingDebugNormal();

        // doTestPromptDepth receives this thread and is called again each time it returns, until
        // bStop is set.
        while (bStop == false){
            TestOverallPerformance.doTestPromptDepth(this);

        }
    }

    /**********************************************/

    protected void settingDebugAllCover() {
        // Wide depth range from constants with step 20, so each packet spans 180 units across its
        // ten samples; the rate step is 5 per compression.
        minPressure = BraydenUtils.MIN_PRESSURE;
        maxPressure = BraydenUtils.MAX_PRESSURE;
        currentPressure = minPressure;
        pathPressureDelth = 20;
        pathPressure = pathPressureDelth ;

        minPressureRate = BraydenUtils.MIN_PRESSURE_RATE;
        maxCompressureRate =  BraydenUtils.MAX_PRESSURE_RATE;
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 5;
        pathPressureRate = pathPressureRateDeltha ;
    }

    protected void settingDebugNormal() {
        // Depth range from constants, up to DEFAULT_COM_Y_MM minus 10, with step 5. The breath
        // upper bound is the calibration's getrYml with step 2, so each breath packet moves the
        // volume by 4. The breath speed and the position are left as they were.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = BraydenUtils.DEFAULT_COM_GND ;
        maxPressure = BraydenUtils.DEFAULT_COM_Y_MM-10;
        currentPressure = minPressure;
        pathPressureDelth = 5;
        pathPressure = pathPressureDelth ;

        minPressureRate = BraydenUtils.MIN_PRESSURE_RATE;
        maxCompressureRate =  BraydenUtils.MAX_PRESSURE_RATE;
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 5;
        pathPressureRate = pathPressureRateDeltha ;

        minBreathe = BraydenUtils.EMULATE_MIN_BREATHE;

        maxBreathe = mannequinCalibration.getrYml();
        currentBreathe = minBreathe;
        pathBreathDeltha = 2;
        pathBreathe = pathBreathDeltha ;
    }


    /**********************************************/

    public void settingFastC_rate() {
        // The rate climbs from the Setting fast rate up to MAX_PRESSURE_RATE, one step per
        // compression.
        minPressureRate = (int)setting.getFastCRate();
        maxCompressureRate =  BraydenUtils.MAX_PRESSURE_RATE;
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 1;
        pathPressureRate = pathPressureRateDeltha ;
    }

    public void settingSlowC_rate() {
        // The rate sweeps from MIN_PRESSURE_RATE up to the Setting slow rate.
        minPressureRate = BraydenUtils.MIN_PRESSURE_RATE;
        maxCompressureRate =  (int)setting.getSlowCRate();
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 1;
        pathPressureRate = pathPressureRateDeltha ;
    }


    public void settingCorrectCrate() {
        // The rate sweeps between the Setting slow and fast rates.
        minPressureRate = (int)setting.getSlowCRate();
        maxCompressureRate =  (int)setting.getFastCRate();
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 1;
        pathPressureRate = pathPressureRateDeltha ;
    }

    public void settingCrate(int rate) {
        // Step 0 keeps every compression at exactly rate.
        minPressureRate = rate;
        maxCompressureRate =  rate;
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 0;
        pathPressureRate = pathPressureRateDeltha ;
    }

    public void settingCrateMinMax(int min,int max) {
        // With step 0 the rate stays at min; max only limits a nonzero step, which this method
        // does not set.
        minPressureRate = min;
        maxCompressureRate =  max;
        currentPressureRate = minPressureRate;
        pathPressureRateDeltha = 0;
        pathPressureRate = pathPressureRateDeltha ;
    }


    public void settingBreatheMax(int max) {
        // Breath range from MIN_BREATHE up to the caller's max, with the default breath step.
        minBreathe = BraydenUtils.MIN_BREATHE;
        maxBreathe = max;
        currentBreathe = minBreathe;
        pathBreathDeltha = BraydenUtils.PATH_BREATHE;
        pathBreathe = pathBreathDeltha ;
    }

    public void settingCorrectBreathe() {
        // Breath volume rises up to the calibration's getrYml.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minBreathe = BraydenUtils.MIN_BREATHE;

        maxBreathe = mannequinCalibration.getrYml();
        currentBreathe = minBreathe;
        pathBreathDeltha = BraydenUtils.PATH_BREATHE;
        pathBreathe = pathBreathDeltha ;
    }

    public void settingLessBreathe() {
        // The upper bound is 30 below getrXml, not getrYml as in the other breath setters.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minBreathe = BraydenUtils.MIN_BREATHE;

        maxBreathe = mannequinCalibration.getrXml()-30;
        currentBreathe = minBreathe;
        pathBreathDeltha = BraydenUtils.PATH_BREATHE;
        pathBreathe = pathBreathDeltha ;
    }

    public void settingOverBreathe() {
        // The upper bound is 30 above getrYml.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minBreathe = BraydenUtils.MIN_BREATHE;

        maxBreathe = mannequinCalibration.getrYml()+30;
        currentBreathe = minBreathe;
        pathBreathDeltha = BraydenUtils.PATH_BREATHE;
        pathBreathe = pathBreathDeltha ;
    }


    public void settingCorrectPosition() {
        // min and max are the same position in each of these setters, so doPressure keeps the
        // position fixed at that value.
        minPosition = POSITION_OF_PRESSURE.CENTER;
        maxPosition = POSITION_OF_PRESSURE.CENTER;
        currentPosition = minPosition;
    }

    public void settingHeadPosition() {
        minPosition = POSITION_OF_PRESSURE.TOP;
        maxPosition = POSITION_OF_PRESSURE.TOP;
        currentPosition = minPosition;
    }

    public void settingBottomPosition() {
        minPosition = POSITION_OF_PRESSURE.BOTTOM;
        maxPosition = POSITION_OF_PRESSURE.BOTTOM;
        currentPosition = minPosition;
    }


    public void settingLeftPosition() {
        minPosition = POSITION_OF_PRESSURE.LEFT;
        maxPosition = POSITION_OF_PRESSURE.LEFT;
        currentPosition = minPosition;
    }

    public void settingRightPosition() {
        minPosition = POSITION_OF_PRESSURE.RIGHT;
        maxPosition = POSITION_OF_PRESSURE.RIGHT;
        currentPosition = minPosition;
    }


    /**********************************************/

    public void settingPressureDepthMinMax(int min, int max) {
        // Depth range from the caller with step 2, so each packet advances 20 units.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = min;
        maxPressure = max;
        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }


    /**********************************************/

    public void settingRecoilPressureDepth() {
        // The lower bound is one above getCompGnd, so clamped samples never fall back to
        // getCompGnd itself; the upper bound is 10 below getCompYmm.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = mannequinCalibration.getCompGnd() + 1 ;
        maxPressure = mannequinCalibration.getCompYmm() - 10;

        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }

    public void settingCorrectPressureDepth() {
        // The depth sweeps from getCompGnd up to 10 below getCompYmm.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = mannequinCalibration.getCompGnd()  ;
        maxPressure = mannequinCalibration.getCompYmm() - 10;
        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }

    public void settingLessPressureDepth() {
        // The upper bound is 30 below getCompYmm.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = mannequinCalibration.getCompGnd() ;
        maxPressure = mannequinCalibration.getCompYmm() - 30;
        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }

    public void settingOverPressureDepth() {
        // The upper bound is 5 above getCompYmm.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = mannequinCalibration.getCompGnd() ;
        maxPressure = mannequinCalibration.getCompYmm() + 5;
        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }


    public void settingRecoilAndOverPressureDepth() {
        // Combines the raised floor of settingRecoilPressureDepth with the raised ceiling of
        // settingOverPressureDepth.
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(this.address);

        minPressure = mannequinCalibration.getCompGnd() + 1;
        maxPressure = mannequinCalibration.getCompYmm() + 5;
        currentPressure = minPressure;
        pathPressureDelth = 2;
        pathPressure = pathPressureDelth ;
    }
    /**********************************************/

    public void stopp() {

        // interrupt cuts a running Thread.sleep short; the loops then exit at their next bStop
        // check after the flag is set.
        Log.d(TAG,"stopp - start");
        this.interrupt();
        bStop = true;
        Log.d(TAG,"stopp - end");
    }


    /**
     * 10 compressions followed by 8 breaths, either series ending early once bStop is set.
     */
    private void doCycleEndWithHandOff() {
        int i = 0;
        while (i < 10) {
            if (bStop == true)
                break;
            doPressure();
            i++;
        }

        i = 0;
        while (i < 8) {
            if (bStop == true)
                break;
            doBreathe();
            i++;
        }
    }

    /**
     * 9 compressions followed by 10 breaths.
     */
    public void doCycleNotEnougnCountOfPressure() {
        int i = 0;
        while (i < 9) {
            if (bStop == true)
                break;
            doPressure();
            i++;
        }

        i = 0;
        while (i < 10) {
            if (bStop == true)
                break;
            doBreathe();
            i++;
        }

    }


    /**
     * 35 compressions followed by 2 breaths.
     */
    public void doCycleOverCountOfPressure() {

        int i = 0;
        while (i < 35) {
            if (bStop == true)
                break;
            doPressure();
            i++;
        }

        i = 0;
        while (i < 2) {
            if (bStop == true)
                break;
            doBreathe();
            i++;
        }
    }


    /**
     * Exposes the stop flag to code outside this class.
     */
    public boolean isStop() {
        return bStop;
    }

}
