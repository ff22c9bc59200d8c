/*
 * Declares an empty public class with no fields or methods.
 */
package com.pribetra.sunview.utils;

public class IActivityUpData {

}
