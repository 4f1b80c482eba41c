/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 2.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport2 extends Worker {
    private static WorkerReport2 instance; //Static singleton instance

    public static WorkerReport2 getInstance() {
        if (instance == null)
            instance = new WorkerReport2();
        return instance;
    }
}
