/*
 * Sends the app's events through the default greenrobot EventBus. Each helper wraps its arguments
 * in one event object and posts it, and every component registered through register receives that
 * event in its matching subscriber method. Because every call uses EventBus.getDefault(), senders
 * and receivers share one bus for the whole process and never hold references to each other. A
 * subscriber must be registered before an event is posted to receive it. The exception is the PTZ
 * preset event posted sticky: the bus keeps it, so later subscribers and getStickEvent can still
 * read it.
 */
package com.pribetra.sunview.utils;

import com.pribetra.sunview.EventBusBean.AllVideoPlayStateEvent;
import com.pribetra.sunview.EventBusBean.CloseAllChannelEvent;
import com.pribetra.sunview.EventBusBean.CloseAllEvent;
import com.pribetra.sunview.EventBusBean.DeviceMethodEvent;
import com.pribetra.sunview.EventBusBean.DeviceToFlutterEvent;
import com.pribetra.sunview.EventBusBean.ElectronicEvent;
import com.pribetra.sunview.EventBusBean.FishPanormaicOpenEvent;
import com.pribetra.sunview.EventBusBean.LiveIntercomStateEvent;
import com.pribetra.sunview.EventBusBean.LoginResultEvent;
import com.pribetra.sunview.EventBusBean.MiddleViewEvent;
import com.pribetra.sunview.EventBusBean.PTZModeEvent;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.EventBusBean.PTZTourEvent;
import com.pribetra.sunview.EventBusBean.PanelOperateEvent;
import com.pribetra.sunview.EventBusBean.PanoramicEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayBackQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoRollEnableEvent;
import com.pribetra.sunview.EventBusBean.VideoScaleEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowStateRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class EventBusUtils {

    /**
     * The bus scans the subscriber's class for subscribe-annotated methods. greenrobot throws if
     * the class has none or if the same object is registered twice, so pair each register with
     * exactly one unregister.
     */
    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }

    /**取消注册*/
    public static void unregister(Object subscriber){
        // Call this before the subscriber is discarded, otherwise the default bus keeps a
        // reference to it and keeps delivering events.
        EventBus.getDefault().unregister(subscriber);
    }
    /**发送事件*/
    public static void postEvent(Object event){
        // Each subscriber's declared thread mode decides whether delivery runs on the posting
        // thread or another one. An event with no subscriber is not kept for later ones; only
        // postSticky retains events.
        EventBus.getDefault().post(event);
    }

    /**------------------------------------视频播放相关的消息事件 ---------------------------------------*/

    //发送视频播放状态
    public static void videoPlayStateEvent(int index, int status){
        postEvent(new VideoPlayStateEvent(index, status));
    }
    //发送所有视频播放状态
    public static void allVideoPlayStateEvent(boolean fastPlay){
        postEvent(new AllVideoPlayStateEvent(fastPlay));
    }
    /**
     * The three overloads build the same event type through different constructors, and the
     * constructor chosen decides which fields the receiver finds set.
     */
    public static void videoPlayLiveQuickEvent(int index){
        postEvent(new VideoPlayLiveQuickEvent(index));
    }
    public static void videoPlayLiveQuickEvent(int index, int streamType){
        postEvent(new VideoPlayLiveQuickEvent(index,streamType));
    }
    public static void videoPlayLiveQuickEvent(int index, boolean enableFilterParams){
        postEvent(new VideoPlayLiveQuickEvent(index, enableFilterParams));
    }
    //isAllMiddleView 是否全部窗口放大
    public static void sendMiddleViewEvent(int isAllMiddleView){
        postEvent(new MiddleViewEvent(isAllMiddleView));
    }
    public static void sendMiddleViewEvent(int isAllMiddleView, int index){
        postEvent(new MiddleViewEvent(isAllMiddleView, index));
    }
    //刷新视频窗口状态
    public static void videoWindowStateRefreshEvent(int windowMode){
        postEvent(new VideoWindowStateRefreshEvent(windowMode));
    }
    //快速播放录像
    public static void videoPlayBackQuickEvent(int index){
        postEvent(new VideoPlayBackQuickEvent(index));
    }
    public static void videoPlayBackQuickEvent(int index, int streamType){
        postEvent(new VideoPlayBackQuickEvent(index, streamType));
    }

    /**设置播放登录情况*/
    public static void setLoginResultEvent(int succ){
        postEvent(new LoginResultEvent(succ));
    }

    /**设置全景模式*/
    public static void setPanoramicEvent(int panoramic){
        postEvent(new PanoramicEvent(panoramic));
    }
    //设置控制权
    public static void setPTZRootEvent(int hasCMotrolPtz){
        postEvent(new PTZRootEvent(hasCMotrolPtz));
    }
    /**
     * This is a plain post, so only subscribers registered at this moment see the preset event.
     */
    public static void setPTZPresetEvent(PTZPresetEvent event){
        postEvent(event);
    }
    public static void setPTZTourEvent(PTZTourEvent event){
        postEvent(event);
    }
    public static void setPTZPresetStickEvent(PTZPresetEvent event){
        // The bus keeps this latest PTZPresetEvent, replacing any earlier one. It hands the event
        // to subscribers that later register for sticky delivery, until removeStickEvent clears
        // it.
        EventBus.getDefault().postSticky(event);
    }
    public static <T> T  getStickEvent(Class<T> eventType){
        // Returns the retained sticky event of exactly this class, or null when none has been
        // posted or it was removed.
        return EventBus.getDefault().getStickyEvent(eventType);
    }
    public static void removeStickEvent(Object event)
    {
        // The bus removes the sticky entry only if it still equals the given event. Passing an
        // older instance after a newer postSticky leaves the newer one in place.
        EventBus.getDefault().removeStickyEvent(event);
    }
    //设置电子
    public static void  setElectronicEvent(int state){
        // Same effect as postEvent; it just calls the default bus directly.
        EventBus.getDefault().post(new ElectronicEvent(state));
    }
    public static void  setVideoScaleEvent(int windowIndex, float viewScale){
        EventBus.getDefault().post(new VideoScaleEvent(windowIndex,viewScale));
    }



    /**------------------------------------ 鱼眼模式消息 ---------------------------------------*/
    //设置鱼眼模式是否打开
    public static void setFishPanormaicOpenEvent(boolean open){
        postEvent(new FishPanormaicOpenEvent(open));
    }





    /**------------------------------------ 剪切画面消息 ---------------------------------------*/
    public static void setScaleEnableScrollEvent(boolean enable){
        postEvent(new VideoRollEnableEvent(enable));
    }


    /**------------------------------------ 全部关闭消息 ---------------------------------------*/
    public static void closeAllEvent(int executionProcess){
        postEvent(new CloseAllEvent(executionProcess));
    }

    /**------------------------------------进到PTZ的状态---------------------------------------------*/
    public static void ptzModeEvent(boolean isPtzModel){
        postEvent(new PTZModeEvent(isPtzModel));
    }

    /**
     * Unlike setPTZRootEvent, this fills the event through its two-argument constructor and so
     * also carries a state value.
     */
    public static void setPtzRootEvent(int state, int hasCMotrolPtz){
        postEvent(new PTZRootEvent(state,hasCMotrolPtz));
    }

    public static void closeAllChannelEvent(int state){
        postEvent(new CloseAllChannelEvent(state));
    }

    /**------------------------------------发送对讲关闭消息---------------------------------------------*/
    public static void sendLiveIntercomStateCloseEvent(){
        // The constructor gets 0 and setIntercomState sets 0 again, so subscribers receive an
        // intercom state of 0, the value this method uses for the close notice.
        LiveIntercomStateEvent event  = new LiveIntercomStateEvent(0);
        event.setIntercomState(0);
        EventBusUtils.postEvent(event);
    }


    /**------------------------------------通知同步当前的窗体状态 ---------------------------------------*/
    public static void videoSyncCurrentStateEvent(){
        // Reuses the window-refresh event with windowMode 4 as the sync request, so subscribers to
        // VideoWindowStateRefreshEvent must handle 4 as that case.
        videoWindowStateRefreshEvent(4);
    }

    /**------------------------------------ 发送事件信息 ---------------------------------------*/
    public static void sendDeviceToFlutterEvent(int channelNum){
        postEvent(new DeviceToFlutterEvent(channelNum));

    }

    /**
     * 发送面板操作消息
     */
    public static void sendPanelOperateEvent(int msg){
        postEvent(new PanelOperateEvent(msg));
    }

    /**
     * 发送设备预览方式消息
     * @param msg DeviceMethod实时预览方式
     */
    public static void deviceMethodEvent(int msg){
        postEvent(new DeviceMethodEvent(msg));
    }
}
