/*
 * Wraps a list of DownloadVideoInfo jobs; the list is stored and returned by reference and is null
 * until set.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class DownloadInfoList {
    private List<DownloadVideoInfo> DownloadList;

    public void setDownloadList(List<DownloadVideoInfo> DownloadList) {
        this.DownloadList = DownloadList;
    }

    public List<DownloadVideoInfo> getDownloadList() {
        return this.DownloadList;
    }
}
