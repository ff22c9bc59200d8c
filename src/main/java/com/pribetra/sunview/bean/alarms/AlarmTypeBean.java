/*
 * Models a two-level alarm type tree: a first-level nickname with a list of second-level entries,
 * each holding only its own nickname. Both classes implement Serializable and override toString.
 * The outer toString nests the inner entries' text through the list's own toString.
 */
package com.pribetra.sunview.bean.alarms;

import java.io.Serializable;
import java.util.List;

public class AlarmTypeBean implements Serializable {

    private String firstLevelNickname;

    private List<SecondLevelBean> secondLevel;

    public String getFirstLevelNickname() {
        return firstLevelNickname;
    }

    public void setFirstLevelNickname(String firstLevelNickname) {
        this.firstLevelNickname = firstLevelNickname;
    }

    public List<SecondLevelBean> getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(List<SecondLevelBean> secondLevel) {
        this.secondLevel = secondLevel;
    }

    @Override
    public String toString() {
        return "AlarmTypeBean{" +
                "firstLevelNickname='" + firstLevelNickname + '\'' +
                ", secondLevel=" + secondLevel +
                '}';
    }

    /**
     * Static nested, so an entry can be created without an outer AlarmTypeBean and serializes
     * without one.
     */
    public static class SecondLevelBean implements Serializable {
        private String secondLevelNickname;

        public String getSecondLevelNickname() {
            return secondLevelNickname;
        }

        public void setSecondLevelNickname(String secondLevelNickname) {
            this.secondLevelNickname = secondLevelNickname;
        }

        @Override
        public String toString() {
            return "SecondLevelBean{" +
                    "secondLevelNickname='" + secondLevelNickname + '\'' +
                    '}';
        }
    }
}
