/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 3.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon3 extends Worker {
    private static WorkerBeacon3 instance; //Static singleton instance

    public static WorkerBeacon3 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon3();
        return instance;
    }
}
