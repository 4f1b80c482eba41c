/*
 * Shared Worker created on the first getInstance call and reused later; WorkerFactory.getWorker
 * returns it for WorkerHistory.class.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerHistory extends Worker {
    private static WorkerHistory instance; //Static singleton instance
    public static WorkerHistory getInstance() {
        if (instance == null)
            instance = new WorkerHistory();
        return instance;
    }
}
