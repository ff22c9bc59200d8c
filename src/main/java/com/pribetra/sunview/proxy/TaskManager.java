/*
 * Runs at most one tracked task at a time on a single background thread: triggerTask interrupts
 * the previous task if it is still running before submitting the new one, cancel stops the current
 * one, and shutdown lets queued work finish but accepts no more.
 */
package com.pribetra.sunview.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {

    private ExecutorService executorService;

    private Future<?> currentTask;

    public TaskManager() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    public void triggerTask(Runnable task) {
        Future<?> future = this.currentTask;
        if (future != null && !future.isDone()) {
            this.currentTask.cancel(true);
        }
        this.currentTask = executorService.submit(task);
    }

    public void cancel() {
        Future<?> future = this.currentTask;
        if (future != null && !future.isDone()) {
            this.currentTask.cancel(true);
        }
    }

    public void shutdown() {
        executorService.shutdown();
    }
}
