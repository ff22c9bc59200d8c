/*
 * Collects the string identifiers for SDK calls exchanged with the Flutter side: login, cache,
 * logs, cloud accounts and sub-users, face databases, video menus, sharing, language and
 * favorites. Every member is a public static final String, so the class holds no state or behavior
 * and is only read. The string value, not the field name, is the identifier, and the two often
 * differ in form. Look up the value before reusing or editing a constant.
 */
package com.pribetra.sunview.common;

public class FlutterChannelConfigs {

    //+++++++++++++++++++++SDK-Flutter 开始+++++++++++++++++++++
    public static final String USER_PROTOCOL_POLICY_PAGE = "sdk_open_privacy_policy";//隐私协议政策跳转
    /**
     * Most values use the lowercase sdk_ prefix with underscores. The exceptions below break that
     * pattern, so a new key cannot be inferred from its neighbors.
     */
    public static final String SDK_USER_LOGIN = "sdk_user_login";//登录
    public static final String SDK_MODIFY_DEVICE_PWD = "sdk_modify_device_pwd";//修改设备密码
    public static final String SDK_GET_APP_CACHE = "sdk_get_app_cache";//获取APP缓存信息
    public static final String SDK_CLEAN_APP_CACHE = "sdk_clean_app_cache";//清理APP缓存
    public static final String SDK_GET_APP_CONFIG = "sdk_get_app_config";//获取 APP 的配置信息
    public static final String SDK_GET_APP_INFO = "sdk_get_app_info";//获取 APP 的信息
    public static final String SDK_UPLOAD_LOG = "sdk_upload_log";//上传log
    /**
     * The value drops the sdk_ prefix that the field name carries.
     */
    public static final String SDK_APP_GET_PATH_LOG = "app_get_path_log";//获取log路径
    /**
     * The cloud-account values keep the spelling clound and mix in camelCase tails such as
     * getVerifyCode, so copy them exactly.
     */
    public static final String SDK_CLOUND_ACCOUNT_REGISTER = "sdk_clound_account_register";//账号注册
    public static final String SDK_CLOUND_ACCOUNT_GETVERIFYCODE = "sdk_clound_account_getVerifyCode";//获取验证码
    public static final String SDK_CLOUND_ACCOUNT_DELETE = "sdk_clound_account_delete";//删除账号
    public static final String SDK_CLOUND_ACCOUNT_MODIFYPWD = "sdk_clound_account_modifyPwd";//云账号修改密码
    public static final String SDK_CLOUND_ACCOUNT_MODIFYEMAIL = "sdk_clound_account_modifyEmail";//云账号修改邮箱
    public static final String SDK_CLOUND_ACCOUNT_GETUSEREMAIL = "sdk_clound_account_getUserEmail";//获取用户邮箱
    public static final String SDK_CLOUND_ACCOUNT_SYNC_DEVICE_CLOUD = "sdk_clound_account_sync_device_cloud";//从云端同步设备
    public static final String SDK_CLOUND_ACCOUNT_SYNC_DEVICE_LOCAL = "sdk_clound_account_sync_device_local";//同步设备到云端
    public static final String SDK_CLOUND_ACCOUNT_RESETPWD = "sdk_clound_account_resetPwd";//重设密码
    public static final String SDK_GET_CLOUND_ACCOUNT_INFO = "sdk_get_clound_account_info";//云账户信息
    public static final String SDK_CLOUND_ACCOUNT_LOGINOUT = "sdk_clound_account_loginout";//登出当前账户
    public static final String SDK_OPEN_URL = "sdk_open_url";//打开一个网页
    /**
     * The sub-user keys cover listing, adding, reading, deleting, password and profile changes.
     * The list key starts with sdk_get_, while the others start with sdk_clound_account_.
     */
    public static final String SDK_GET_CLOUND_ACCOUNT_SUBUSER = "sdk_get_clound_account_subUser";//获取子用户列表
    public static final String SDK_CLOUND_ACCOUNT_ADD_SUBUSER = "sdk_clound_account_add_subuser";//添加一个子用户
    public static final String SDK_CLOUND_ACCOUNT_GET_SUBUSER_INFO = "sdk_clound_account_get_subuser_info";//获取子用户信息
    public static final String SDK_CLOUND_ACCOUNT_DELETE_SUBUSER = "sdk_clound_account_delete_subuser";//删除一个子用户
    public static final String SDK_CLOUND_ACCOUNT_MODIFY_SUBUSER_PWD = "sdk_clound_account_modify_subuser_pwd";//修改一个子用户的密码
    public static final String SDK_CLOUND_ACCOUNT_MODIFY_SUBUSER_INFO = "sdk_clound_account_modify_subuser_info";//修改一个子用户的信息
    /**
     * The value is sdk_getuuid, shorter than the field name suggests.
     */
    public static final String SDK_GET_LOG_UUID = "sdk_getuuid";//获取UUID
    public static final String SDK_USER_LOGIN_SKIP = "sdk_user_login_skip";//登录跳转
    /**
     * These two values have no sdk_ prefix: save_record_linkage and to_alarm_link.
     */
    public static final String SDK_RECORD_LINKAGE = "save_record_linkage";//录像联动弹框
    public static final String SDK_TO_ALARM_LINK = "to_alarm_link";//报警联动
    public static final String SDK_CURRENT_VIDEO_RATIO = "sdk_current_videoRatio";//获取视频录像参数
    public static final String SDK_SET_CURRENT_VIDEO_RATIO = "sdk_set_current_videoRatio";//设置视频录像参数
    /**
     * The face-library keys from here to the delete-person key are bare camelCase names without
     * any prefix, and SDK_FACE_SELECT_PERSON_TYPE maps to faceAddInfoGetPersonType.
     */
    public static final String SDK_GET_FACE_LIBRARY = "getFaceLibrary";//获取人脸库列表
    public static final String SDK_GET_FACE_DATABASE = "getFaceDataBase";//查看人脸数据库
    public static final String SDK_EDIT_FACE_DATABASE = "editFaceDataBase";//修改人脸数据库
    public static final String SDK_ADD_FACE_DATABASE = "addFaceDataBase";//添加人脸数据库
    public static final String SDK_DELETE_FACE_DATABASE = "deleteFaceDataBase";//删除人脸数据库
    public static final String SDK_GET_FACE_PERSONS_INFO = "getFacePersonsInfo";//获取人脸资料列表跳转
    public static final String SDK_GET_EVENT_LINKAGE_DATA = "getEventLinkageData";//获取事件联动数据
    public static final String SDK_FACE_SELECT_PIC = "faceSelectPic";//选择图片
    public static final String SDK_FACE_SELECT_PERSON_TYPE = "faceAddInfoGetPersonType";//选择人员类型
    public static final String SDK_FACE_ADD_FACE_NEW_LIST = "addFaceNewList";//新增人脸资料
    public static final String SDK_FACE_EDIT_FACE_NEW_LIST = "editFaceNewList";//修改人脸资料
    public static final String SDK_DELETE_FACE_PERSON_DATA = "deleteFacePersonData";//删除人脸资料
    public static final String SDK_SHARE_IMG = "sdk_share_img";//分享图片
    public static final String SDK_GET_VIDEO_MENU_WITH_IDS = "sdk_get_video_menu_with_ids";//获取已配置的视频预览接口菜单
    /**
     * The save and get edit-menu keys both spell edite. The get variant also lacks the sdk_ prefix
     * that the save variant has.
     */
    public static final String SDK_SAVE_VIDEO_MENU_EDITE_IDS = "sdk_save_video_menu_edite_ids";//保存视频预览接口菜单
    public static final String SDK_GET_VIDEO_MENU_EDITE_IDS = "get_video_menu_edite_ids";//获取视频预览接口功能菜单
    /**
     * Prefixed with native_ rather than sdk_.
     */
    public static final String SDK_CALL = "native_make_phone_call";// 拨打电话
    public static final String SDK_SET_CURRENT_LANGUAGE = "sdk_set_current_language";// 设置当前语言
    public static final String SDK_REMOVE_DEVICE_FROM_FAVORITE = "sdk_removeDeviceFromFavorite";//删除当前设备收藏记录
    //+++++++++++++++++++++SDK-Flutter 结束+++++++++++++++++++++
}
