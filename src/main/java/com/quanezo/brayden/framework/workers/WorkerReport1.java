/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 1.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport1 extends Worker {
    private static WorkerReport1 instance; //Static singleton instance

    public static WorkerReport1 getInstance() {
        if (instance == null)
            instance = new WorkerReport1();
        return instance;
    }
}
