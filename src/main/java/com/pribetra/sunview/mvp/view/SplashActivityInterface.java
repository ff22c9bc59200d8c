/*
 * Empty view contract for the splash screen; it declares no methods.
 */
package com.pribetra.sunview.mvp.view;

public interface SplashActivityInterface {
}
