/*
 * Holds app-wide state in one eagerly built instance reached through getInstant: user and session
 * strings, selected channels, navigation flags, sizes, and a shared Gson and Handler. Each field
 * has a plain setter and getter, some are also public fields, and nothing synchronizes them.
 * Values live only in memory for the process and start from the defaults in the declarations.
 */
package com.pribetra.sunview.utils;

import android.os.Handler;

import com.google.gson.Gson;

public class CommUtils {
    private static CommUtils commUtils=new CommUtils();
    private String myPlayBackTime="";
    private boolean isShowText=false;
    /**
     * Created during class initialization with the no-argument constructor, so it belongs to the
     * Looper of whichever thread first touches CommUtils, and that thread must have one.
     */
    private Handler handler =new Handler();
    /**
     * One Gson instance handed to every caller through getGson.
     */
    private Gson gson =new Gson();
    /**
     * Starts at -1, as do both selected-channel fields, until a setter runs.
     */
    private int orgID=-1;
    /**
     * w, h, one and two are public, so code can change them without the setters; the getters
     * return the same fields.
     */
    public float w;
    public float h;
    private boolean isDrops=false;
    /**
     * Starts true and is reached through setIsFirstActivity and getIsFirstActivity.
     */
    private boolean isFirst=true;
    private boolean isPB=false;
    private boolean isInbackGround =false;
    private boolean isGoVideoViewByPreview =false;
    public boolean isVideoAdd=false;
    public int goToVideoType=0;
    public boolean stopRotation =false;
    private boolean isGoVideoViewAlarm =false;
    private boolean whetherDisplayThumbnail=true;//表示是否显示缩略图
    private boolean isEnterAddOrEditDevice=false;
    private boolean backgroundPushAudio =false;
    private boolean isGoAlarmInterface =false;
    private int selecteLiveChannel=-1;//选中的通道
    private int selectePBChannel=-1;//选中的通道
    /**
     * Starts as null, unlike the other strings here which start empty, so callers of
     * getDownloadPath must handle null.
     */
    private String downloadPath=null;
    public float one;
    public float two;
    /**
     * These strings start empty and TimeOut starts at 0; each getter returns exactly the last
     * value set.
     */
    private String UserName="";
    private String UserPwd="";
    private String VerifyCodeSecret="";
    private String Token="";
    private String AppId="";
    private int TimeOut=0;
    private String addDevceiToFavorites="";
    private String deviceManagerActivityIntent="";
    private String pushMessage="";//推送消息
    private String finishCurrentActivity="";
    private boolean isSelectHomeFragment = false;
    private boolean isStartFingerActivity =false;

    /**
     * Returns the same instance every time, created when the class loads.
     */
    public static  CommUtils getInstant(){
        return  commUtils;
    }

    public String getDeviceManagerActivityIntent() {
        return deviceManagerActivityIntent;
    }

    public void setDeviceManagerActivityIntent(String deviceManagerActivityIntent) {
        this.deviceManagerActivityIntent = deviceManagerActivityIntent;
    }

    public String getAddDevceiToFavorites() {
        return addDevceiToFavorites;
    }

