/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 5.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon5 extends Worker {
    private static WorkerBeacon5 instance; //Static singleton instance

    public static WorkerBeacon5 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon5();
        return instance;
    }
}
