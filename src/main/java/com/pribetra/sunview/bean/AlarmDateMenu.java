/*
 * Holds one alarm date entry with two separate selection flags, one for the current pick and one
 * for the saved pick. Nothing links the two flags, so callers must copy between them themselves.
 */
package com.pribetra.sunview.bean;

public class AlarmDateMenu {
    // 报警时间
    private String alarmDate = "";
    // 是否被选中
    private boolean isSelect = false;
    // 是否被保存选中
    private boolean saveSelect;

    public boolean getSaveSelect() {
        return saveSelect;
    }

    public void setSaveSelect(boolean saveSelect) {
        this.saveSelect = saveSelect;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Only the date is printed; neither selection flag appears.
        return "AlarmDateMenu{" +
                "alarmDate='" + alarmDate + '\'' +
                '}';
    }
}
