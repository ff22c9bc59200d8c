/*
 * Gives Java callers a single instance whose native methods manage device groups: registering the
 * group list path, reading the list, adding, renaming or deleting groups, and putting devices into
 * or taking them out of groups.
 */
package com.pribetra.sunview.nativeFuntion;

public class GroupManagerJni {

    private static GroupManagerJni groupManagerJni = null;
    private GroupManagerJni(){

    }
    public static GroupManagerJni getInstanst(){
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (groupManagerJni==null){
            synchronized (GroupManagerJni.class){
                if (groupManagerJni==null) {
                    groupManagerJni = new GroupManagerJni();
                }
            }
        }
        return groupManagerJni;
    }

    /**
     * 注册分组管理信息，传递分组列表路径给SDK
     * @param path
     */
    public native String registerGroupManagerInfo (String path);

    /**
     * 获取分组列表
     * @return json
     */
    public native String getGroupList ();

    /**
     * @param groupInfo
     */

    public native String addGroup(String groupInfo);

    /**
     * 添加设备到分组
     * @param groupId
     * @param deviceId
     * @param channel
     */
    public native int addDeviceToGroup (String groupId, String deviceId, int channel);

    /**
     * 删除分组
     * @param groupId
     */
    public native int deleteGroup (String groupId);

    /**
     * 修改分组名字
     * @param groupInfo
     */
    public native int modifyGroup (String groupInfo);

    /**
     * 清空分组列表
     * @param groupId
     */
    public native void clearGroupList (String groupId);

    /**
     * 从分组中删除设备
     */
    public native void deleteDeviceFormGroup (String groupId);
}
