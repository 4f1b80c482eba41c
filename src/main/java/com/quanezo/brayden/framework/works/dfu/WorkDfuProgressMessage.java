/*
 * Keeps a single message together with the user's MAC and routes the work to the user's beacon
 * worker class. Running it has no effect, since doSynchWork is empty.
 */
package com.quanezo.brayden.framework.works.dfu;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkDfuProgressMessage extends WorkWithSynch {

    UserInfo userInfo;
    String address, messageProgress;

    public WorkDfuProgressMessage(UserInfo userInfo, String messageProgress) {
        // userInfo is read before anything is stored, so it must be non-null.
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
