// Stand-in for NBZxing (not served): its repackaged zxing BitMatrix, over the served zxing core's.
package com.ailiwean.core.zxing.core.common;

public final class BitMatrix {
    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    /** True where the module at column x, row y is dark. */
    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
