/*
 * A single callback that hands a region name string to save.
 */
package com.pribetra.sunview.Listener;

public interface RegionNameListener {
    void save(String name);
}
