/*
 * Completes the Flutter method call successfully with the integer 0.
 */
package com.pribetra.sunview.flutter.methodcall

import io.flutter.plugin.common.MethodChannel

fun replyPlayVideoSuccess(result: MethodChannel.Result){
    result.success(0)
}
