/*
 * Holds one alarm type entry: a major and minor type pair, a display name, and separate flags for
 * the current and saved pick. Defaults are zero types, an empty name and both flags false.
 */
package com.pribetra.sunview.bean;

public class AlarmTypeMenu {
    // 报警主类型
    private int major_type = 0;
    // 报警子类型
    private int minor_type = 0;
    // 报警类型名称
    private String alarmTypeName = "";
    // 是否被选中
    private boolean isSelect = false;
    // 是否被保存选中
    private boolean saveSelect = false;

    /**
     * Named with get rather than is, unlike isSelect, so the two flags use different accessor
     * styles.
     */
    public boolean getSaveSelect() {
        return saveSelect;
    }

    public void setSaveSelect(boolean saveSelect) {
        this.saveSelect = saveSelect;
    }

    public int getMajor_type() {
        return major_type;
    }

    public void setMajor_type(int major_type) {
        this.major_type = major_type;
    }

    public int getMinor_type() {
        return minor_type;
    }

    public void setMinor_type(int minor_type) {
        this.minor_type = minor_type;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
