package com.pribetra.sunview.EventBusBean;

/**
 * A record download asked for in the download dialog: start and end time as shown
 * (yyyy-MM-dd HH:mm:ss) and the stream quality (1 HD, 2 SD).
 */
public class DownLoadViceoEvent {
    private String startTime;
    private String endTime;
    private int videoQuality;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }
}
