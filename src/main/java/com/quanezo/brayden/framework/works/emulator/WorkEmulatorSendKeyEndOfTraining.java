/*
 * A work with no parameters, bound to the HTTP worker class. Its doSynchWork body is empty, so
 * executing it performs no action.
 */
package com.quanezo.brayden.framework.works.emulator;

import com.quanezo.brayden.framework.utils.PrintDebug;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerHttp;

public class WorkEmulatorSendKeyEndOfTraining extends WorkWithSynch implements PrintDebug {

    public WorkEmulatorSendKeyEndOfTraining() {
        super(WorkerHttp.class);

    }

    @Override
    public void doSynchWork() {
    }
}
