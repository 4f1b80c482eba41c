/*
 * Keeps the user info and registers with the user's report worker class; running it executes an
 * empty doSynchWork.
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkCopyDbToSdcard extends WorkWithSynch {

    UserInfo userInfo;

    public WorkCopyDbToSdcard(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {
    }


}
