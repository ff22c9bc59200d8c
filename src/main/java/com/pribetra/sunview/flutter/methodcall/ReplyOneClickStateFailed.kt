/*
 * Sends the given map back as a successful Flutter method result.
 */
package com.pribetra.sunview.flutter.methodcall

import io.flutter.plugin.common.MethodChannel

fun replyOneClickStateFailed(result: MethodChannel.Result, resultBean: MutableMap<String, Any>) {
    result.success(resultBean)
}
