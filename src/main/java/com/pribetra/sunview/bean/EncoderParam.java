/*
 * Wraps a list of EncoderParamData entries, each a stream ID with its BaseCap list; the list is
 * null until set.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class EncoderParam {
    private List<EncoderParamData> data;

    public void setData(List<EncoderParamData> data) {
        this.data = data;
    }

    public List<EncoderParamData> getData() {
        return this.data;
    }
}
