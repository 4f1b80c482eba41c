/*
 * Applies the same settings as the parent's run, ending with the settingDebugNormal ranges and the
 * RIGHT position. It then keeps handing itself to TestOverallPerformance.doTestA0102 until stopp
 * sets bStop. The parent's run is overridden without being called, and everything else, from the
 * packets to the loops and setters, comes from the parent.
 */
package com.quanezo.brayden.ui.common.scenarios;

import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.test.TestOverallPerformance;

public class ThreadVirtualSendResparation2 extends  ThreadVirtualSendResparation {

    private String TAG = ThreadVirtualSendResparation2.class.getSimpleName();

    public ThreadVirtualSendResparation2(UserInfo userInfo) {
        super(userInfo);
    }

    @Override
    public void run() {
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

        while (bStop == false){
            TestOverallPerformance.doTestA0102(this);
        }

    }
}
