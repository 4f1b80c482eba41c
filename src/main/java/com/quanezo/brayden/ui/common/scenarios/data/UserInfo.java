/*
 * Keeps the per-user state of one mannequin CPR training run: ids, device MAC, compression and
 * breath counters, cycle number, hands-off timing and quality values. startTraining resets all
 * counters and takes the start timestamp. It then launches a background thread that starts a
 * WorkInsertQCPR roughly every 250 ms until endTraining stops it and starts the two DB copy works.
 * While training, incoming cRate values drive changeStatForHandsOffTime, and cycle checks close
 * cycles: changeStateForCycle returns its works for the caller to start, while the end-of-training
 * variant starts them itself. All recorded times are milliseconds measured from
 * trainingStartTimeInMili, so startTraining must run before any hands-off or cycle method.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import android.text.TextUtils;
import android.util.Log;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.protocol.mannequin.CYCLE;
import com.quanezo.brayden.framework.protocol.mannequin.HANDS_OF_TIME;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerFactory;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbAedPrepare;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbQcprPrepare;
import com.quanezo.brayden.framework.works.mannequin.WorkInsertQCPR;
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeIng;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDownReport;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class UserInfo {

    private static String TAG = UserInfo.class.getSimpleName();
    private int workerId;
    private int dbId;
    private int uartId;
    private int dfuId;
    private int userId;
    private String mac;
    /**
     * Starts non-null so getUserVo has a value before setUserVo replaces it.
     */
    UserVO userVo = new UserVO();
    ExtendedBluetoothDevice device;
    /**
     * The protocol counters are only cleared in startTraining; other code changes them through the
     * accessors.
     */
    private int protocol_cCnt;
    private int protocol_bCnt;
    /**
     * pressureIndex and breatheIndex run across the whole training, while breatheIndexByCycle is
     * set back to 0 whenever a cycle is closed.
     */
    private int pressureIndex;
    private int breatheIndex;
    private int breatheIndexByCycle;
    /**
     * The two ForCalculatorCycle counters feed the cycle-end checks and are set back to 0 when a
     * cycle is closed.
     */
    private int currentCountPressureForCalcualtorCycle;
    private int currentCountBreatheForCalculatorCycle;
    /**
     * Cycle numbers start at 1 in startTraining and grow by one each time a cycle is closed.
     */
    private int currentCountCycle;
    long trainingStartTimeInMili; // 트레이닝이 시작된 시점의 밀리세컨드
    String macForDFU;
    /**
     * Truncated to whole seconds, so 2999 ms gives 2; changeStateForCycle sets it back to 0 on
     * every call that passes the menu check.
     */
    int handsOffTimeInSeconds; // 현재 hands-off 가 지속된 시간(초)
    long startHandsOfTime; // handsOfTime 의 시작 시간 (트레이닝 시작 기준)
    // 싸이클별 handsOfTime 의 시작 시간.
    // 싸이클이 바뀌었는데 handsOfTime 이 바뀌지 않으면 startHandsOfTime 의 값이 바뀌므로,
    // 싸이클별 handsOfTime 계산을 위해서 이 변수도 가지고 있자.
    long startHandsOfTimeByCycle;
    long timeSendWorkSendHandsOfTimeIng; // 마지막으로 WorkSendHandsOfTimeIng 를
    // 보낸 시간 ... 300ms 이내에는
    // WorkSendHandsOfTimeIng 을 보내지 않게하자.
    HANDS_OF_TIME handsOfTime;
    CYCLE cycle;
    /**
     * Milliseconds from training start; 0 for the first cycle, then the moment the previous cycle
     * was closed.
     */
    long startCycleTime;
    MannequinStatus mannequinStatus = new MannequinStatus();
    boolean isTrained = false;
    /**
     * At most one timer is kept here; null means no timer is running.
     */
    QCPRTimer qcprTimer;
    boolean isStarted = false;
    float qoc;
    float qov;
    /**
     * Replaced with a fresh object on every startTraining.
     */
    ResparationData resparationDataWithPressureDownOrBreatheUp; // 압박하고 나서 환기를 주었을때의 환기 정보

    /**
     * Empty MAC strings let readyForDFU skip the address increment until a real MAC is set.
     */
    public UserInfo() {
        super();
        this.mac = "";
        this.macForDFU = "";
        this.handsOfTime = HANDS_OF_TIME.NOT;
        this.cycle = CYCLE.START;

    }

    public UserVO getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVO userVo) {
        this.userVo = userVo;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(ExtendedBluetoothDevice device) {
        this.device = device;
    }

    public MannequinStatus getMannequinStatus() {
        return mannequinStatus;
    }

    public void setMannequinStatus(MannequinStatus mannequinStatus) {
        this.mannequinStatus = mannequinStatus;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getUartId() {
        return uartId;
    }

    public void setUartId(int uartId) {
        this.uartId = uartId;
    }

    public int getDfuId() {
        return dfuId;
    }

    public void setDfuId(int dfuId) {
        this.dfuId = dfuId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProtocol_cCnt() {
        return protocol_cCnt;
    }

    public void setProtocol_cCnt(int protocol_cCnt) {
        this.protocol_cCnt = protocol_cCnt;
    }

    public int getProtocol_bCnt() {
        return protocol_bCnt;
    }

    public void setProtocol_bCnt(int protocol_bCnt) {
        this.protocol_bCnt = protocol_bCnt;
    }

    public int getCurrentCountPressureForCalcualtorCycle() {
        return currentCountPressureForCalcualtorCycle;
    }

    public void setCurrentCountPressureForCalcualtorCycle(int currentCountPressure) {
        this.currentCountPressureForCalcualtorCycle = currentCountPressure;
    }

    public int getCurrentCountBreatheForCalcualtorCycle() {
        return currentCountBreatheForCalculatorCycle;
    }

    public void setCurrentCountBreatheForCalcualtorCycle(int currentCountBreathe) {
        this.currentCountBreatheForCalculatorCycle = currentCountBreathe;
    }

    public int getCurrentCountCycle() {
        return currentCountCycle;
    }

    public long getTrainingStartTimeInMili() {
        return trainingStartTimeInMili;
    }

    public void setTrainingStartTimeInMili(long trainingStartTimeInMili) {
        this.trainingStartTimeInMili = trainingStartTimeInMili;
    }

    public int getPressureIndex() {
        return pressureIndex;
    }

    public void setPressureIndex(int pressureIndex) {
        this.pressureIndex = pressureIndex;
    }

    public int getBreatheIndex() {
        return breatheIndex;
    }

    public void setBreatheIndex(int breatheIndex) {
        this.breatheIndex = breatheIndex;
    }

    public int getBreatheIndexByCycle() {
        return breatheIndexByCycle;
    }

    public void setBreatheIndexByCycle(int breatheIndexByCycle) {
        this.breatheIndexByCycle = breatheIndexByCycle;
    }

    public void increasePressureCountForCalcualtorCycle() {
        this.currentCountPressureForCalcualtorCycle++;
    }

    public void increaseBreatheCountForCalcualtorCycle() {
        this.currentCountBreatheForCalculatorCycle++;
    }

    public void increasePressureIndex() {
        this.pressureIndex++;
    }

    public void increaseBreatheIndex() {
        this.breatheIndex++;
    }

    public void increaseBreatheIndexByCycle() {
        this.breatheIndexByCycle++;
    }

    public void increaseCycleIndex() {
        this.currentCountCycle++;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * trainingStartTimeInMili must be set before startQcprTimer, because the timer copies the
     * start time once when it is built.
     */
    public void startTraining() {
        this.isStarted = true;

        protocol_cCnt = 0;
        protocol_bCnt = 0;
        currentCountPressureForCalcualtorCycle = 0;
        currentCountBreatheForCalculatorCycle = 0;
        currentCountCycle = 1;
        trainingStartTimeInMili = Calendar.getInstance().getTimeInMillis();
        pressureIndex = 0;
        breatheIndex = 0;
        breatheIndexByCycle = 0;
        handsOfTime = HANDS_OF_TIME.NOT;
        cycle = CYCLE.START;
        startHandsOfTime = 0;
        startHandsOfTimeByCycle = 0;
        startCycleTime = 0;
        isTrained = false;

        // The quality values qoc and qov are reset to these starting values on each new training.
        qoc = 60;
        qov = 20;

        handsOffTimeInSeconds = 0;
        resparationDataWithPressureDownOrBreatheUp = new ResparationData();

        startQcprTimer();

    }

    /**
     * The timer is stopped before the copy works start; each work runs on its own through start(),
     * so this method returns without waiting for them.
     */
    public void endTraining() {

        this.isStarted = false;
        stopQcprTimer();

        new WorkCopyDbQcprPrepare(this).start();
        new WorkCopyDbAedPrepare(this).start();

    }

    /**
     * Stopping first means a second startTraining never leaves two timer threads inserting for the
     * same user.
     */
    private void startQcprTimer() {
        // 트레이닝 시작 시간 = 0 기준 계산
        // 이때 타이머를 동작시킴 (시간 데이터 업데이트)
        // QCPR DB에 계속 삽입함.
        // 종료시에 타이머 종료 시켜 줌

        stopQcprTimer();

        qcprTimer = new QCPRTimer(trainingStartTimeInMili);
        qcprTimer.start();

    }

    // 250ms 마다 경과 시간을 QCPR DB 에 삽입하는 타이머
    private class QCPRTimer extends Thread {

        /**
         * Set by stopp from another thread; the loop checks it only after finishing a pass.
         */
        private boolean bStop = false;
        long startTrainningTime;

        public QCPRTimer(long startTrainningTime) {
            // Thread name includes userId so each user's timer can be told apart in logs.
            super("QCPRTimer" + userId);
            this.startTrainningTime = startTrainningTime;
        }

        @Override
        public void run() {
            super.run();

            // Each pass sleeps 250 ms and then starts an insert with the elapsed time, for example
            // about 250, 500, 750 ms; after an interrupt the current pass still inserts once
            // before the flag is checked.
            while (bStop == false) {
                try {
                    sleep(250);
                } catch (InterruptedException e) {
                    // stopp() 에 의한 interrupt
                }

                long currentTime = Calendar.getInstance().getTimeInMillis();
                new WorkInsertQCPR(UserInfo.this, currentTime - startTrainningTime).start();
            }
        }

        /**
         * Interrupting cuts the 250 ms sleep short so the loop reaches its flag check sooner.
         */
        public void stopp() {
            this.bStop = true;
            this.interrupt();
            Log.d("QCPRTimer", "stopp::QCPRTimer" + userId);
        }

    }

    /**
     * Clearing the reference lets startQcprTimer always build a new thread.
     */
    private void stopQcprTimer() {
        // 기존에 동작하던 타이머가 있으면 종료시킴

        if (qcprTimer != null) {
            qcprTimer.stopp();
            qcprTimer = null;

        }
    }

    // cRate 가 0 인 프로토콜이 날아오면 handsOffTime 이 시작된건지 끝난건지 마킹할 수 있는 함수
    public void changeStatForHandsOffTime(int cRate) {
        // Times are taken relative to training start so they match what the timer inserts.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        currentTime = currentTime - trainingStartTimeInMili;
        final long endOfTime = currentTime;

        // While NOT, a nonzero cRate keeps moving both start markers to now, so a hands-off period
        // that begins later is measured from the last report with compressions.
        if (handsOfTime == HANDS_OF_TIME.NOT) {
            if (cRate == 0) {
                handsOfTime = HANDS_OF_TIME.START;
                startHandsOfTime = currentTime;
                startHandsOfTimeByCycle = currentTime;

                // Marking the start as the last Ing time also stops an Ing work from being sent in
                // the first 300 ms.
                timeSendWorkSendHandsOfTimeIng = currentTime; // 300ms 이내에 WorkSendHandsOfTimeIng 메세지를
                // 안보낼라고 .
            } else {
                startHandsOfTime = currentTime;
                startHandsOfTimeByCycle = currentTime;
            }
        } else if (handsOfTime == HANDS_OF_TIME.START) {
            // Compressions came back: the END work is started with false as its second argument,
            // the state returns to NOT and startHandsOfTime moves to now; startHandsOfTimeByCycle
            // is left as it is until the next NOT call.
            if (cRate > 0) {// handsOfTime 이 Start 고, 바로 cRate 이 내려왔을때. WorkSendHandsOfTimeEnd
                // 보내야댐.
                handsOfTime = HANDS_OF_TIME.END;
                new WorkSendHandsOfTimeEnd(this, false, getCurrentCountCycle(), startHandsOfTime, startHandsOfTimeByCycle, endOfTime).start();
                handsOfTime = HANDS_OF_TIME.NOT;
                startHandsOfTime = currentTime;

            } else { // handsOfTime 이 Start 고, 계속해서 cRate = 0 이다.
                // Example: hands-off started at 10,000 ms and now is 13,100 ms, so 3 s, which is
                // over 2; if the last Ing was at 12,700 ms the gap is 400 ms, over 300, so an Ing
                // work starts.
                handsOffTimeInSeconds = (int) ((endOfTime - startHandsOfTime) / 1000);
                if (handsOffTimeInSeconds > 2) // 2 초 넘게 지났을때 WorkSendHandsOfTimeIng 을 보내기로
                // 함.
                {
                    if (currentTime - timeSendWorkSendHandsOfTimeIng > 300) // 300ms
                    // 이내에
                    // WorkSendHandsOfTimeIng 을
                    // 보내지
                    // 않게 .
                    {
                        new WorkSendHandsOfTimeIng(this, startHandsOfTime, endOfTime).start();
                        timeSendWorkSendHandsOfTimeIng = currentTime;
                    }
                }
            }
        }
    }

    // 만약 handsOfTime 이 시작된 상태이면, 그 상태를 종료시켜 주어야 함.
    // 지금 시점에서 종료한다고 가정. 이때 호출해야 할 서비스는 WorkSendHandsOfTimeEnd
    public void makeFinishForHandsOffTime() {
        // Does nothing unless a hands-off period is open; unlike the cRate path it passes true to
        // the END work and leaves handsOffTimeInSeconds unchanged.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        currentTime = currentTime - trainingStartTimeInMili;
        final long endOfTime = currentTime;

        if (handsOfTime == HANDS_OF_TIME.START) {
            handsOfTime = HANDS_OF_TIME.END;
            new WorkSendHandsOfTimeEnd(this, true, getCurrentCountCycle(), startHandsOfTime, startHandsOfTimeByCycle, endOfTime).start();
            Log.d(TAG, "do makeFinishForHandsOffTime " + userId + " handsOfTime = " + handsOfTime.toString());
            handsOfTime = HANDS_OF_TIME.NOT;
            startHandsOfTime = currentTime;
        }
    }

    /**
     * Counters are read from and reset on the userInfo argument, while hands-off and cycle timing
     * come from this object. The works are only built, not started, so the caller must start the
     * returned list; it is empty when no cycle ends.
     */
    public List<Work> changeStateForCycle(UserInfo userInfo) // 싸이클 바뀌는 영향 반영
    {
        List<Work> listWork = new ArrayList<Work>();

        final MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
        // 압박 혹은 환기기능이 사용가능하지 않으면 싸이클이 의미 없기 때문에 ...
        if (!mainMenu.isEnableBreathe() || !mainMenu.isEnablePressure()) {
            // Returning here also skips the handsOffTimeInSeconds reset at the end.
            return listWork;
        }

        long currentTime = Calendar.getInstance().getTimeInMillis();
        currentTime = currentTime - trainingStartTimeInMili;
        final long endOfTime = currentTime;

        boolean isConditionCycleEnd = false;

        int countOfPressure = userInfo.getCurrentCountPressureForCalcualtorCycle();
        int countOfBreathe = userInfo.getCurrentCountBreatheForCalcualtorCycle();

        // The forced zero is written to this object through its own setter, not to userInfo.
        if (countOfPressure == 0) // 압박횟수 0 인경우는 환기도 0 이다.
        {
            countOfBreathe = 0;
            setCurrentCountBreatheForCalcualtorCycle(countOfBreathe);
        }

        // 조건 1. 압박이 15회 이상이고 그리고 환기가 2회 이상이면 싸이클 끝이다.
        if (15 <= countOfPressure && 2 <= countOfBreathe) {
            isConditionCycleEnd = true;
        }

        // 조건2. 압박하고 환기하지 않고 계속해서 압박만 한경우 압박이 35회를 넘었을때도 싸이클 끝이다.
        if (35 < countOfPressure) {
            isConditionCycleEnd = true;
        }

        // 조건3. 압박 25회 초과 이고 그리고 handsofftime 이 5 초 이상이면 싸이클 끝이다.
        // 이거는 압박하고 환기 안하면서 hands off time 을 가진 경우가 있다면 계속해서 싸이클이 안끝나므로
        if (25 < countOfPressure && 5 <= handsOffTimeInSeconds) {
            isConditionCycleEnd = true;
        }

        if (isConditionCycleEnd) {
            // 1.그동안 입력했던 handsOfTime 를 마무리한다.
            // 2.싸이클을 마무리한다.
            // 3.다음 싸이클을 준비한다.

            if (handsOfTime == HANDS_OF_TIME.START) {
                // 그동안 입력했던 handsOfTime 를 마무리한다.
                listWork.add(new WorkSendHandsOfTimeEnd(this, true, getCurrentCountCycle(), startHandsOfTime, startHandsOfTimeByCycle, currentTime));
                // The hands-off period stays START; moving its per-cycle start to the boundary
                // makes the next cycle measure only its own share of it.
                startHandsOfTimeByCycle = currentTime;
            } else {
                // hands off 가 시작되지 않은 경우에도 시간 없이 hands off 를 마무리 한다.
                listWork.add(new WorkSendHandsOfTimeEnd(this, true, getCurrentCountCycle(), 0, 0, 0));
            }

            // 2.싸이클을 마무리한다.
            listWork.add(new WorkSendCycleEnd(this, getCurrentCountCycle(), startCycleTime, endOfTime));

            // 3.다음 싸이클을 준비한다.
            increaseCycleIndex();
            userInfo.setBreatheIndexByCycle(0);
            userInfo.setCurrentCountPressureForCalcualtorCycle(0);
            userInfo.setCurrentCountBreatheForCalcualtorCycle(0);
            // The next cycle begins at the same moment the closed one ended.
            startCycleTime = currentTime;
        }

        handsOffTimeInSeconds = 0;

        return listWork;

    }

    // 트레이닝이 끝났는데 아직 마무리하지 못한 마지막 싸이클을 처리한다.
    public void changeStateForCycleWhenFinishedTrainingForRemained() {
        // Works here are started at once instead of returned. The cycle is closed when exactly one
        // of pressure or breathe is enabled in the automatic menu, or when at least 15
        // compressions were counted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        currentTime = currentTime - trainingStartTimeInMili;
        final long endOfTime = currentTime;

        boolean isConditionCycleEnd = false;

        int countOfPressure = getCurrentCountPressureForCalcualtorCycle();
        getCurrentCountBreatheForCalcualtorCycle();

        final MainMenu mainMenu_automatic = MainMenu.getInstance(From.FROM_AUTO);

        // With only one of the two functions on, the breath-count rule does not apply, so any
        // remaining cycle is closed.
        if (mainMenu_automatic.isEnablePressure() && !mainMenu_automatic.isEnableBreathe()) {
            isConditionCycleEnd = true;
        }

        if (!mainMenu_automatic.isEnablePressure() && mainMenu_automatic.isEnableBreathe()) {
            isConditionCycleEnd = true;
        }

        // 조건 1. 압박이 15회 이상이면 이번 싸이클 끝이다.
        if (15 <= countOfPressure) {
            isConditionCycleEnd = true;
        }

        if (isConditionCycleEnd) {
            Log.d(TAG, "changeStateForCycleWhenFinishedTrainingForRemained : Now is Cycle");

            // 1.그동안 입력했던 handsOfTime 를 마무리한다.
            // 2.싸이클을 마무리한다.
            // 3.다음 싸이클을 준비한다.

            if (handsOfTime == HANDS_OF_TIME.START) {
                // 그동안 입력했던 handsOfTime 를 마무리한다.
                new WorkSendHandsOfTimeEnd(this, true, getCurrentCountCycle(), startHandsOfTime, startHandsOfTimeByCycle, currentTime).start();
                // Same per-cycle boundary handling as in changeStateForCycle.
                startHandsOfTimeByCycle = currentTime;
            } else {
                // hands off 가 시작되지 않은 경우에도 시간 없이 hands off 를 마무리 한다.
                new WorkSendHandsOfTimeEnd(this, true, getCurrentCountCycle(), 0, 0, 0).start();
            }
            // 2.싸이클을 마무리한다.
            new WorkSendCycleEnd(this, getCurrentCountCycle(), startCycleTime, endOfTime).start();

            // 3.다음 싸이클을 준비한다.
            increaseCycleIndex();
            setBreatheIndexByCycle(0);
            setCurrentCountPressureForCalcualtorCycle(0);
            setCurrentCountBreatheForCalcualtorCycle(0);
            startCycleTime = currentTime;

            // The report gets the number after the increment; closing cycle 3 sends 4 here.
            new WorkSendPressureDownReport(this, getPressureIndex(), getCurrentCountCycle()).start();

        }

    }

    public Class<?> getWorkerBeaconClass() {
        // Each call looks the worker up again by workerId; nothing is cached here.
        Worker worker = WorkerFactory.getWorkerBeacon(workerId);
        return worker.getClass();
    }

    public Worker getWorkerBeacon() {
        Worker worker = WorkerFactory.getWorkerBeacon(workerId);
        return worker;
    }

    public Class<?> getWorkerReportClass() {
        // Same per-call lookup as the beacon getters, using the report worker table.
        Worker worker = WorkerFactory.getWorkerReport(workerId);
        return worker.getClass();
    }

    public Worker getWorkerReport() {
        Worker worker = WorkerFactory.getWorkerReport(workerId);
        return worker;
    }

    public boolean isTrained() {
        return isTrained;
    }

    public void setTrained(boolean isTrained) {
        this.isTrained = isTrained;
    }

    // 현재 싸이클의 환기 횟수를 트레이닝 전체 경과 시간(초) 기준 분당 횟수로 계산
    public float getSpeedOfBreathe_old() {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Integer division drops the fraction: 3 breaths at 45,800 ms gives 45 s and 3 × 60 / 45 =
        // 4.0 per minute; under one second it returns 0.
        long trainingTime = (currentTime - trainingStartTimeInMili) / 1000;

        float speedOfBreathe = 0;
        if (trainingTime != 0) {
            speedOfBreathe = currentCountBreatheForCalculatorCycle * 60.0f / trainingTime;
        }

        return speedOfBreathe;
    }

    /**
     * The count is passed in rather than read from the cycle counter.
     */
    public float getSpeedOfBreathe(int breatheCount) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Keeps fractions of a second: 3 breaths at 45.8 s gives about 3.93 per minute; only 0 ms
        // elapsed gives 0.
        double trainingTime = (double) (currentTime - trainingStartTimeInMili) / 1000.0;
        double speedOfBreathe = 0.0;

        if (trainingTime != 0) {
            speedOfBreathe = ((double) breatheCount * 60.0) / trainingTime;
        }

        return (float) speedOfBreathe;
    }

    public int getHandsOffTimeInSeconds() {
        return handsOffTimeInSeconds;
    }

    public float getQoc() {
        return qoc;
    }

    public void setQoc(float qoc) {
        this.qoc = qoc;
    }

    public float getQov() {
        return qov;
    }

    public void setQov(float qov) {
        this.qov = qov;
    }

    public ResparationData getResparationDataWithPressureDownOrBreatheUp() {
        return resparationDataWithPressureDownOrBreatheUp;
    }

    public void setResparationDataWithPressureDownOrBreatheUp(ResparationData resparationDataWithPressureDownOrBreatheUp) {
        this.resparationDataWithPressureDownOrBreatheUp = resparationDataWithPressureDownOrBreatheUp;
    }

    public void readyForDFU() {
        // Starts from the plain MAC, so an empty MAC stays empty and is never passed to the
        // increment.
        this.macForDFU = getMac();

        if (!TextUtils.isEmpty(mac)) { // DFU 용 mac 은 마지막 바이트가 1 증가된 mac
            macForDFU = getIncrementedAddress(mac);
        }
    }

    /**
     * Copies the MAC as it is, with no increment.
     */
    public void readyForDFUSafety() {
        this.macForDFU = getMac();
    }

    public String getMacForDFU() {
        return macForDFU;
    }

    // mac 주소의 마지막 바이트를 1 증가시킨 주소 (FF 는 00 으로)
    private String getIncrementedAddress(String deviceAddress) {
        // Expects the 17-character XX:XX:XX:XX:XX:XX form: the first 15 characters keep everything
        // through the last colon, and the last two are parsed as hex.
        String mac1 = deviceAddress.substring(0, 15);
        String mac2 = deviceAddress.substring(15);
        // Masking wraps FF + 1 = 0x100 to 00 with no carry into the byte before; output is always
        // two uppercase hex digits, so 0F becomes 10.
        String mac2Str = String.format("%02X", (Integer.valueOf(mac2, 16) + 1) & 0xFF);

        return mac1 + mac2Str;
    }

}
