/*
 * Callback invoked on dismissal, receiving a single untyped Object argument.
 */
package com.pribetra.sunview.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