    public void setAddDevceiToFavorites(String addDevceiToFavorites) {
        this.addDevceiToFavorites = addDevceiToFavorites;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public float getOne() {
        return one;
    }

    public void setOne(float one) {
        this.one = one;
    }

    public float getTwo() {
        return two;
    }

    public void setTwo(float two) {
        this.two = two;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String userPwd) {
        UserPwd = userPwd;
    }

    public String getVerifyCodeSecret() {
        return VerifyCodeSecret;
    }

    public void setVerifyCodeSecret(String verifyCodeSecret) {
        VerifyCodeSecret = verifyCodeSecret;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(int timeOut) {
        TimeOut = timeOut;
    }

    /**
     * A few flags use is-prefixed getters (isStartFingerActivity, isGoAlarmInterface,
     * isSelectHomeFragment), while most use get-prefixed ones.
     */
    public boolean isStartFingerActivity() {
        return isStartFingerActivity;
    }

    public void setStartFingerActivity(boolean startFingerActivity) {
        isStartFingerActivity = startFingerActivity;
    }

    public boolean isGoAlarmInterface() {
        return isGoAlarmInterface;
    }

    public void setGoAlarmInterface(boolean goAlarmInterface) {
        isGoAlarmInterface = goAlarmInterface;
    }

    public void setOrgID(int id){
        orgID=id;
    }
    public  int getOrgID(){
        return  orgID;
    }
    public  Gson getGson(){
        return gson;
    }

    /**
     * Accessor names differ from field names here and below: setDrops and getDrops use isDrops,
     * and the Is-prefixed channel accessors use selecteLiveChannel and selectePBChannel.
     */
    public void setDrops(boolean isDrops){
        this.isDrops=isDrops;
    }
    public  boolean getDrops(){
        return  isDrops;
    }
    public void setIsFirstActivity(boolean isFirst){
        this.isFirst=isFirst;
    }
    public  boolean getIsFirstActivity(){
        return  isFirst;
    }
    public  void setIsPB(boolean isPB){
        this.isPB=isPB;
    }
    public boolean getIsPB(){
        return isPB;
    }

    public void setInbackGround(boolean isInbackGround){
        this.isInbackGround=isInbackGround;
    }
    public boolean getInbackGround(){
        return  isInbackGround;
    }
    public void setGoVideoViewByPreview(boolean isGoVideoViewByPreview){
        this.isGoVideoViewByPreview=isGoVideoViewByPreview;
    }
    public boolean  getGoVideoViewByPreview(){
        return isGoVideoViewByPreview;
    }

    public void setMyPlayBackTime(String  myPlayBackTime){
        this.myPlayBackTime=myPlayBackTime;
    }
    public String  getMyPlayBackTime(){
        return myPlayBackTime;
    }

    /**
     * isVideoAdd, goToVideoType and stopRotation are public too, so the accessors are not the only
     * way to change them.
     */
    public void setVideoAdd(boolean isVideoAdd){
        this.isVideoAdd=isVideoAdd;
    }
    public boolean  getVideoAdd(){
        return isVideoAdd;
    }

    public void setGoToVideoType(int goToVideoType){
        this.goToVideoType=goToVideoType;
    }
    public int  getGoToVideoType(){
        return goToVideoType;
    }

    public void setIsShowText(boolean isShowText){
        this.isShowText=isShowText;
    }
    public boolean  getIsShowText(){
        return  isShowText;
    }

    /**
     * Works on the public field stopRotation.
     */
    public void setIsStopRotation(boolean stopRotation){
        this.stopRotation=stopRotation;
    }
    public boolean  getIsStopRotation(){
        return stopRotation;
    }

    public void setIsGoVideoViewAlarm(boolean isGoVideoViewAlarm){
        this.isGoVideoViewAlarm=isGoVideoViewAlarm;
    }
    public boolean  getIsGoVideoViewAlarm(){
        return isGoVideoViewAlarm;
    }

    /**
     * Stores the value as given with no range check, so -1 or any other int is kept.
     */
    public void setIsSelecteLiveChannel(int selecteLiveChannel){
            this.selecteLiveChannel=selecteLiveChannel;
    }
    public int  getIsSelecteLiveChannel(){
        return selecteLiveChannel;
    }

    public void setIsSelectePBChannel(int selectePBChannel){
        this.selectePBChannel=selectePBChannel;
    }
    public int  getIsSelectePBChannel(){
        return selectePBChannel;
    }

    public void setBackgroundPushAudio(boolean backgroundPushAudio){
        this.backgroundPushAudio=backgroundPushAudio;
    }
    public boolean  getBackgroundPushAudio(){
        return backgroundPushAudio;
    }

    /**
     * Defaults to true, the only boolean besides isFirst that does.
     */
    public void setWhetherDisplayThumbnailFlag(boolean whetherDisplayThumbnail){
        this.whetherDisplayThumbnail=whetherDisplayThumbnail;
    }
    public boolean  getWhetherDisplayThumbnailFlag(){
        return  whetherDisplayThumbnail;
    }

    public void setDownloadPath(String downloadPath){
        this.downloadPath=downloadPath;
    }
    public String  getDownloadPath(){
        return downloadPath;
    }

    public void setIsEnterAddOrEditDevice(boolean isEnterAddOrEditDevice){
        this.isEnterAddOrEditDevice=isEnterAddOrEditDevice;
    }
    public boolean  getIsEnterAddOrEditDevice(){
        return isEnterAddOrEditDevice;
    }

    /**
     * Anything posted through this Handler runs on the Looper it was bound to when the class
     * loaded.
     */
    public Handler getHandler(){
        return handler;
    }

    /**
     * pushMessage and finishCurrentActivity start as empty strings, not null.
     */
    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getFinishCurrentActivity() {
        return finishCurrentActivity;
    }

    public void setFinishCurrentActivity(String finishCurrentActivity) {
        this.finishCurrentActivity = finishCurrentActivity;
    }

    public boolean isSelectHomeFragment() {
        return isSelectHomeFragment;
    }

    public void setSelectHomeFragment(boolean selectHomeFragment) {
        isSelectHomeFragment = selectHomeFragment;
    }
}
