package com.quanezo.brayden.framework.worker;

/**
 * Callback told when a worker's work starts, runs or stops.
 */
public interface WorkerResultListener {
    /**
     * Three states are reported, in the order Start, Running, Stop. Cancel is never reported by
     * Worker.
     */
    enum WorkState {Start, Running, Stop, Cancel}
    void OnWorkState(Worker callingWorker, Work callingWork, WorkState worksState);
}
