// Stand-in for NBZxing (not served): its repackaged zxing WriterException, carrying the served zxing core's.
package com.ailiwean.core.zxing.core;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
