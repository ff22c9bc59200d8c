/*
 * Defines only the data-binding field id _all, with value 0.
 */
package com.pribetra.sunview;

public class BR {
    public static final int _all = 0;
}
