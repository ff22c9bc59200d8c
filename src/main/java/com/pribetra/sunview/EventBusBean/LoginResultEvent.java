/*
 * Wraps one login result code that is set in the constructor and never changed.
 */
package com.pribetra.sunview.EventBusBean;

/**
 * 登陆结果
 * 1048833 登陆成功
 * 1048834 在其他地方登陆
 * 1048835 设备未注册事件
 */

public class LoginResultEvent {

	/**
	 * The constructor accepts any int, so codes other than these three pass through unchanged.
	 */
	public static final int LOGIN_SUCCEED = 1048833;
	public static final int LOGIN_OUT = 1048834;
	public static final int LOGIN_UNREGISTER = 1048835;
	private int loginType;

	public LoginResultEvent(int loginType) {
		this.loginType = loginType;
	}

	public int getLoginType() {
		return loginType;
	}
}
