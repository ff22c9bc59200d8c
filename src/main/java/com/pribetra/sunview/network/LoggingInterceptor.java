/*
 * Collects OkHttp's logging output line by line in one buffer, pretty-printing JSON bodies, and
 * writes each exchange as one debug entry when its response ends.
 */
package com.pribetra.sunview.network;

import com.blankj.utilcode.util.LogUtils;
import com.pribetra.sunview.utils.JsonUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements HttpLoggingInterceptor.Logger {

    private StringBuilder mMessage = new StringBuilder();

    @Override
    public void log(String message) {
        // 请求开始
        if (message.startsWith("--> POST")) {
            // Only POST starts clear the buffer; other methods keep appending.
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是json数据，需要进行格式化
        if (message.startsWith("{") && message.endsWith("}")
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtils.formatJson(JsonUtils.decodeUnicode(message));
        }
        mMessage.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            LogUtils.d(mMessage.toString());
            mMessage.setLength(0);
        }
    }
}
