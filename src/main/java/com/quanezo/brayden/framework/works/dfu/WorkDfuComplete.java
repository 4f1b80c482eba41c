/*
 * Wraps one message string for a single device. The constructor passes the user's beacon worker
 * class to the superclass and keeps the MAC and message. doSynchWork is empty.
 */
package com.quanezo.brayden.framework.works.dfu;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkDfuComplete extends WorkWithSynch {

    UserInfo userInfo;
    String address, messageProgress;

    public WorkDfuComplete(UserInfo userInfo, String messageProgress) {
        // userInfo must be non-null, because it is dereferenced here before any field is assigned.
        super(userInfo.getWorkerBeaconClass());
        address = userInfo.getMac();
        this.messageProgress = messageProgress;
    }

    @Override
    public void doSynchWork() {
    }

    public String getMessageProgress() {
        return messageProgress;
    }
}
