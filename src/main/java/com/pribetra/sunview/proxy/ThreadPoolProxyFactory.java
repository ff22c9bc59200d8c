package com.pribetra.sunview.proxy;

/**
 * Hands out the app's shared thread pool.
 */
public class ThreadPoolProxyFactory {
    /**
     * Some tasks run for a long time (record loops, polling), so the pool is sized so that they do
     * not starve the short ones queued behind them.
     */
    private static final int NORMAL_POOL_SIZE = 10;
    private static volatile ThreadPoolProxy mNormalPoolProxy;

    /**
     * The one normal pool, created on first use; every caller gets the same instance.
     */
    public static ThreadPoolProxy createNormalPoolProxy() {
        if (mNormalPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNormalPoolProxy == null) {
                    mNormalPoolProxy = new ThreadPoolProxy(NORMAL_POOL_SIZE);
                }
            }
        }
        return mNormalPoolProxy;
    }
}
