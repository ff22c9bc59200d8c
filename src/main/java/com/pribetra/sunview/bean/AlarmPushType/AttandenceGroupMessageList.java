/*
 * Carries attendance summaries as a list of nested records, each holding a time, an attendance
 * group name and seven string fields for clock-in outcomes. The outer object only stores and
 * returns the list reference it is given. Each record is filled field by field through its setters
 * and read back through the matching getters, with no checks or conversions anywhere.
 */
package com.pribetra.sunview.bean.AlarmPushType;

import java.util.List;

public class AttandenceGroupMessageList {
    /**
     * Null until setMessageList runs; the getter returns this same list object, so changes made
     * through it show up here.
     */
    private List<AttandenceGroupMessage> messageList;

    public void setMessageList(List<AttandenceGroupMessage> messageList) {
        this.messageList = messageList;
    }

    public List<AttandenceGroupMessage> getMessageList() {
        return messageList;
    }

    /**
     * A non-static inner class, so creating a record with new needs an enclosing
     * AttandenceGroupMessageList instance.
     */
    public class AttandenceGroupMessage {
        private String time;
        private String attendance_group;
        /**
         * The seven outcome fields start null, so a field whose setter never ran reads back as
         * null rather than an empty string.
         */
        private String late = null;
        private String leave_early = null;
        private String normal_clock_in = null;
        private String normal_clock_out = null;
        private String absent = null;
        private String no_clock_in = null;
        private String no_clock_out = null;

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setAttendance_group(String attendance_group) {
            this.attendance_group = attendance_group;
        }

        public String getAttendance_group() {
            return attendance_group;
        }

        public void setLate(String late) {
            this.late = late;
        }

        public String getLate() {
            return late;
        }

        public void setLeave_early(String leave_early) {
            this.leave_early = leave_early;
        }

        public String getLeave_early() {
            return leave_early;
        }

        public void setNormal_clock_in(String normal_clock_in) {
            this.normal_clock_in = normal_clock_in;
        }

        public String getNormal_clock_in() {
            return normal_clock_in;
        }

        public void setAbsent(String absent) {
            this.absent = absent;
        }

        public String getAbsent() {
            return absent;
        }

        public void setNormal_clock_out(String normal_clock_out) {
            this.normal_clock_out = normal_clock_out;
        }

        public String getNormal_clock_out() {
            return normal_clock_out;
        }

        public void setNo_clock_in(String no_clock_in) {
            this.no_clock_in = no_clock_in;
        }

        public String getNo_clock_in() {
            return no_clock_in;
        }

        public void setNo_clock_out(String no_clock_out) {
            this.no_clock_out = no_clock_out;
        }

        public String getNo_clock_out() {
            return no_clock_out;
        }
    }
}
