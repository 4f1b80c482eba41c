/*
 * Runs one virtual send scenario. It calls the parent's setting methods in a fixed order, then
 * keeps handing itself to TestOverallPerformance.doTestA0106 until the inherited bStop flag is
 * set.
 */
package com.quanezo.brayden.ui.common.scenarios;

import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.test.TestOverallPerformance;

public class ThreadVirtualSendResparation6 extends ThreadVirtualSendResparation {

    private String TAG = ThreadVirtualSendResparation6.class.getSimpleName();

    public ThreadVirtualSendResparation6(UserInfo userInfo) {
        super(userInfo);
    }

    @Override
    public void run() {
        // TAG starts as the simple class name and is replaced with getName() once run begins.
        TAG = getName();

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

        // bStop is checked only between calls, so a stop request takes effect after the current
        // doTestA0106 call returns.
        while(!bStop) {
            TestOverallPerformance.doTestA0106(this);
        }


    }

}
