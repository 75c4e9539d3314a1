/*
 * Registers one idle handler on the main looper's queue. Each idle pass runs the oldest queued
 * task, and the handler returns true while tasks remain, so it stays registered. When the queue
 * empties it returns false and is removed. addTask returns this so calls can be chained before
 * start.
 */
package com.lanvilix.veldara.application;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs deferred start-up tasks on the main thread when it is idle, one task per idle pass, in the
 * order they were added.
 */
public class DelayTaskDispatcher {

    private final Queue<Runnable> mDelayTasks = new LinkedList<>();

    private final MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // The size check lets an idle pass with an empty queue run nothing.
            if (mDelayTasks.size() > 0) {
                Runnable task = mDelayTasks.poll();
                task.run();
            }
            // Stays registered while tasks are left.
            return !mDelayTasks.isEmpty();
        }
    };

    public DelayTaskDispatcher addTask(Runnable task) {
        mDelayTasks.add(task);
        return this;
    }

    public void start() {
        // With no tasks, start registers nothing. Tasks added after the handler has been removed
        // wait until start is called again.
        if (!mDelayTasks.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(mIdleHandler);
        }
    }
}
