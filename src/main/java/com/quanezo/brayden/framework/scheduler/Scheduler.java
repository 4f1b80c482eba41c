/*
 * Runs Schedules on a single background HandlerThread: each schedule becomes a delayed message
 * whose handler starts the work and, for a repeating schedule, posts itself again. Work.start
 * therefore runs off the main thread, one message at a time.
 */
package com.quanezo.brayden.framework.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.quanezo.brayden.framework.worker.Work;

public class Scheduler {
    private static final String TAG = Scheduler.class.getSimpleName();
    private static Scheduler mSchedulerInstance = null;

    HandlerThread thread = new HandlerThread(Scheduler.class.getSimpleName());

    synchronized public static Scheduler getInstance() {
        if (mSchedulerInstance == null) {
            mSchedulerInstance = new Scheduler();
        }
        return mSchedulerInstance;
    }

    private Scheduler() {
        // The thread is started before getLooper, which returns null for a thread that is not
        // running.
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
    }

    private SchedulerHandler handler;

    public void addScheduler(Schedule schedule) {
        // Messages are keyed by the schedule's class-based hash so removeMessages can find them
        // again.
        int what = schedule.hashCode();
        Message newMsg = handler.obtainMessage(what, schedule);
        handler.sendMessageDelayed(newMsg, schedule.getStartTime());
    }

    public void removeScheduler(Schedule schedule) {
        handler.removeMessages(schedule.hashCode());
    }

    private class SchedulerHandler extends Handler {
        private Looper looper;

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Schedule schedule = (Schedule) msg.obj;
            Work work = schedule.getWork();

            work.start(schedule.getOptionStart());

            // Re-posting after each run makes the interval count from this point, e.g. a 2000 ms
            // repeat fires again about 2000 ms after work.start returns.
            if (schedule.isRepeat()) {
                int what = schedule.hashCode();
                Message newMsg = handler.obtainMessage(what, schedule);
                handler.sendMessageDelayed(newMsg, schedule.getRepeatDurationTime());
            }
        }
    }
}
