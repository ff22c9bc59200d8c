// Stand-in for NBZxing (not served): its repackaged zxing BarcodeFormat; the coding is done by the served com.google.zxing core.
package com.ailiwean.core.zxing.core;

public enum BarcodeFormat {
    QR_CODE
}
