package com.pribetra.sunview;

/**
 * CAUTION: Do not change this file.
 */
public class DataBindingInfo {
}
