/*
 * Receives an asynchronous call's outcome: an error with its code, or data.
 */
package com.pribetra.sunview.network;

public interface ResultListener<T> {
    void error(Throwable e, int errCode);

    void succeed(T data);
}
