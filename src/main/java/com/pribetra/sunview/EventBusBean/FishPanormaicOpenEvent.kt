/*
 * Carries one mutable flag, isOpen, copied from the constructor argument.
 */
package com.pribetra.sunview.EventBusBean

class FishPanormaicOpenEvent(open: Boolean) {
    var isOpen: Boolean = open;
}
