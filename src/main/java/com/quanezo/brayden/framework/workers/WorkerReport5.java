/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 5.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport5 extends Worker {
    private static WorkerReport5 instance; //Static singleton instance

    public static WorkerReport5 getInstance() {
        if (instance == null)
            instance = new WorkerReport5();
        return instance;
    }
}
