/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 4.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport4 extends Worker {
    private static WorkerReport4 instance; //Static singleton instance

    public static WorkerReport4 getInstance() {
        if (instance == null)
            instance = new WorkerReport4();
        return instance;
    }
}
