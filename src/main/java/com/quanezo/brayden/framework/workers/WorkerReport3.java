/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 3.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport3 extends Worker {
    private static WorkerReport3 instance; //Static singleton instance

    public static WorkerReport3 getInstance() {
        if (instance == null)
            instance = new WorkerReport3();
        return instance;
    }
}
