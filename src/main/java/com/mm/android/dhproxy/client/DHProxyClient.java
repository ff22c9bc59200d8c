/*
 * Wraps a native proxy client behind a single long handle. init or initWithName first calls exit
 * to release any handle already held, then stores the value the native Init call returns, treating
 * 0 or -1 as failure. Every other public method checks that handle first. Without a valid handle
 * it returns -1 (or the string "failed" for getDeviceInfo) and never reaches native code. With
 * one, it logs the handle under the tag proxy_log and forwards its arguments plus the handle to
 * the matching native method. exit resets the handle to -1 only when native Exit returns 0.
 */
package com.mm.android.dhproxy.client;

import android.util.Log;

public class DHProxyClient {
	/**
	 * Native client handle. It starts at -1 meaning none, and every guard in this class treats
	 * both -1 and 0 as no usable handle.
	 */
	private long mHandle = -1;

	/**
	 * 初始化tou代理,必须是IP
	 *
	 * @param proxyAddress 代理服务器IP地址
	 * @param proxyPort 代理服务器端口
	 * @param userId 用户ID
	 * @return true  成功
	 */
	public boolean init(String proxyAddress, int proxyPort, String userId) {
		// Releases the handle from any earlier init before requesting a new one. The return value
		// of exit is not checked, and the handle is replaced on the next line either way.
		exit();
		mHandle = Init(proxyAddress, proxyPort, userId);
		// A native result of 0 or -1 means init failed. mHandle keeps that value, so every later
		// call is rejected by its guard until an init succeeds.
		if(mHandle == 0||mHandle == -1) {
			return false;
		}
		Log.d("proxy_log","init:"+mHandle);
		return true;
	}

	/**
	 * 初始化tou代理对象
	 *
	 * @param proxyAddress 代理服务器地址,可以是IP或域名，ldns_动态名称服务器初始化
	 * @param proxyPort    代理服务器端口
	 * @param userId       用户ID
	 * @param userName     用户名称
	 * @return true  成功
	 */
	public boolean initWithName(String proxyAddress, int proxyPort, String userId,
									String userName, String devInfo) {
		// Same release step as init, so switching between init and initWithName never holds two
		// handles in this object.
		exit();
		// devInfo is passed in the position the native declaration names userPass.
		mHandle = InitWithName(proxyAddress, proxyPort, userId, userName, devInfo);
		if(mHandle == 0||mHandle == -1) {
			return false;
		}
		Log.d("proxy_log","initWithName:"+mHandle);
		return true;
	}

