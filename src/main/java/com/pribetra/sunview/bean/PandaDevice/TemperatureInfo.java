/*
 * Carries one temperature-related alarm record as a plain mutable bean: each private field has a
 * public setter that stores its argument as given and a getter that returns it, with no
 * validation, conversion or copying. No field depends on another, so callers may fill them in any
 * order and read them back at any time.
 */
package com.pribetra.sunview.bean.PandaDevice;

public class TemperatureInfo {
    /**
     * Times, names, notes and URLs are kept as raw text with no parsing or format check, so any
     * string, including null, is accepted and returned unchanged.
     */
    private String AcceptTime ;
    private String Accepter ;
    private String Name ;
    /**
     * The int and double fields default to 0 until set, so a getter alone cannot tell an unset
     * value from a real 0.
     */
    private int AlarmConfirm ;
    private int AlarmMessageId ;
    private String AlarmNote ;
    private int AlarmReason ;
    private int AlarmStatus ;
    private String DetailImageURL ;
    private String FaceURL ;
    private int GroupID ;
    private int Overed ;
    private String PersonGoupName ;
    private int PersonID ;
    /**
     * Scores and Temperature are stored exactly as passed, with no rounding, unit change or range
     * check.
     */
    private double Scores ;
    private int Support ;
    private double Temperature ;
    private String Time ;
    /**
     * read accepts any int; the class itself does not restrict it to particular values.
     */
    private int read;
    private String ServerUID;
    private String TemperatureImgLocalPath;

    public void setAcceptTime(String AcceptTime){
        this.AcceptTime = AcceptTime;
    }
    public String getAcceptTime(){
        return this.AcceptTime;
    }
    public void setAccepter(String Accepter){
        this.Accepter = Accepter;
    }
    public String getAccepter(){
        return this.Accepter;
    }
    public void setAlarmConfirm(int AlarmConfirm){
        this.AlarmConfirm = AlarmConfirm;
    }
    public int getAlarmConfirm(){
        return this.AlarmConfirm;
    }
    public void setAlarmMessageId(int AlarmMessageId){
        this.AlarmMessageId = AlarmMessageId;
    }
    public int getAlarmMessageId(){
        return this.AlarmMessageId;
    }
    public void setAlarmNote(String AlarmNote){
        this.AlarmNote = AlarmNote;
    }
    public String getAlarmNote(){
        return this.AlarmNote;
    }
    public void setAlarmReason(int AlarmReason){
        this.AlarmReason = AlarmReason;
    }
    public int getAlarmReason(){
        return this.AlarmReason;
    }
    public void setAlarmStatus(int AlarmStatus){
        this.AlarmStatus = AlarmStatus;
    }
    public int getAlarmStatus(){
        return this.AlarmStatus;
    }
    public void setDetailImageURL(String DetailImageURL){
        this.DetailImageURL = DetailImageURL;
    }
    public String getDetailImageURL(){
        return this.DetailImageURL;
    }
    public void setFaceURL(String FaceURL){
        this.FaceURL = FaceURL;
    }
    public String getFaceURL(){
        return this.FaceURL;
    }
    public void setGroupID(int GroupID){
        this.GroupID = GroupID;
    }
    public int getGroupID(){
        return this.GroupID;
    }
    public void setName(String Name){
        this.Name = Name;
    }
    public String getName(){
        return this.Name;
    }
    public void setOvered(int Overed){
        this.Overed = Overed;
    }
    public int getOvered(){
        return this.Overed;
    }
    public void setPersonGoupName(String PersonGoupName){
        this.PersonGoupName = PersonGoupName;
    }
    public String getPersonGoupName(){
        return this.PersonGoupName;
    }
    public void setPersonID(int PersonID){
        this.PersonID = PersonID;
    }
    public int getPersonID(){
        return this.PersonID;
    }
    public void setScores(double Scores){
        this.Scores = Scores;
    }
    public double getScores(){
        return this.Scores;
    }
    public void setSupport(int Support){
        this.Support = Support;
    }
    public int getSupport(){
        return this.Support;
    }
    public void setTemperature(double Temperature){
        this.Temperature = Temperature;
    }
    public double getTemperature(){
        return this.Temperature;
    }
    public void setTime(String Time){
        this.Time = Time;
    }
    public String getTime(){
        return this.Time;
    }
    public void setRead(int read){
        this.read = read;
    }
    public int getRead(){
        return this.read;
    }
    public void setServerUID(String ServerUID){
        this.ServerUID = ServerUID;
    }
    public String getServerUID(){
        return this.ServerUID;
    }
    public void setTemperatureImgLocalPath(String TemperatureImgLocalPath){
        this.TemperatureImgLocalPath = TemperatureImgLocalPath;
    }
    public String getTemperatureImgLocalPath(){
        return this.TemperatureImgLocalPath;
    }
    /**
     * UID is declared after the accessors but is an ordinary instance field like the rest. It is
     * separate from ServerUID, and neither setter touches the other.
     */
    private String UID;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
