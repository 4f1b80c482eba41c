/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerReport
 * returns it for id 6.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport6 extends Worker {
    private static WorkerReport6 instance; //Static singleton instance

    public static WorkerReport6 getInstance() {
        if (instance == null)
            instance = new WorkerReport6();
        return instance;
    }
}
