/*
 * Declares an empty view contract with no methods, so implementing it requires nothing.
 */
package com.pribetra.sunview.mvp.view;

public interface AlarmMainLayoutInterface {
}
