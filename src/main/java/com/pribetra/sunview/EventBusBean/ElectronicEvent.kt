package com.pribetra.sunview.EventBusBean

/**
 * These two codes must stay distinct so receivers can tell open from close.
 */
const val ELECTRONIC_OPEN = 1001
const val ELECTRONIC_CLOSE = 1002

/**
 * Electronic zoom switched on or off (ELECTRONIC_OPEN, ELECTRONIC_CLOSE).
 */
class ElectronicEvent(var state: Int)