	/**
	 * 异步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceName 设备信息，json格式
	 * @param channelNo  通道号
	 * @return 端口映射成功返回0,失败返回-1,返回的端口会小于0
	 */
	public int addPort(String deviceName, int channelNo, int rtspPort) {
		// Standard guard. With no valid handle, -1 is returned without touching native code, so
		// callers cannot tell this case from a native -1 failure.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addPort:"+mHandle);
		// For every add-port and relay method the handle goes second, after the device string. For
		// the delete, query and option methods below, it goes last.
		return AddPort(deviceName, mHandle, channelNo, rtspPort);
	}
	/**
	 * 异步方式添加一个设备通道端口映射关系
	 *
	 * @return 端口映射成功返回0,失败返回-1,返回的端口会小于0
	 */
	public int addPortEx(String deviceName,int channel, int rtspPort, String userName, String password,
						 String sockType, String streamType) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addPortEx:"+mHandle);
		return AddPortEx(deviceName, mHandle, channel, rtspPort, userName, password, sockType, streamType);
	}

	/**
	 * 同步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceName 设备信息，json格式
	 * @param channelNo  通道号
	 * @param rtspPort   rtsp通道传输协议
	 * @return 成功返回0,失败返回-1,
	 */
	public int addPortSync(String deviceName, int channelNo, int rtspPort, int timeOut) {
		// Synchronous variant that differs from addPort only by passing timeOut through unchanged
		// to native code.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addPortSync:"+mHandle);
		return AddPortSync(deviceName, mHandle, channelNo, rtspPort, timeOut);
	}
	/**
	 * 同步方式添加一个设备通道端口映射关系
	 *
	 * @return 成功返回0,失败返回-1,
	 */
	public int addPortSyncEx(String deviceName, int channel, int rtspPort, String userName, String password,
							 String sockType, String stream, int timeOut) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addPortSyncEx:"+mHandle);
		return AddPortSyncEx(deviceName, mHandle, channel, rtspPort, userName, password, sockType, stream, timeOut);
	}

	/**
	 * 异步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceInfo 设备信息，json格式
	 * @param remotePort 通道号
	 * @param localPort  rtsp通道传输协议
	 * @return 端口映射成功返回0,失败返回-1,返回的端口会小于0
	 */
	public int addTcpRelayPort(String deviceInfo, int remotePort, int localPort) {
		// Same guard-log-forward pattern as addPort, but remotePort and localPort replace channel
		// and rtspPort in the native call.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addTcpRelayPort:"+mHandle);
		return AddTcpRelayPort(deviceInfo, mHandle, remotePort, localPort);
	}

	/**
	 * 异步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceInfo 设备信息，json格式
	 * @param remotePort 通道号
	 * @param localPort  rtsp通道传输协议
	 * @return 端口映射成功返回0,失败返回-1,返回的端口会小于0
	 */
	public int addTcpRelayPortEx(String deviceInfo, int remotePort, int localPort,
								 String userName, String password, String sockType, String stream) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addTcpRelayPortEx:"+mHandle);
		return AddTcpRelayPortEx(deviceInfo, mHandle, remotePort, localPort, userName, password, sockType, stream);
	}

	/**
	 * 同步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceInfo 设备信息，json格式
	 * @param remotePort 通道号
	 * @param localPort  rtsp通道传输协议
	 * @return 成功返回0,失败返回-1,
	 */
	public int addTcpRelayPortSync(String deviceInfo, int remotePort, int localPort,
								   int timeOut) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addTcpRelayPortSync:"+mHandle);
		return AddTcpRelayPortSync(deviceInfo, mHandle, remotePort, localPort, timeOut);
	}

	/**
	 * 同步方式添加一个设备通道端口映射关系
	 *
	 * @param deviceInfo 设备信息，json格式
	 * @param remotePort 通道号
	 * @param localPort  rtsp通道传输协议
	 * @return 成功返回0,失败返回-1,
	 */
	public int addTcpRelayPortSyncEx(String deviceInfo, int remotePort, int localPort,
								String userName, String password, String sockType, String stream, int timeOut) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","addTcpRelayPortSyncEx:"+mHandle);
		return AddTcpRelayPortSyncEx(deviceInfo, mHandle, remotePort, localPort, userName, password, sockType, stream, timeOut);
	}

	/**
	 * 删除一个设备通道端口映射关系 * @param port 映射端口 *
	 *
	 * @return int 0—for success -1－for failed
	 */
	public int delPort(int port) {
		// Forwards the port together with the held handle, so only mappings made through this same
		// handle can be addressed.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","delPort:"+mHandle);
		return DelPort(port, mHandle);
	}

	/**
	 * 获取端口状态。
	 *
	 * @param port 远程端口（服务器端）
	 * @return 0 : 空闲 1: 占用 -1:error
	 */
	public int portStatus(int port) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","portStatus:"+mHandle);
		return PortStatus(port, mHandle);
	}

	/**
	 * Returns the native status for the held handle, or -1 when no handle is held.
	 */
	public int status() {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","status:"+mHandle);
		return Status(mHandle);
	}

	/**
	 * 获取端口状态,错误码
	 *
	 * @param deviceInfo 设备信息
	 * @return TOU_CLIENT_STATUS
	 */
	public int query(String deviceInfo) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","query:"+mHandle);
		return Query(deviceInfo, mHandle);
	}

	/**
	 * int QueryRate(int remotePort, DHProxyRateParam *rate);
	 *
	 * @param remotePort 远程端口
	 * @param rate       码流速度
	 * @return 成功:0 失败:-1
	 */
	public int queryRate(int remotePort, DHProxyRateParam rate) {
		// The caller's rate object is handed to native code along with the remote port and handle.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","queryRate:"+mHandle);
		return QueryRate(remotePort, rate, mHandle);
	}

	/**
	 * 远程端口上最大连接数以及连接剩余数
	 *
	 * @param remotePort unsigned int
	 * @param info       DHProxyRemotePortInfo
	 * @return 错误码 -1:失败，其它值:成功
	 */
	public int queryRemoteInfo(int remotePort, DHProxyRemotePortInfo info) {
		// As with queryRate, the caller supplies the info object and native code receives it
		// unchanged.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","queryRemoteInfo:"+mHandle);
		return QueryRemoteInfo(remotePort, info, mHandle);
	}

	/**
	 * 连接时。设置log开关
	 */
	public int p2pSetOption(int action, int type) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","p2pSetOption:"+mHandle);
		return P2PSetOption(action, type, mHandle);
	}

	/**
	 * 获取log状态
	 */
	public int p2pGetOption(int type) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","p2pGetOption:"+mHandle);
		return P2PGetOption(type, mHandle);
	}

	/**
	 * 设置打印日志等级
	 */
	public int setLogLevel(int level) {
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","setLogLevel:"+mHandle);
		return SetLogLevel(level, mHandle);
	}

	/**
	 * 获取p2p层代理服务器地址 Type： cloudinfo: 获取设备云信息 talkinfo：
	 * 获取语音对讲相关信息 passwordinfo 监控前端的密码校验信息
	 *
	 * @param type 信息类型
	 */
	public String getDeviceInfo(String type) {
		// Unlike the int methods, the no-handle result is the literal string "failed" rather than
		// -1, so callers must compare strings to detect it.
		if(mHandle == 0||mHandle == -1) {
			return "failed";
		}
		Log.d("proxy_log","getDeviceInfo:"+mHandle);
		return GetDeviceInfo(type, mHandle);
	}

	/**
	 * 注册获取p2p层服务器地址回调函数
	 */
	public int regP2PTraversalInfoHandler(DHProxyEventNotifier pfunc) {
		// The notifier object is passed straight to native code, which receives the current handle
		// with it.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","regP2PTraversalInfoHandler:"+mHandle);
		return RegP2PTraversalInfoHandler(pfunc, mHandle);
	}

	public int getSockFamily(int socket){
		// Requires a valid handle even though only a socket number is passed in.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","getSockFamily:"+mHandle);
		return GetSockFamily(socket,mHandle);
	}

	/**
	 * 退出代理客户端
	 *
	 * @return 成功:0 失败:-1
	 */
	public int exit() {
		// Returns -1 when no handle is held, so calling exit before init or a second time does
		// nothing.
		if(mHandle == 0||mHandle == -1) {
			return -1;
		}
		Log.d("proxy_log","exit:"+mHandle);
		int ret = Exit(mHandle);
		// Only a successful native Exit clears the handle. On any other result the handle stays
		// set, so later calls keep forwarding to it and exit can be retried.
		if(ret == 0) {
			mHandle = -1;
		}
		return ret;
	}

	/**
	 * Native entry points. Apart from the two init calls, each one receives the current mHandle as
	 * an argument.
	 */
	private native long Init(String proxyAddress, int proxyPort, String userName);

	/**
	 * The last parameter is named userPass here, but initWithName passes its devInfo string into
	 * it.
	 */
	private native long InitWithName(String proxyAddress, int proxyPort, String userId, String userName, String userPass);

	private native int AddPort(String deviceInfo, long handle, int channelNo, int rtspPort);

	private native int AddPortEx(String deviceInfo, long handle, int channel, int rtspPort, String userName, String password, String sockType, String streamType);

	private native int AddPortSync(String deviceInfo, long handle, int channelNo, int rtspPort, int timeOut);

	private native int AddPortSyncEx(String deviceInfo, long handle, int channel, int rtspPort, String userName, String password, String sockType, String streamType, int timeOut);

	private native int AddTcpRelayPort(String deviceInfo, long handle, int remotePort, int localPort);

	private native int AddTcpRelayPortEx(String deviceInfo, long handle, int remotePort, int localPort, String userName, String password, String sockType, String streamType);

	private native int AddTcpRelayPortSync(String deviceInfo, long handle, int remotePort, int localPort, int timeOut);

	private native int AddTcpRelayPortSyncEx(String deviceInfo, long handle, int remotePort, int localPort, String userName, String password, String sockType, String streamType, int timeOut);

	private native int DelPort(int port, long handle);

	private native int PortStatus(int port, long handle);

	private native int Status(long handle);

	private native int Query(String deviceInfo, long handle);

	private native int QueryRate(int remotePort, DHProxyRateParam rate,long handle);

	private native int QueryRemoteInfo(int remotePort, DHProxyRemotePortInfo info, long handle);

	private native int P2PSetOption(int action, int type, long handle);

	private native int P2PGetOption(int type, long handle);

	private native int SetLogLevel(int level, long handle);

	private native String GetDeviceInfo(String type, long handle);

	private native int RegP2PTraversalInfoHandler(DHProxyEventNotifier pfunc, long handle);

	private native int GetSockFamily(int socket, long handle);

	private native int Exit(long handle);

	static {
		// Loads the ToUProxy native library when the class is initialised. Every native method
		// above depends on it, and if it cannot be loaded, class initialisation fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("ToUProxy");
	}
}
