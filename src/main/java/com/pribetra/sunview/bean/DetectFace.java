/*
 * Holds one face-capture record: a captured image string, a capture time, a measured temperature,
 * a device ID, an over-temperature flag and an integer temperature type. Each field is read and
 * written through its own getter and setter with no checks or conversions, so a reader gets back
 * exactly what the last caller stored.
 */
package com.pribetra.sunview.bean;

public class DetectFace {
    private String DetectFaceImg;                   // 人脸抓拍图片
    private String CaptureTime;                     // 抓拍时间
    private double Temperature;                     // 体温
    private String DeviceID;
    /**
     * Nothing here derives this flag from Temperature; it holds whatever setIsOverTem last stored,
     * and false until then.
     */
    private boolean isOverTem;
    private int TemperatureType;


    public int getTemperatureType() {
        return TemperatureType;
    }

    public void setTemperatureType(int temperatureType) {
        TemperatureType = temperatureType;
    }

    public void setIsOverTem(boolean isOverTem) {
        this.isOverTem = isOverTem;
    }

    public boolean getIsOverTem() {
        return isOverTem;
    }

    public void setDetectFaceImg(String DetectFaceImg) {
        this.DetectFaceImg = DetectFaceImg;
    }

    public String getDetectFaceImg() {
        return this.DetectFaceImg;
    }

    public void setCaptureTime(String CaptureTime) {
        this.CaptureTime = CaptureTime;
    }

    public String getCaptureTime() {
        return this.CaptureTime;
    }

    public void setTemperature(double Temperature) {
        this.Temperature = Temperature;
    }

    public double getTemperature() {
        return this.Temperature;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }
}
