/*
 * Declares a memberless annotation that the compiler discards, so it is never visible at runtime.
 */
package com.pribetra.sunview.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoQuality {
}
