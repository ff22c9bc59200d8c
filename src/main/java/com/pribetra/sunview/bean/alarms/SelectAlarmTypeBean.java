/*
 * Holds a first-level alarm type name and its second-level TypeBean list, with Boolean show and
 * click states for each level. The states start as false rather than null, but the setters accept
 * any Boolean, including null.
 */
package com.pribetra.sunview.bean.alarms;

import java.io.Serializable;
import java.util.List;

public class SelectAlarmTypeBean implements Serializable {

    private String alarm_type_one;
    /**
     * These are boxed Booleans, so getShow returns null after setShow(null), and unboxing that
     * result into a boolean throws NullPointerException.
     */
    private Boolean isShow = false;
    private Boolean isClick = false;
    private List<TypeBean> type;

    public String getAlarm_type_one() {
        return alarm_type_one;
    }

    public void setAlarm_type_one(String alarm_type_one) {
        this.alarm_type_one = alarm_type_one;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    public Boolean getShow() {
        return isShow;
    }

    /**
     * The accessor names drop the is prefix, so the properties read as show and click while the
     * fields are isShow and isClick.
     */
    public void setShow(Boolean show) {
        isShow = show;
    }

    public Boolean getClick() {
        return isClick;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }

    @Override
    public String toString() {
        return "SelectAlarmTypeBean{" +
                "alarm_type_one='" + alarm_type_one + '\'' +
                ", isShow=" + isShow +
                ", isClick=" + isClick +
                ", type=" + type +
                '}';
    }

    /**
     * A second-level entry with its own click state, independent of the outer isClick; changing
     * one never updates the other.
     */
    public static class TypeBean implements Serializable {

        private String alarm_type_two;
        private Boolean isClick = false;

        public String getAlarm_type_two() {
            return alarm_type_two;
        }

        public void setAlarm_type_two(String alarm_type_two) {
            this.alarm_type_two = alarm_type_two;
        }

        public Boolean getClick() {
            return isClick;
        }

        public void setClick(Boolean click) {
            isClick = click;
        }

        @Override
        public String toString() {
            return "TypeBean{" +
                    "alarm_type_two='" + alarm_type_two + '\'' +
                    ", isClick=" + isClick +
                    '}';
        }
    }
}
