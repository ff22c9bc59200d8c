/*
 * Holds the Flutter method channel names as constants. Each value equals its field name and must
 * match the name the Dart side opens. Callers such as DeviceMethodCall use these names as keys to
 * look channels up.
 */
package com.pribetra.sunview.flutter.channel;

public class MethodChannelNameAndFuntion {
    public static final String sv_sdk_method_channel = "sv_sdk_method_channel";

    // native向flutter传递设备数据，该channel设置了handler，flutter可以通过这个channel向native获取设备数据
    public static final String sv_device_date_channel = "sv_device_date_channel";

    // 人脸库数据
    public static final String sv_face_db_data_channel = "sv_face_db_data_channel";

    // 选择人脸图片
    public static final String sv_face_select_picture_channel = "sv_face_select_picture_channel";

    public static final String sv_native_method_channel = "sv_native_method_channel";

}
