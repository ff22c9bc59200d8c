/*
 * Wraps android.util.Log with verbose, debug, info, warn and error overloads that put a fixed
 * marker and the calling code's file name and line in front of every tag. Each overload first
 * compares the private level with its own constant. It then builds the tag through getClassInfo
 * and logs a fixed text when the message, exception or throwable is null. Throwable overloads log
 * the full stack trace text, while Exception overloads log only the localized message. getAllStack
 * prints the current thread's stack through the debug path.
 */
package com.pribetra.sunview.utils

import android.util.Log
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * 日志打印类
 */
object DDLog {
    //日志前缀
    private const val LOG_PREFIX = "DDLog---"
    //是否允许打印不同级别的日志
    private const val VERBOSE: Int = 1
    /**
     * The constants rise with severity. An overload prints only when level is at least its
     * constant, so a higher level turns on more kinds of output, not fewer.
     */
    private const val DEBUG: Int = 2
    private const val INFO: Int = 3
    private const val WARN: Int = 4
    private const val ERROR: Int = 5
    private const val ASSERT: Int = 6
    // 输出日志的级别
    private var level: Int = 1

    @JvmStatic
    fun v(msg: String?) {
        // level stays 1 as written, so only the VERBOSE checks pass; the d, i, w and e overloads
        // print nothing until level is raised to their constants.
        if (level >= VERBOSE) {
            Log.v("$LOG_PREFIX${getClassInfo()}", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun v(tag: Class<*>, msg: String?) {
        if (level >= VERBOSE) {
            // Uses the class's simple name, which is empty for an anonymous class. This overload
            // ends its tag with " --", while the other tagged overloads end with " -->".
            Log.v("$LOG_PREFIX${getClassInfo()}${tag.simpleName} --", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (level >= VERBOSE) {
            Log.v("$LOG_PREFIX${getClassInfo()}$tag -->", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun v(tag: String, throwable: Throwable?) {
        if (level >= VERBOSE) {
            // Log.getStackTraceString turns the throwable and its cause chain into one text block,
            // so the whole trace lands in a single log entry.
            Log.v(
                "$LOG_PREFIX${getClassInfo()}$tag -->",
                throwable?.let { Log.getStackTraceString(it) } ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun d(msg: String?) {
        if (level >= DEBUG) {
            Log.d("$LOG_PREFIX${getClassInfo()}", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun d(msg: java.lang.Exception?) {
        if (level >= DEBUG) {
            // Only the localized message is logged, with no stack trace; an exception whose
            // message is null also falls back to the null text.
            Log.d(
                "$LOG_PREFIX${getClassInfo()}",
                msg?.localizedMessage
                    ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun d(msg: Objects?) {
        if (level >= DEBUG) {
            Log.d("$LOG_PREFIX${getClassInfo()}", msg?.toString() ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun d(tag: Class<*>, msg: String?) {
        if (level >= DEBUG) {
            Log.d(
                "$LOG_PREFIX${getClassInfo()}${tag.simpleName} -->",
                msg ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (level >= DEBUG) {
            Log.d("$LOG_PREFIX${getClassInfo()}$tag -->", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun d(tag: String, throwable: Throwable?) {
        if (level >= DEBUG) {
            Log.d(
                "$LOG_PREFIX${getClassInfo()}$tag -->",
                throwable?.let { Log.getStackTraceString(it) } ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun i(msg: String?) {
        if (level >= INFO) {
            Log.i("$LOG_PREFIX${getClassInfo()}", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (level >= INFO) {
            Log.i("$LOG_PREFIX${getClassInfo()}$tag -->", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun i(tag: Class<*>, msg: String?) {
        if (level >= INFO) {
            Log.i(
                "$LOG_PREFIX${getClassInfo()}${tag.simpleName} -->",
                msg ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun i(tag: String, throwable: Throwable?) {
        if (level >= INFO) {
            Log.i(
                "$LOG_PREFIX${getClassInfo()}$tag -->",
                throwable?.let { Log.getStackTraceString(it) } ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun w(msg: String?) {
        if (level >= WARN) {
            Log.w("$LOG_PREFIX${getClassInfo()}", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun w(msg: java.lang.Exception?) {
        if (level >= WARN) {
            Log.w(
                "$LOG_PREFIX${getClassInfo()}",
                msg?.localizedMessage
                    ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun w(tag: Class<*>, msg: String?) {
        if (level >= WARN) {
            Log.w(
                "$LOG_PREFIX${getClassInfo()}${tag.simpleName} -->",
                msg ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (level >= WARN) {
            Log.w("$LOG_PREFIX${getClassInfo()}$tag -->", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun w(tag: String, throwable: Throwable?) {
        if (level >= WARN) {
            Log.w(
                "$LOG_PREFIX${getClassInfo()}$tag -->",
                throwable?.let { Log.getStackTraceString(it) } ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun e(tag: Class<*>, msg: String?) {
        if (level >= ERROR) {
            Log.e(
                "$LOG_PREFIX${getClassInfo()}${tag.simpleName} -->",
                msg ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun e(msg: String?) {
        if (level >= ERROR) {
            Log.e("$LOG_PREFIX${getClassInfo()}", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun e(msg: java.lang.Exception?) {
        if (level >= ERROR) {
            Log.e(
                "$LOG_PREFIX${getClassInfo()}",
                msg?.localizedMessage
                    ?: "Log with null Object"
            )
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (level >= ERROR) {
            Log.e("$LOG_PREFIX${getClassInfo()}$tag -->", msg ?: "Log with null Object")
        }
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable?) {
        if (level >= ERROR) {
            Log.e(
                "$LOG_PREFIX${getClassInfo()}$tag -->",
                throwable?.let { Log.getStackTraceString(it) } ?: "Log with null Object"
            )
        }
    }


    @JvmStatic
    private fun getClassInfo(): String {
        // Takes the frame at index 4 of the current thread's stack and formats its file name and
        // line, e.g. "(MainActivity.kt:42)--: ". The index counts fixed frames above it, including
        // this method and the logging overload that calls it. It therefore points at the
        // overload's caller only while each overload calls this method directly, and any extra
        // wrapper layer shifts the reported location.
        val traceElements: Array<StackTraceElement> = Thread.currentThread().stackTrace
        val traceElement: StackTraceElement = traceElements[4]
        return "(" + traceElement.fileName + ":" + traceElement.lineNumber + ")--: "
    }

    @JvmStatic
    fun getAllStack() {
        val currentThread = Thread.currentThread()
        val stackTraceMap = Thread.getAllStackTraces()
        // If the current thread has no entry in the map, the method returns without logging
        // anything.
        val stackTraceArray = stackTraceMap[currentThread] ?: return
        for (traceElement in stackTraceArray) {
            // Goes through d, so nothing appears unless level reaches DEBUG. The extra call also
            // makes the file and line in each tag refer to this method.
            d("StackTraceElement：", traceElement.toString())
        }
    }

}
