/*
 * Per-channel state that pairs the channel's ID, image flag, nickname, status and type with UI
 * flags. The flags cover selection, window removal, SDK-driven channel checking and alarm-mode
 * state, alongside SDK-supplied device id and nickname. Unlike ChannelDataBean.ChannelsBean it is
 * a top-level class and is not Serializable. Its String fields start as empty strings and its
 * booleans as false, so a fresh instance can be displayed before any setter runs.
 */
package com.pribetra.sunview.bean.home;

public class ChannelInfo {
    private int ID;
    private int defaultImgFlag;
    /**
     * Starts as an empty string rather than null, unlike the nickName in
     * ChannelDataBean.ChannelsBean.
     */
    private String nickName = "";
    private int status;// 1为开启通道  其它为关闭
    private int type;
    private boolean isSelect = false;
    //是否移除当前窗口，false不移除，true 移除
    private boolean isRemoveWindow = false;
    //SDK调用时，通过通道号进行通道的勾选控制
    private boolean isChannelCheck = false;
    //SDK调用时，是否打开告警专题模式
    private boolean isAlarmMenuSelect = false;
    //SDK调用时，保存告警专题模式是否打开标识，用来做恢复显示模式，告警只在播放窗口显示标签
    private boolean saveAlarmMenuSelect = false;
    //SDK调用时，设备id
    private String deviceId = "";
    //SDK调用时，设备备注名称
    private String strNickname = "";

    /**
     * Read back when restoring the display mode; setAlarmMenuSelect does not change it, so the
     * saved and current alarm-mode flags are kept in step only by whatever code calls both
     * setters.
     */
    public boolean getSaveAlarmMenuSelect() {
        return saveAlarmMenuSelect;
    }

    public void setSaveAlarmMenuSelect(boolean saveAlarmMenuSelect) {
        this.saveAlarmMenuSelect = saveAlarmMenuSelect;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getDefaultImgFlag() {
        return defaultImgFlag;
    }

    public void setDefaultImgFlag(int defaultImgFlag) {
        this.defaultImgFlag = defaultImgFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Boolean setters drop the is prefix (setChannelCheck, setSelect, setRemoveWindow,
     * setAlarmMenuSelect) while their getters keep it, so callers need both names when looking
     * these accessors up.
     */
    public boolean isChannelCheck() {
        return isChannelCheck;
    }

    public void setChannelCheck(boolean channelCheck) {
        isChannelCheck = channelCheck;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isRemoveWindow() {
        return isRemoveWindow;
    }

    public void setRemoveWindow(boolean removeWindow) {
        isRemoveWindow = removeWindow;
    }

    public boolean isAlarmMenuSelect() {
        return isAlarmMenuSelect;
    }

    public void setAlarmMenuSelect(boolean alarmMenuSelect) {
        isAlarmMenuSelect = alarmMenuSelect;
    }

    /**
     * Starts as an empty string and is never null unless a caller sets null.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStrNickname() {
        return strNickname;
    }

    public void setStrNickname(String strNickname) {
        this.strNickname = strNickname;
    }
}
