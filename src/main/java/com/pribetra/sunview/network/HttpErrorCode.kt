/*
 * Holds the numeric error codes returned by the server as constants, and checks whether a given
 * code is in a fixed set of intercepted codes. Callers compare a code with these constants or pass
 * it to interceptErrorCode, and the set is built once when the object is first used.
 */
package com.pribetra.sunview.network

object HttpErrorCode {
    /**
     * 默认
     */
    const val DEFAULT_ERROR = 0

    /**
     * 验证码错误
     */
    const val VERIFY_CODE_ERROR = 1000

    /**
     * 认证错误
     */
    const val AUTH_ERROR = 1001

    /**
     * 超出限制
     */
    const val LIMITS_ERROR = 1002

    /**
     * 服务器繁忙
     */
    const val SERVER_BUSY_ERROR = 1003

    /**
     * 用户不存在
     */
    const val NO_USER_ERROR = 1004

    /**
     * 暂不支持
     */
    const val NOT_SUPPORT_ERROR = 1005

    /**
     * 参数错误
     */
    const val PARAMETER_ERROR = 1006

    /**
     * 用户已存在
     */
    const val USER_EXIST_ERROR = 1007

    /**
     * 服务器重定向
     */
    const val SERVER_REDIRECT = 1008

    /**
     * 发送验证码失败
     */
    const val SEND_VERIFY_CODE_FAILED_ERROR = 1009

    /**
     * 网络异常
     */
    const val NETWORK_ERROR = 3001

    /**
     * 拦截错误
     */
    private val INTERCEPT_ERROR_CODES = setOf(
        VERIFY_CODE_ERROR,
        AUTH_ERROR,
        LIMITS_ERROR,
        SERVER_BUSY_ERROR,
        NO_USER_ERROR,
        NOT_SUPPORT_ERROR,
        PARAMETER_ERROR,
        USER_EXIST_ERROR,
        SEND_VERIFY_CODE_FAILED_ERROR,
        NETWORK_ERROR
    )

    /**
     * 判断错误码是否在拦截码上
     *
     * @param code 错误码
     * @return true 拦截 false 不拦截
     */
    fun interceptErrorCode(code: Int): Boolean {
        // Only codes listed in the set return true, and DEFAULT_ERROR (0) and SERVER_REDIRECT
        // (1008) are left out of it: 1004 gives true, 1008 gives false, and any unknown code gives
        // false.
        return INTERCEPT_ERROR_CODES.contains(code)
    }
}
