/*
 * Holds a list of recording entries, each with an alarm flag, start and end time strings, a file
 * name and a record type; the outer object just stores and returns the list it is given.
 */
package com.pribetra.sunview.bean;

import java.util.ArrayList;
import java.util.List;

public class RecordData {
    /**
     * Starts as an empty list so getData never returns null on a fresh object, though
     * setData(null) would replace it.
     */
    private List<Data> data = new ArrayList<>();

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Non-static inner class: creating an entry with new needs an enclosing RecordData instance.
     */
    public class Data {
        private boolean is_alarm;
        private String s_time;
        private String e_time;
        /**
         * file_name starts empty and record_type starts at -1, while is_alarm starts false and
         * both times start null.
         */
        private String file_name = "";
        private int record_type = -1;

        public void setIs_alarm(boolean is_alarm) {
            this.is_alarm = is_alarm;
        }

        public boolean getIs_alarm() {
            return is_alarm;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getS_time() {
            return s_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public String getE_time() {
            return e_time;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public int getRecord_type() {
            return record_type;
        }

        public void setRecord_type(int record_type) {
            this.record_type = record_type;
        }
    }

}
