/*
 * Confirm-or-cancel callback pair for a delete action, typed as BaseListener.
 */
package com.pribetra.sunview.Listener;

public interface DeleteListener extends BaseListener {
    void sureDelete();
    void cancelDelete();
}
