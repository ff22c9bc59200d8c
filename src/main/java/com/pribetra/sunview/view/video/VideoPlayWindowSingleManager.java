/*
 * Holds one process-wide set of state for the video screen: the pager of play windows, which cell
 * is selected, the panels built for portrait and landscape layouts, and flags and lists that say
 * which panels are open and what the current device supports. Each get...(Context) panel method
 * builds its panel on the first call and returns that same object afterwards, until release() or
 * releasePanel() drops the reference. getPlayWindow() and getCurrentVideoStatus() read the
 * selected cell through the pager, so they return a window or status only after setGridViewPager
 * has been called. release() puts every field back to its reset value, removes a stored sticky
 * preset event and unselects the bottom menu items of the live and playback menu configuration,
 * ready for the next screen session.
 */
package com.pribetra.sunview.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.bean.custom.LiveMenu;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.custom.PlayBackMenu;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.video.LightParamBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.DraggableGridViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayWindowSingleManager {
    /**
     * Pager whose children are the play windows. getPlayWindow casts child number
     * mSelectedWindowIndex to VideoPlayWindow, so a child of any other type makes that cast throw
     * ClassCastException.
     */
    private DraggableGridViewPager mGridViewPager;
    private ArrayAdapter<DeviceInfos> mAdapter;
    /**
     * Index into mGridViewPager's children. Nothing here checks it against the child count.
     */
    private int mSelectedWindowIndex;
    /**
     * Cached panels. Each is built by its getter on first use and set to null by release().
     * Portrait and landscape variants are held in separate fields, so both can exist at the same
     * time.
     */
    private VideoLiveMoreQuickOperator mLiveMoreQuickOperator;
    private VideoLivePtzRootPanel mLivePtzRootPanel;
    private VideoPlayBackMoreQuickOperator mPlayBackMoreQuickOperator;
    private VideoLivePtzPresetPanel mPtzPresetPanel;
    private CustomTypefaceTextView horizontalBackArrow;
    private VideoLiveImagePanel mLiveImagePanel;
    private VideoLiveHorizontalQuickTool mLiveHorizontalQuickTool;
    private VideoLiveHorizontalMiddleView mLiveHorizontalMiddleView;
    private VideoLiveHorizontalImage mHorizontalImage;
    private VideoLiveHorizontalPtzRootPanel mHorizontalPtzRootPanel;
    private MainVideoVerticalMiddleView mMiddleView;
    private VideoFishVertical mFishVertical;
    private VideoFishHorizontal mFishHorizontal;
    /**
     * Open and origin flags that callers set and read through the accessors below. They start
     * false, and release() sets each one back to false.
     */
    private boolean presetPanelFromPtz = false;
    private boolean tourPanelFromPtz = false;
    private boolean ptzPresetOpen = false;
    private boolean ptzTourOpen = false;
    private boolean ptzPanelOpen = false;
    private boolean ioControlOpen = false;
    private IoControlVerticalPanel mIoControlVerticalPanel;
    private IoControlHorizontalPanel mIoControlHorizontalPanel;
    /**
     * Starts at the int default of 0, but release() sets it to 1, so every session after the first
     * starts with 1.
     */
    private int whiteLightParamMode;
    private LightPanel mLightPanel;
    private LightHorizontalPanel mLightHorizontalPanel;
    private VideoScreenLayout mVideoScreenLayout;
    private VideoPanoramicPanel videoPanoramicPanel;
    private VideoPanoramicHorizontalPanel videoHorizontalPanoramicPanel;
    private VideoLiveHorizontalPtzPresetPanel mPtzHorizontalPtzPresetPanel;
    /**
     * setLightParamList replaces this list object rather than copying into it. After such a call,
     * release() clears the caller's own list.
     */
    private List<LightParamBean> lightParamList = new ArrayList<>();
    private boolean isLightOpen = false;
    private int lightPanelSelectItem = 0;
    private boolean isCloseAll = false;
    /**
     * Starts at 0, and release() sets it to 1.
     */
    private int multiSplitScreen;

    /**
     * Replaced by reference in setOperatorMenuList, so release() then empties the list object the
     * caller passed in.
     */
    private List<OperatorToolBean> operatorMenuList = new ArrayList<>();

    /**
     * release() swaps in a new PresetList instead of emptying this one, so a reference taken
     * earlier through getPtzPresetList keeps its entries.
     */
    private PresetList mPtzPresetList = new PresetList();

    private boolean isPtzPresetDeleteMode = false;

    private boolean ptzAbility = false;

    private boolean ptzWiperAbility = false;

    /**
     * getMoreTools and playLimit both start true, and release() restores true.
     */
    private boolean getMoreTools = true;

    private boolean playLimit = true;

    /**
     * Starts at -1, but release() sets it to 0, so later sessions start with 0 rather than -1.
     */
    private int mIntercomCapability = -1;

    private VideoLivePtzTourPanel mPtzTourPanel;
    private VideoLivePtzTourPanel mPtzTourHorizontalPanel;

    private boolean mLiveOrPlayback = false;
    private boolean isShowScreenUI = false;


    /**
     * Returns the singleton to its reset state. It empties and drops the pager, drops every cached
     * panel so the next getter builds a new one with the Context it is given, and resets flags,
     * lists and counters. It also clears menu selection held in the CustomConfigureManager
     * configuration.
     */
    public void release() {
        // The pager's children are removed before the reference is dropped, so the play windows
        // are detached from it.
        if (mGridViewPager != null) {
            mGridViewPager.removeAllViews();
            mGridViewPager = null;
        }
        mAdapter = null;

        mLiveMoreQuickOperator = null;
        mLivePtzRootPanel = null;
        mPlayBackMoreQuickOperator = null;
        mLiveHorizontalQuickTool = null;
        mPtzPresetPanel = null;
        horizontalBackArrow = null;
        mLiveImagePanel = null;
        mLiveHorizontalMiddleView = null;
        mMiddleView = null;
        mHorizontalImage = null;
        mHorizontalPtzRootPanel = null;
        mFishVertical = null;
        mFishHorizontal = null;

        mIoControlVerticalPanel = null;
        mIoControlHorizontalPanel = null;
        videoPanoramicPanel = null;
        videoHorizontalPanoramicPanel = null;
        mPtzHorizontalPtzPresetPanel = null;
        ptzPresetOpen = false;
        presetPanelFromPtz = false;
        ptzTourOpen = false;
        tourPanelFromPtz = false;
        ptzPanelOpen = false;
        ioControlOpen = false;
        // whiteLightParamMode, multiSplitScreen and mIntercomCapability are reset to 1, 1 and 0,
        // which are the values a second session starts from, not the field initializers.
        whiteLightParamMode = 1;
        mLightPanel = null;
        mLightHorizontalPanel = null;
        mVideoScreenLayout = null;
        isLightOpen = false;
        // clear() empties whichever list object is held at this point, possibly the one a caller
        // passed to setLightParamList.
        lightParamList.clear();
        lightPanelSelectItem = 0;
        isCloseAll = false;
        multiSplitScreen = 1;
        mIntercomCapability = 0;

        operatorMenuList.clear();

        // A new PresetList is created here instead of clearing the held one.
        mPtzPresetList = new PresetList();

        isPtzPresetDeleteMode = false;

        ptzAbility = false;

        ptzWiperAbility = false;

        getMoreTools = true;

        playLimit = true;

        mPtzTourPanel = null;
        mPtzTourHorizontalPanel = null;
        // Looks up a stored sticky PTZPresetEvent and removes it if present, so it does not carry
        // into the next session.
        PTZPresetEvent event = EventBusUtils.getStickEvent(PTZPresetEvent.class);
        if(event != null){
            EventBusUtils.removeStickEvent(event);
        }
        mLiveOrPlayback = false;
        isShowScreenUI = false;

        // Unselects every bottom menu item of the configured live menu. Each level of the chain
        // (the menu, its sub style, the item list) may be null, and the pass stops quietly at the
        // first null.
        LiveMenu liveMenu = CustomConfigureManager.getInstant().getLiveMenu();
        if(liveMenu != null){
            LiveMenu.SubStyle subStyle = liveMenu.getSub_style();
            if(subStyle != null){
                List<MenuItem> menuItems = subStyle.getItemBottomMenus();
                if( menuItems != null){
                    for(int i = 0 ; i < menuItems.size() ; i++){
                        menuItems.get(i).setSelect(false);
                    }

                }
            }
        }

        // The same unselecting pass for the playback menu's bottom items, with the same null
        // checks at each level.
        PlayBackMenu backMenu = CustomConfigureManager.getInstant().getPlayBackMenu();
        if(backMenu != null){
            PlayBackMenu.SubStyle subStyle = backMenu.getSub_style();
            if(subStyle != null){
                List<MenuItem> menuItems = subStyle.getItemBottomMenus();
                if(menuItems != null){

                    for(int i = 0 ; i < menuItems.size() ; i++){
                        menuItems.get(i).setSelect(false);
                    }

                }
            }
        }
    }

    /**
     * Private, so the only instance is the one HOLDER creates.
     */
    private VideoPlayWindowSingleManager() {

    }

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, once, on the first
     * getInstance() call, not when the outer class loads.
     */
    private static class HOLDER{
        private static final  VideoPlayWindowSingleManager INSTANCE = new VideoPlayWindowSingleManager();
    }

    public static VideoPlayWindowSingleManager getInstance(){
        return HOLDER.INSTANCE;
    }


    /**
     * Returns the pager child at mSelectedWindowIndex, cast to VideoPlayWindow, or null when no
     * pager is set. For example, with four windows and an index of 2, the third child is returned.
     */
    public VideoPlayWindow getPlayWindow() {
        if (mGridViewPager != null) {
            return (VideoPlayWindow) mGridViewPager.getChildAt(mSelectedWindowIndex);
        }
        return null;
    }

    public DraggableGridViewPager getGridViewPager() {
        return mGridViewPager;
    }

    public void setGridViewPager(DraggableGridViewPager mGridViewPager) {
        this.mGridViewPager = mGridViewPager;
    }

    public ArrayAdapter<DeviceInfos> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ArrayAdapter<DeviceInfos> mAdapter) {
        this.mAdapter = mAdapter;
    }

    public int getSelectedWindowIndex() {
        return mSelectedWindowIndex;
    }

    public void setSelectedWindowIndex(int mSelectedWindowIndex) {
        this.mSelectedWindowIndex = mSelectedWindowIndex;
    }

    /**
     * Lazy getter. The Context passed on the first call is the one used to build the view. Later
     * calls ignore their argument until release() clears the field. The other panel getters below
     * follow the same pattern.
     */
    public MainVideoVerticalMiddleView getMiddleView(Context context) {
        if (mMiddleView == null) {
            mMiddleView = new MainVideoVerticalMiddleView(context);
        }
        return mMiddleView;
    }

    public VideoLiveMoreQuickOperator getLiveMoreQuickOperator(Context context) {
        if (mLiveMoreQuickOperator == null) {
            mLiveMoreQuickOperator = new VideoLiveMoreQuickOperator(context);
        }
        return mLiveMoreQuickOperator;
    }

    public VideoLivePtzRootPanel getLivePtzRootPanel(Context context) {
        if (mLivePtzRootPanel == null) {
            mLivePtzRootPanel = new VideoLivePtzRootPanel(context);
        }
        return mLivePtzRootPanel;
    }

    public VideoLiveImagePanel getLiveImagePanel(Context context) {
        if (mLiveImagePanel == null) {
            mLiveImagePanel = new VideoLiveImagePanel(context);
        }
        return mLiveImagePanel;
    }

    public VideoLivePtzPresetPanel getPtzPresetPanel(Context context) {
        if (mPtzPresetPanel == null) {
            mPtzPresetPanel = new VideoLivePtzPresetPanel(context);
        }
        return mPtzPresetPanel;
    }

    public VideoLiveHorizontalPtzPresetPanel getHorizontalPtzPresetPanel(Context context) {
        if (mPtzHorizontalPtzPresetPanel == null) {
            mPtzHorizontalPtzPresetPanel = new VideoLiveHorizontalPtzPresetPanel(context);
        }
        return mPtzHorizontalPtzPresetPanel;
    }

    public VideoLivePtzTourPanel getPtzTourPanel(Context context) {
        if (mPtzTourPanel == null) {
            mPtzTourPanel = new VideoLivePtzTourPanel(context);
        }
        return mPtzTourPanel;
    }

    /**
     * The landscape tour panel uses the same class as the portrait one. It is built through the
     * two-argument constructor with false and cached in its own field.
     */
    public VideoLivePtzTourPanel getPtzTourHorizontalPanel(Context context){
        if (mPtzTourHorizontalPanel == null) {
            mPtzTourHorizontalPanel = new VideoLivePtzTourPanel(context,false);
        }
        return mPtzTourHorizontalPanel;
    }

    /**
     * On creation the panel is also given a generated view id. Because it is assigned only once,
     * the id stays the same for as long as the panel is cached.
     */
    public VideoPlayBackMoreQuickOperator getPlayBackMoreQuickOperator(Context context) {
        if (mPlayBackMoreQuickOperator == null) {
            mPlayBackMoreQuickOperator = new VideoPlayBackMoreQuickOperator(context);
            mPlayBackMoreQuickOperator.setId(View.generateViewId());
        }
        return mPlayBackMoreQuickOperator;
    }

    public VideoLiveHorizontalQuickTool getLiveHorizontalQuickTool(Context context) {
        if (mLiveHorizontalQuickTool == null) {
            mLiveHorizontalQuickTool = new VideoLiveHorizontalQuickTool(context);
            mLiveHorizontalQuickTool.setId(View.generateViewId());
        }
        return mLiveHorizontalQuickTool;
    }

    public VideoLiveHorizontalImage getHorizontalImage(Context context) {
        if (mHorizontalImage == null) {
            mHorizontalImage = new VideoLiveHorizontalImage(context);
            mHorizontalImage.setId(View.generateViewId());
        }
        return mHorizontalImage;
    }

    /**
     * Builds the round back button once. It gets an oval background in the colour info's text2
     * value, the back glyph from R.string.ttf_nav_back, centred text in the content1 colour, and a
     * click listener tied to the Activity passed on that first call.
     */
    public CustomTypefaceTextView getHorizontalBackArrow(Activity context) {
        if (horizontalBackArrow == null) {
            horizontalBackArrow = new CustomTypefaceTextView(context);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(GradientDrawable.OVAL);
            gradientDrawable2.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            horizontalBackArrow.setBackground(gradientDrawable2);
            horizontalBackArrow.setText(UIUtils.getString(R.string.ttf_nav_back));
            horizontalBackArrow.setTextSize(SizeUtils.sp2px(8f));
            horizontalBackArrow.setGravity(Gravity.CENTER);
            horizontalBackArrow.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            horizontalBackArrow.setOnClickListener(v -> {
                // Clears FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS
                // through clearFlags, then requests portrait orientation.
                WindowManager.LayoutParams attr = context.getWindow().getAttributes();
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                context.getWindow().setAttributes(attr);
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            });
        }
        return horizontalBackArrow;
    }

    public VideoLiveHorizontalMiddleView getLiveHorizontalMiddleView(Context context) {
        if (mLiveHorizontalMiddleView == null) {
            mLiveHorizontalMiddleView = new VideoLiveHorizontalMiddleView(context);
        }
        return mLiveHorizontalMiddleView;
    }

    public VideoLiveHorizontalPtzRootPanel getHorizontalPtzRootPanel(Context context) {
        if (mHorizontalPtzRootPanel == null) {
            mHorizontalPtzRootPanel = new VideoLiveHorizontalPtzRootPanel(context);
        }
        return mHorizontalPtzRootPanel;
    }

    public VideoFishVertical getFishVertical(Context context) {
        if (mFishVertical == null) {
            mFishVertical = new VideoFishVertical(context);
        }
        return mFishVertical;
    }

    public VideoFishHorizontal getFishHorizontal(Context context) {
        if (mFishHorizontal == null) {
            mFishHorizontal = new VideoFishHorizontal(context);
        }
        return mFishHorizontal;
    }

    public boolean isPresetPanelFromPtz() {
        return presetPanelFromPtz;
    }

    public void setPresetPanelFromPtz(boolean presetPanelFromPtz) {
        this.presetPanelFromPtz = presetPanelFromPtz;
    }

    public void setTourPanelFromPtz(boolean tourPanelFromPtz) {
        this.tourPanelFromPtz = tourPanelFromPtz;
    }

    public boolean isTourPanelFromPtz() {
        return tourPanelFromPtz;
    }

    public IoControlVerticalPanel getIoControlVerticalPanel(Context context) {
        if (mIoControlVerticalPanel == null) {
            mIoControlVerticalPanel = new IoControlVerticalPanel(context);
        }
        return mIoControlVerticalPanel;
    }

    public IoControlHorizontalPanel getIoControlHorizontalPanel(Context context) {
        if (mIoControlHorizontalPanel == null) {
            mIoControlHorizontalPanel = new IoControlHorizontalPanel(context);
        }
        return mIoControlHorizontalPanel;
    }

    public VideoPanoramicPanel getVideoPanoramicPanel(Context context) {
        if (videoPanoramicPanel == null) {
            videoPanoramicPanel = new VideoPanoramicPanel(context);
        }
        return videoPanoramicPanel;
    }

    public VideoPanoramicHorizontalPanel getVideoHorizontalPanoramicPanel(Context context) {
        if (videoHorizontalPanoramicPanel == null) {
            videoHorizontalPanoramicPanel = new VideoPanoramicHorizontalPanel(context);
        }
        return videoHorizontalPanoramicPanel;
    }

    /**
     * Unlike the other getters, an existing layout is updated rather than returned as it was. For
     * example, a first call with 4 builds a layout for 4, and a later call with 9 calls
     * setScreenNum(9) on that same object.
     */
    public VideoScreenLayout getvideoScreenLayout(Context context, int screenNum) {
        Log.e("", "getvideoScreenLayout: " + screenNum);
        if (mVideoScreenLayout == null) {
            mVideoScreenLayout = new VideoScreenLayout(screenNum, context);
        } else {
            mVideoScreenLayout.setScreenNum(screenNum);
        }
        return mVideoScreenLayout;
    }

    public void setPtzPresetOpen(boolean ptzPresetOpen) {
        this.ptzPresetOpen = ptzPresetOpen;
    }

    public boolean isPtzPresetOpen() {
        return ptzPresetOpen;
    }

    public void setPtzTourOpen(boolean ptzTourOpen) {
        this.ptzTourOpen = ptzTourOpen;
    }

    public boolean isPtzTourOpen() {
        return ptzTourOpen;
    }

    public boolean isPtzPanelOpen() {
        return ptzPanelOpen;
    }

    public void setPtzPanelOpen(boolean ptzPanelOpen) {
        this.ptzPanelOpen = ptzPanelOpen;
    }

    public boolean isIoControlOpen() {
        return ioControlOpen;
    }

    public void setIoControlOpen(boolean ioControlOpen) {
        this.ioControlOpen = ioControlOpen;
    }

    public int getWhiteLightParamMode() {
        return whiteLightParamMode;
    }

    public void setWhiteLightParamMode(int whiteLightParamMode) {
        this.whiteLightParamMode = whiteLightParamMode;
    }

    public LightPanel getLightPanel(Context context) {
        if (mLightPanel == null) {
            mLightPanel = new LightPanel(context);
        }
        return mLightPanel;
    }

    public LightHorizontalPanel getLightHorizontalPanel(Context context) {
        if (mLightHorizontalPanel == null) {
            mLightHorizontalPanel = new LightHorizontalPanel(context);
        }
        return mLightHorizontalPanel;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it are seen by every
     * other user of this singleton.
     */
    public List<LightParamBean> getLightParamList() {
        return lightParamList;
    }

    /**
     * Stores the given list by reference. A later release() clears this same object.
     */
    public void setLightParamList(List<LightParamBean> lightParamBeans) {
        this.lightParamList = lightParamBeans;
    }

    public boolean isLightOpen() {
        return isLightOpen;
    }

    public void setLightOpen(boolean openLight) {
        isLightOpen = openLight;
    }

    public int getLightPanelSelectItem() {
        return lightPanelSelectItem;
    }

    public void setLightPanelSelectItem(int selectItem) {
        this.lightPanelSelectItem = selectItem;
    }

    public boolean isCloseAll() {
        return isCloseAll;
    }

    public void setCloseAll(boolean closeAll) {
        isCloseAll = closeAll;
    }

    public int getMultiSplitScreen() {
        return multiSplitScreen;
    }

    public void setMultiSplitScreen(int multiSplitScreen) {
        this.multiSplitScreen = multiSplitScreen;
    }

    public List<OperatorToolBean> getOperatorMenuList() {
        return operatorMenuList;
    }

    /**
     * Stores the caller's list by reference, just like setLightParamList.
     */
    public void setOperatorMenuList(List<OperatorToolBean> toolBeans) {
        this.operatorMenuList = toolBeans;
    }

    public PresetList getPtzPresetList() {
        return mPtzPresetList;
    }

    public void setPtzPresetList(PresetList list){
        mPtzPresetList = list;
    }

    public boolean isPtzPresetDeleteMode() {
        return isPtzPresetDeleteMode;
    }

    public void setPtzPresetDeleteMode(boolean ptzPresetDeleteMode) {
        isPtzPresetDeleteMode = ptzPresetDeleteMode;
    }

    public boolean isPtzAbility() {
        return ptzAbility;
    }

    public void setPtzAbility(boolean ptzAbility) {
        this.ptzAbility = ptzAbility;
    }

    /**
     * Drops only the two panoramic panels, so the next panoramic getters build new ones. All other
     * cached panels and flags are kept.
     */
    public void releasePanel(){
        videoPanoramicPanel = null;
        videoHorizontalPanoramicPanel = null;
    }

    /**
     * Asks the selected play window for its status, or returns 0 when getPlayWindow() gives null,
     * for example when no pager has been set.
     */
    public int getCurrentVideoStatus() {
        VideoPlayWindow window = getPlayWindow();
        if (window != null) {
            return window.getVideoStatus();
        }
        return 0;
    }

    public boolean isGetMoreTools() {
        return getMoreTools;
    }

    public void setGetMoreTools(boolean getMoreTools) {
        this.getMoreTools = getMoreTools;
    }

    public boolean isPlayLimit() {
        return playLimit;
    }

    public void setPlayLimit(boolean playLimit) {
        this.playLimit = playLimit;
    }

    public boolean isPtzWiperAbility() {
        return ptzWiperAbility;
    }

    public void setPtzWiperAbility(boolean ptzWiperAbility) {
        this.ptzWiperAbility = ptzWiperAbility;
    }

    public int getIntercomCapability() {
        return mIntercomCapability;
    }

    public void setIntercomCapability(int intercomCapability) {
        mIntercomCapability = intercomCapability;
    }

    public boolean isLiveOrPlayback() {
        return mLiveOrPlayback;
    }

    public void setLiveOrPlayback(boolean mLiveOrPlayback) {
        this.mLiveOrPlayback = mLiveOrPlayback;
    }

    public boolean isShowScreenUI() {
        return isShowScreenUI;
    }

    public void setShowScreenUI(boolean showScreenUI) {
        isShowScreenUI = showScreenUI;
    }
}
