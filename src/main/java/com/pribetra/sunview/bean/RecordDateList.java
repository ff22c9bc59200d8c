package com.pribetra.sunview.bean;

import java.util.List;

/**
 * Days that have records, as the player returns them: {"data":["yyyy-MM-dd",...]}.
 */
public class RecordDateList {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
