/*
 * Wraps a fixed-size thread pool that is created on first use and created again whenever it has
 * been shut down or terminated, so submit, execute and remove always act on a live executor.
 */
package com.pribetra.sunview.proxy;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {
    private int mCorePoolSize;
    ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int corePoolSize) {
        this.mCorePoolSize = corePoolSize;
    }

    private void initThreadPoolExecutor() {
        if (this.mExecutor == null || this.mExecutor.isShutdown() || this.mExecutor.isTerminated()) {
            synchronized (ThreadPoolProxy.class) {
                // Checked again under a lock on the class object, so threads that pass the first
                // check at the same moment still build only one executor.
                if (this.mExecutor == null || this.mExecutor.isShutdown() || this.mExecutor.isTerminated()) {
                    int maximuPoolSize = this.mCorePoolSize;
                    long keepAliveTime = 0;
                    // Core and maximum sizes are equal, so the zero keep-alive has no effect; with
                    // an unbounded queue, tasks are rejected only after shutdown, and
                    // DiscardPolicy then drops them without an exception.
                    this.mExecutor = new ThreadPoolExecutor(this.mCorePoolSize, maximuPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
    }

    public Future submit(Runnable task) {
        initThreadPoolExecutor();
        return this.mExecutor.submit(task);
    }

    public void execute(Runnable task) {
        initThreadPoolExecutor();
        this.mExecutor.execute(task);
    }

    public void remove(Runnable task) {
        initThreadPoolExecutor();
        this.mExecutor.remove(task);
    }
}
