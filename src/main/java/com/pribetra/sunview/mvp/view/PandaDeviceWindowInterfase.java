/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.pribetra.sunview.mvp.view;

public interface PandaDeviceWindowInterfase {
}
