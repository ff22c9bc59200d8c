/*
 * Reports a login outcome through separate success and failure callbacks, without data.
 */
package com.pribetra.sunview.Listener;

public interface LoginListener {
    void onSucceed();
    void onFailed();
}
