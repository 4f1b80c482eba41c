/*
 * Bundles a percentage and a message for one device. The user's beacon worker class is passed to
 * the superclass, and the empty doSynchWork leaves both values for the getters to return.
 */
package com.quanezo.brayden.framework.works.dfu;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkDfuProgress extends WorkWithSynch {

    UserInfo userInfo;
    String address, messageProgress;
    int percent;

    public WorkDfuProgress(UserInfo userInfo, int percent, String messageProgress) {
        super(userInfo.getWorkerBeaconClass());
        address = userInfo.getMac();
        // percent is stored without a range check, so any int, including a negative one, reaches
        // getPercent unchanged.
        this.percent = percent;
        this.messageProgress = messageProgress;
    }

    @Override
    public void doSynchWork() {

    }

    public int getPercent() {
        return percent;
    }

    public String getMessageProgress() {
        return messageProgress;
    }
}
