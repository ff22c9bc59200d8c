// Stand-in for NBZxing (not served): its repackaged zxing EncodeHintType; passed on by name to the served com.google.zxing core.
package com.ailiwean.core.zxing.core;

public enum EncodeHintType {
    CHARACTER_SET,
    ERROR_CORRECTION,
    MARGIN
}
