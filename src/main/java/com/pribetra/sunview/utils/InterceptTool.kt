/*
 * Counts attempts up to a cap (default 8) and reports once the cap is reached. incrementAttempt
 * stops counting at the cap, and resetAttempts sets the count back to zero.
 */
package com.pribetra.sunview.utils

import java.util.concurrent.atomic.AtomicInteger

class InterceptTool(private val maxAttempts: Int = 8) {

    private val attempts = AtomicInteger(0)

    fun intercept(): Boolean {
        return attempts.get() >= maxAttempts
    }

    fun incrementAttempt() {
        if (attempts.get() < maxAttempts) {
            attempts.incrementAndGet()
        }
    }

    fun resetAttempts() {
        attempts.set(0)
    }

    fun getAttemptCount(): Int {
        return attempts.get()
    }
}
