/*
 * Region setup callbacks: refresh the colour list selection, and show or hide the delete button.
 */
package com.pribetra.sunview.mvp.view;

public interface RegionConfInterfase {

    void changeShowColourListSelecteState ();

    void changeRegionDeleteBtState (boolean visibility);
}
