/*
 * Returns the given map to the Flutter caller through result.success.
 */
package com.pribetra.sunview.flutter.methodcall

import io.flutter.plugin.common.MethodChannel

fun replyOneClickStateSucceeded(result: MethodChannel.Result, resultBean: MutableMap<String, Any>)  {
    result.success(resultBean)
}
