/*
 * Holds the app's route paths as public string constants, so code that opens a page names it by a
 * constant instead of a literal path. Most paths are top-level, and a few nest under another
 * page's path, such as the favorites and cloud account ones; cloudAccountPersonCenter is built
 * from cloudAccount, giving "/me/cloud_account/personCenter".
 */
package com.pribetra.sunview.flutter.routeManager;

public class RouteNameManager {
    //设备设置页
    public static final String deviceSetting = "/device_setting";
    /**
     * Both deviceSetting and device_setting hold "/device_setting", so either name reaches the
     * same page, and changing one without the other would split them.
     */
    public static final String device_setting = "/device_setting";

    //权限列表
    public static final String auto_device_list = "/auto_device_list";

    //增加本地设备
    public static final String add_local_device = "/add_local_device";

    //首页收藏
    public static final String favorites = "/favorites";
    //编辑收藏
    public static final String editFavorite = "/favorites/edite";
    //排序收藏
    public static final String sortFavorite = "/favorites/sort";

    //摄像头报警页面
    public static final String alarmLink = "/alarm_link";
    /**
     * These three routes have no label, and cameraList is the only one with a "/camera" prefix
     * rather than a flat name.
     */
    public static final String cameraList = "/camera/list";
    public static final String add_p2p_device = "/add_p2p_device";
    public static final String edit_device = "/edit_device";
    // 人脸页面
    public static final String face_search = "/face_search";
    // 报警搜索页面
    public static final String alarmSearch = "/alarm_search";
    // 报警过滤页面
    public static final String alarmFilter = "/alarm_filter";
    //云共享账户
    public static final String cloudAccount = "/me/cloud_account";
    //软件帮助
    public static final String help = "/help";
    //个人中心
    public static final String me = "/me";
    //帐户登录页面
    public static final String cloudAccountLogin = "/me/cloud_account_login";
    //设备详情页
    public static final String device_details = "/device_details";
    //设备其他工具页
    public static final String moreTools = "/more_tools";
    //访客二维码显示页面
    public static final String shareDevice = "/share_device";
    //访客密码显示页面
    public static final String shareDePassword = "/share_de_password";
    //设备基本信息页面
    public static final String deviceeditebaseInfo = "/device_edite_base_info";
    //云账户个人资料页面
    public static final String cloudAccountPersonCenter = cloudAccount + "/personCenter";
}
