package com.pribetra.sunview.EventBusBean

/**
 * These two codes must stay distinct so receivers can tell open from close.
 */
const val ELECTRONIC_OPEN = 1001
const val ELECTRONIC_CLOSE = 1002
