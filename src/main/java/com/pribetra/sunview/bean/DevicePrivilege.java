/*
 * Bundles five per-device permission flags, each a boolean with its own getter and setter. Every
 * flag starts false, so a new instance reports each permission as off until its setter is called
 * with true.
 */
package com.pribetra.sunview.bean;

public class DevicePrivilege {
    /**
     * The false defaults are written out explicitly, though a boolean field would start false
     * without them.
     */
    private boolean download = false;                   // 录像下载
    private boolean playback= false;                    // 回放
    private boolean preview = false;                    // 预览
    private boolean ptz = false;                        // 云台控制
    private boolean talk = false;                       // 对讲

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean getDownload() {
        return this.download;
    }

    public void setPlayback(boolean playback) {
        this.playback = playback;
    }

    public boolean getPlayback() {
        return this.playback;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean getPreview() {
        return this.preview;
    }

    public void setPtz(boolean ptz) {
        this.ptz = ptz;
    }

    public boolean getPtz() {
        return this.ptz;
    }

    public void setTalk(boolean talk) {
        this.talk = talk;
    }

    public boolean getTalk() {
        return this.talk;
    }
}
