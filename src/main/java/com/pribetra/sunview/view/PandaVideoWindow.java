/*
 * A video tile for one device channel. It inflates a layout holding a live surface, a refresh
 * icon, a progress bar, a camera info text and an edge view, and hands all stream work to a
 * PandaoDeviceWindowPre presenter keyed by device id and channel id. Callers first call initPlayer
 * to store the device and channel and bind the surface, then call openVideo or stopVideo; tapping
 * the refresh icon also calls openVideo. Connection results come back through ChangeVideoStatus,
 * which sets mVideoStatus, switches which views are visible and forwards some codes to a
 * PandaVideoPlayListener. Most other public methods pass the stored ids straight to the presenter.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.PandaDeviceActivity;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.EventInfo;
import com.pribetra.sunview.mvp.presenter.PandaoDeviceWindowPre;
import com.pribetra.sunview.mvp.view.PandaDeviceWindowInterfase;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import java.lang.ref.WeakReference;

public class PandaVideoWindow extends RelativeLayout implements PandaDeviceWindowInterfase {

    /**
     * Set by setPandaVideoPlayListener and may stay null, so ChangeVideoStatus checks it before
     * each forward.
     */
    private PandaVideoPlayListener mLiveVideoPlayListener;
    /**
     * Context held weakly; initView and focuseWindow read it back through get().
     */
    private WeakReference<Context> contextWeakReference;
    private PandaoDeviceWindowPre pandaoDeviceWindowPre;
    public LiveVideoSurface mLiveVideoSurface;
    private ImageView panda_video_fresh;
    /**
     * Read through getVideoStatus; in this class initPlayer sets 11 and ChangeVideoStatus sets 13
     * or 15.
     */
    public int mVideoStatus = 11;
    private ProgressBar panda_videowindow_progress;
    private DeviceInfo mDeiviceInfo;
    private DeviceInfo.Channels mChannel;
    /**
     * Folder under Util.rootPath handed to the presenter for the channel in initPlayer.
     */
    private String detectFaceImgPath = Util.rootPath + "/ChannelIcon/";
    private TextView panda_info_camera_tv;
    private TextView panda_video_edge;
    /**
     * Pool that ChangeVideoStatus uses to run the delayed image adjustment call off the caller's
     * thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Quality that openVideo passes to the presenter; setQuality replaces it and getQuality reads
     * it.
     */
    private int mVideoQuality = 2;

    public PandaVideoWindow(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the weak context must be set before initView inflates through it, and
     * initViewListener needs the refresh icon that initView looks up.
     */
    public PandaVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<Context>(context);
        pandaoDeviceWindowPre = new PandaoDeviceWindowPre(null, context);
        initView();
        initViewListener();
    }

    /**
     * Inflates the layout, keeps references to its five child views and adds the inflated root to
     * this layout.
     */
    private void initView() {
        View view = ((LayoutInflater) contextWeakReference.get().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.panda_video_window, null);
        mLiveVideoSurface = (LiveVideoSurface) view.findViewById(R.id.panda_video_surface);
        panda_video_fresh = (ImageView) view.findViewById(R.id.panda_video_fresh);
        panda_videowindow_progress = (ProgressBar) view.findViewById(R.id.panda_videowindow_progress);
        panda_info_camera_tv = (TextView) view.findViewById(R.id.panda_info_camera_tv);
        panda_video_edge = (TextView) view.findViewById(R.id.panda_video_edge);
        addView(view);
        
    }
    
    public void initViewListener(){
        panda_video_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo();
            }
        });
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }

    /**
     * Stores the device and channel and, for a channel whose status is not 0, binds the surface
     * and the face image folder in the presenter; every path returns 0. Null arguments hide both
     * the surface and the refresh icon and leave any earlier device and channel stored. A status
     * of 0 shows only the refresh icon and skips the presenter, but the fields are still updated
     * first.
     */
    public int initPlayer(final DeviceInfo deviceInfo, final DeviceInfo.Channels channels) {
        if (deviceInfo == null||channels==null) {
            mLiveVideoSurface.setVisibility(View.GONE);
            panda_video_fresh.setVisibility(View.GONE);
            return 0;
        }
        mDeiviceInfo= new WeakReference<DeviceInfo>(deviceInfo).get();
        mChannel = new WeakReference<DeviceInfo.Channels>(channels).get();
        if (channels.getStatus()==0) {
            mLiveVideoSurface.setVisibility(View.GONE);
            panda_video_fresh.setVisibility(View.VISIBLE);
            return 0;
        }
        // Binds this window's drawing surface to the device and channel in the presenter, ahead of
        // any openVideo.
        pandaoDeviceWindowPre.initPlayer(mDeiviceInfo.getID(), mChannel.getID(),mLiveVideoSurface.sfh.getSurface());
        pandaoDeviceWindowPre.setDetecFaceImgPath(mDeiviceInfo.getID(), mChannel.getID(), detectFaceImgPath);
        mVideoStatus = 11;
        return 0;
    }

    /**
     * Only a stored channel with status 1 starts a stream: the surface and refresh icon are hidden
     * and the progress bar shown until ChangeVideoStatus reports the result. Any other status, or
     * no stored channel, shows the refresh icon instead, so a channel with status 2 passes
     * initPlayer's check but is not opened here.
     */
    public void openVideo() {
        if(mDeiviceInfo!=null&&mChannel!=null){
            if (mChannel.getStatus()==1) {
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.GONE);
                panda_videowindow_progress.setVisibility(View.VISIBLE);
                pandaoDeviceWindowPre.openVideo(mDeiviceInfo.getID(),mChannel.getID() , mVideoQuality);
            }else {
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                panda_videowindow_progress.setVisibility(View.GONE);
            }
        }else{
            mLiveVideoSurface.setVisibility(View.GONE);
            panda_video_fresh.setVisibility(View.VISIBLE);
            panda_videowindow_progress.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors openVideo: for status 1 it hides the progress bar and asks the presenter to stop,
     * leaving the surface and refresh icon as they are; otherwise it shows the refresh icon.
     */
    public void stopVideo() {
        if(mDeiviceInfo!=null&&mChannel!=null){
            if (mChannel.getStatus()==1) {
                panda_videowindow_progress.setVisibility(View.GONE);
                pandaoDeviceWindowPre.StopVideo(mDeiviceInfo.getID(),mChannel.getID());
            }else {
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                panda_videowindow_progress.setVisibility(View.GONE);
            }
        }else{
            mLiveVideoSurface.setVisibility(View.GONE);
            panda_video_fresh.setVisibility(View.VISIBLE);
            panda_videowindow_progress.setVisibility(View.GONE);
        }
    }

    public String getDeviceId() {
        if (mDeiviceInfo!=null) {
            return mDeiviceInfo.getID();
        }
        return null;
    }

    /**
     * Returns -1 when no channel is stored.
     */
    public int getChannelId() {
        if (mChannel!=null) {
            return mChannel.getID();
        }
        return -1;
    }


    /**
     * Maps an event's return result to status and view changes; a null event, or a code not listed
     * below, changes nothing.
     */
    public void ChangeVideoStatus(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        int status = eventInfo.getReturnResult();
        switch (status) {
            case 101://设备视频连接失败
                mVideoStatus = 15;
                panda_videowindow_progress.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                break;
            case 100://设备视频连接已连接
                mVideoStatus = 13;
                panda_video_fresh.setVisibility(View.GONE);
                panda_videowindow_progress.setVisibility(View.GONE);
                mLiveVideoSurface.setVisibility(View.VISIBLE);
                // On the pool thread this waits 150 ms, then calls initImageAdjustValue for the
                // stored ids; an interrupt during the wait skips that call.
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(150);
                            initImageAdjustValue();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            // Same status as 101, but this code also hides the surface.
            case 102:
                mVideoStatus = 15;
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                panda_videowindow_progress.setVisibility(View.GONE);
                break;
            // Codes 104 and 105 only show the refresh icon and leave the surface and progress bar
            // as they were.
            case 104:
                mVideoStatus = 15;
                panda_video_fresh.setVisibility(View.VISIBLE);
                break;
            case 105:
                mVideoStatus = 15;
                panda_video_fresh.setVisibility(View.VISIBLE);
                break;
            // Codes 113 to 116 change no views or status; each is passed unchanged to the listener
            // when one is set.
            case 113:
                if (mLiveVideoPlayListener != null){
                    mLiveVideoPlayListener.ioAlarm(113);
                }
                break;

            case 114:
                if (mLiveVideoPlayListener != null){
                    mLiveVideoPlayListener.ioAlarm(114);
                }
                break;

            case 115:
                if (mLiveVideoPlayListener != null){
                    mLiveVideoPlayListener.ioAlarm(115);
                }
                break;

            case 116:
                if (mLiveVideoPlayListener != null){
                    mLiveVideoPlayListener.ioAlarm(116);
                }
                break;
            // Leaves mVideoStatus unchanged and shows the no-privilege text in the camera info
            // view alongside the refresh icon.
            case 200:
                panda_videowindow_progress.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                panda_info_camera_tv.setVisibility(View.VISIBLE);
                panda_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));
                break;
        }
    }

    /**
     * The presenter gets the ids passed in rather than the stored ones, while the quality is kept
     * for the next openVideo on this window.
     */
    public void setQuality(String deviceId, int channelId, int quality) {
        mVideoQuality = quality;
        pandaoDeviceWindowPre.setQuality(deviceId, channelId, quality);
    }

    //根据是否选中切换窗口边框
    public void focuseWindow(final boolean pIsSelect) {
        ((PandaDeviceActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread posted by focuseWindow, so focuseWindow may be called from
                // any thread; posting needs the window's context to be a PandaDeviceActivity that
                // is still reachable.
                if (pIsSelect) {
                    panda_video_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
                }else {
                    panda_video_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
                }
            }
        });
    }

    public int getQuality() {
        return mVideoQuality;
    }

    /**
     * This and the presenter calls below, down to initImageAdjustValue, dereference the stored
     * device and channel, so they need an earlier initPlayer with non-null arguments.
     */
    public int getStreamNumber() {
        return pandaoDeviceWindowPre.getStreamNumber(mDeiviceInfo.getID(),mChannel.getID());
    }

    public int getDeviceAlarmNum() {
        return pandaoDeviceWindowPre.getDeviceAlarmNum(mDeiviceInfo.getID(),mChannel.getID());
    }

    public int controlAlarmOutPut(int num, int status, int time) {
        return pandaoDeviceWindowPre.controlAlarmOutPut(mDeiviceInfo.getID(),mChannel.getID(), num, status, time);
    }

    public void setPandaVideoPlayListener(PandaVideoPlayListener liveVideoPlayListener) {
        this.mLiveVideoPlayListener = liveVideoPlayListener;
    }

    public DeviceInfo getDeviceInfo(){
        return mDeiviceInfo;
    }

    /**
     * Unlike the calls around it, this checks for a stored device and channel and returns -1
     * without asking the presenter; it queries with channel -1 and the value 4 instead of the
     * stored channel id.
     */
    public int getDeviceHasLimit() {
        if (mDeiviceInfo!=null&&mChannel!=null) {
            return pandaoDeviceWindowPre.getDeviceHasLimit(mDeiviceInfo.getID(), -1, 4);
        }
        return -1;
    }

    public String getSensorParam() {
        return pandaoDeviceWindowPre.getSensorParam(mDeiviceInfo.getID(),mChannel.getID());
    }

    public int setSensorParam(String paramString) {
        return pandaoDeviceWindowPre.setSensorParam(mDeiviceInfo.getID(),mChannel.getID(),paramString);
    }

    public void setImageAdjustModeAndValue(int type, int value) {
        pandaoDeviceWindowPre.setImageAdjustModeAndValue(mDeiviceInfo.getID(),mChannel.getID(),type, value);

    }

    public void saveImageAdjustParam(int param, int param1, int param2, int param3) {
        pandaoDeviceWindowPre.saveImageAdjustParam(mDeiviceInfo.getID(),mChannel.getID(),param, param1, param2, param3);
    }
    /**
     * Also called from the pool thread that ChangeVideoStatus starts on code 100, so it can run
     * off the UI thread.
     */
    public void initImageAdjustValue() {
        pandaoDeviceWindowPre.initImageAdjustValue(mDeiviceInfo.getID(),mChannel.getID());
    }

    public interface DeviceFrontEndConfigurationListener {
        void ioAlarm(int status);
    }
    /**
     * Receives codes 113 to 116 from ChangeVideoStatus.
     */
    public interface PandaVideoPlayListener {
        void ioAlarm(int status);
    }

}
