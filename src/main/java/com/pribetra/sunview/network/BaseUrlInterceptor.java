/*
 * OkHttp application interceptor that checks each reply for a redirect. It reads the body as text
 * and parses it as ResponseData<RedirectBean>. When the code is 1008 with a non-empty ip, it
 * switches HttpManager to a new base URL and resends the request there. Otherwise the reply passes
 * on with its body rebuilt from the text already read.
 */
package com.pribetra.sunview.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.bean.RedirectBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        // 克隆响应体以便解析
        ResponseBody responseBody = response.body();
        String responseData = null;
        if (responseBody != null) {
            // string() consumes the one-shot body, so the reply is rebuilt around a new body
            // holding the same text; without this Retrofit would receive a body already read.
            responseData = responseBody.string();
            ResponseBody newBody = ResponseBody.create(responseBody.contentType(), responseData);
            response = response.newBuilder().body(newBody).build();
        }

        // 判断业务逻辑
        if (responseData != null) {
            ResponseData<RedirectBean> result = parseNewDomainFromResponse(responseData);

            // Only code 1008 with a non-empty ip triggers a redirect; a body that fails to parse
            // yields null and passes through unchanged.
            if (result != null && result.getCode() == 1008) {
                RedirectBean redirectBean = result.getData();
                if (redirectBean != null && !TextUtils.isEmpty(redirectBean.ip)) {
                    String newBaseUrl = RequestConfig.getNewRequestUrl(redirectBean.ip);

                    // 设置动态更新baseUrl
                    HttpManager.getInstance().setRequestUrl(newBaseUrl);

                    // 释放之前的响应资源
                    if (responseBody != null) {
                        responseBody.close();
                    }

                    // 执行重定向请求
                    String newFullUrl = newBaseUrl + request.url().encodedPath(); // 获取原请求路径
                    Request newRequest = request.newBuilder()
                            .url(newFullUrl)
                            .build();
                    // The retried reply is returned without being checked again, so one request
                    // follows at most one redirect here.
                    return chain.proceed(newRequest);
                }
            }
        }

        return response;
    }

    // 使用Gson解析响应中的重定向信息
    private ResponseData<RedirectBean> parseNewDomainFromResponse(String responseData) {
        try {
            Type type = new TypeToken<ResponseData<RedirectBean>>() {}.getType();
            return GsonUtils.fromJson(responseData, type);
        } catch (Exception e) {
            LogUtils.e("网络请求时,解析数据异常!" + e.getMessage());
        }
        return null;
    }


}
