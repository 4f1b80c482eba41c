/*
 * Holds a message for one device, passes the user's beacon worker class to the superclass, and
 * does nothing when run. The message is only read back through getMessageProgress.
 */
package com.quanezo.brayden.framework.works.dfu;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkDfuError extends WorkWithSynch {

    UserInfo userInfo;
    String address, messageProgress;

    public WorkDfuError(UserInfo userInfo, String messageProgress) {
        // A null userInfo fails here, before address or the message is stored.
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
