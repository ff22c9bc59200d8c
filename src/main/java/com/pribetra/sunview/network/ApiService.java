/*
 * Retrofit declarations for the account service: login, registration, verification codes, password
 * reset and change, unregistering, cloud sync, device sync and permission lists, commands,
 * sub-user sharing and email lookups. Every method POSTs to the same relative path api/user_man
 * with a caller-built RequestBody, so the body content is the only thing that tells the operations
 * apart. Gson decodes each reply into ResponseData with a typed payload, or Object where none is
 * declared, and delivers it as an RxJava Observable.
 */
package com.pribetra.sunview.network;

import com.pribetra.sunview.bean.login.AddCloudSubUser;
import com.pribetra.sunview.bean.login.CloudSyncResultBean;
import com.pribetra.sunview.bean.login.DevSynLimitBean;
import com.pribetra.sunview.bean.login.EmailGetUserList;
import com.pribetra.sunview.bean.login.LoginResultBean;
import com.pribetra.sunview.bean.login.ResetPwdEmailBean;
import com.pribetra.sunview.bean.login.UserLimitsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The path resolves against the base URL of the Retrofit that created the service, so a redirect
 * only affects services created afterwards; with the RxJava2 adapter a request is sent only when
 * its Observable is subscribed.
 */
public interface ApiService {

    /**
     * 登录API
     */
    @POST("api/user_man")
    Observable<ResponseData<LoginResultBean>> login(@Body RequestBody json);

    /**
     * 注册用户
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> registerAccount(@Body RequestBody json);

    /**
     * 发送验证码
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> getVerifyCode(@Body RequestBody json);

    /**
     * 重置密码
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> resetPasswd(@Body RequestBody json);

    /**
     * 注销用户
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> userUnRegister(@Body RequestBody json);

    /**
     * 开启/关闭云同步
     */
    @POST("api/user_man")
    Observable<ResponseData<CloudSyncResultBean>> syncToCloud(@Body RequestBody json);

    /**
     * 获取设备同步和权限列表
     */
    @POST("api/user_man")
    Observable<ResponseData<DevSynLimitBean>> devSyncAndLimitNo(@Body RequestBody json);
    /**
     * 修改账户密码
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> modifyAccountPwd(@Body RequestBody json);


    /**
     * 发布命令
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> pubCmd(@Body RequestBody json);

    /**
     * 授权分享
     */
    @POST("api/user_man")
    Observable<ResponseData<Object>> addAccountSubUser(@Body RequestBody json);

    /**
     * 获取账户子用户列表
     */
    @POST("api/user_man")
    Observable<ResponseData<AddCloudSubUser>> getAccountSubUser(@Body RequestBody json);

    /**
     * 获取显示子用户权限界面列表
     */
    @POST("api/user_man")
    Observable<ResponseData<UserLimitsBean>> getLimitsSubUserInfo(@Body RequestBody json);

    /**
     * 获取用户邮箱
     */
    @POST("api/user_man")
    Observable<ResponseData<ResetPwdEmailBean>> getUserEmail(@Body RequestBody json);

    /**
     * 根据邮箱查询其他用户
     */
    @POST("api/user_man")
    Observable<ResponseData<EmailGetUserList>> emailGetUserList(@Body RequestBody json);
}
