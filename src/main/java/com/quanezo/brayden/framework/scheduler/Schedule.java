/*
 * Describes a delayed, optionally repeating run of a Work: start() posts it to the shared
 * Scheduler and remove() cancels it. Times are milliseconds used as Handler delays.
 */
package com.quanezo.brayden.framework.scheduler;

import com.quanezo.brayden.framework.worker.Work;

public class Schedule {
    private long mStartTime = 0;
    private boolean mIsRepeat = true;
    private long mRepeatDurationTime = 0;

    private Work.Option mOptionStart = Work.Option.start;
    private Work mWork = null;

    public Schedule(long startTime, boolean isRepeat, long repeatDurationTime, Work work, Work.Option optionStart) {
        mStartTime = startTime;
        mIsRepeat = isRepeat;
        mRepeatDurationTime = repeatDurationTime;
        mWork = work;
        mOptionStart = optionStart;
    }

    @Override
    public int hashCode() {
        // Every instance of one class gets the same hash, and Scheduler uses it as the message
        // code, so remove() on one schedule cancels pending runs of every schedule of that class,
        // while each subclass keeps its own code.
        return this.getClass().getSimpleName().hashCode();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public boolean isRepeat() {
        return mIsRepeat;
    }

    public long getRepeatDurationTime() {
        return mRepeatDurationTime;
    }

    public Work getWork() {
        return mWork;
    }

    public Work.Option getOptionStart() {
        return mOptionStart;
    }

    public void setmOptionStart(Work.Option mOptionStart) {
        this.mOptionStart = mOptionStart;
    }

    public void start() {
        Scheduler.getInstance().addScheduler(this);
    }

    public void remove() {
        Scheduler.getInstance().removeScheduler(this);
    }
}
