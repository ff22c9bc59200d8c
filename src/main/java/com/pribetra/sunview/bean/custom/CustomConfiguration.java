/*
 * Root of the custom configuration tree, holding the QR code, live and playback menus, cloud
 * account, about, device, tripwire, home, video quality and maintenance sections. The section
 * getters return fields as stored, so they can return null when a section was never set.
 */
package com.pribetra.sunview.bean.custom;

public class CustomConfiguration {
    private QrCode qr_code;
    private LiveMenu live_menu;
    private PlayBackMenu play_back_menu;
    /**
     * Defaults to BASE, so readers see that value until setApp_type replaces it, possibly with
     * null.
     */
    private String app_type = "BASE";

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public QrCode getQrCode() {
        return qr_code;
    }


    public Tripwire getTripwire() {
        return tripwire;
    }

    public void setTripwire(Tripwire tripwire) {
        this.tripwire = tripwire;
    }

    private Tripwire tripwire;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Unlike the other sections, device is public and can be assigned directly without setDevice.
     */
    public Device device;


    public LiveMenu getLiveMenu() {
        return live_menu;
    }

    public PlayBackMenu getPlayBackMenu() {
        return play_back_menu;
    }

    private CloudAccount cloud_account;

    public CloudAccount getCloudAccount() {
        return cloud_account;
    }

    private About about;

    public About getAbout() {
        return about;
    }

    private Tutk tutk;

    public Tutk getTutk() {
        return tutk;
    }

    /**
     * The field shares its name with its type; Java keeps variable and type names apart, so getDH
     * returns the field.
     */
    private DH DH;

    public DH getDH() {
        return DH;
    }

    private ConfigurationMaintenance configuration_maintenance;

    public ConfigurationMaintenance getConfiguration_maintenance() {
        return configuration_maintenance;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    private Home home;


    private HomeListFav home_list_fav;


    private SaveVideoQuality save_video_quality;

    public SaveVideoQuality getSaveVideoQuality() {
        return save_video_quality;
    }

    public void setSaveVideoQuality(SaveVideoQuality save_video_quality) {
        this.save_video_quality = save_video_quality;
    }
}
