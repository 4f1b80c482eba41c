/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 4.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon4 extends Worker {
    private static WorkerBeacon4 instance; //Static singleton instance

    public static WorkerBeacon4 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon4();
        return instance;
    }
}
