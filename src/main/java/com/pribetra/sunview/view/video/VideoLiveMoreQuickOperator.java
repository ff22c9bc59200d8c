/*
 * Drives the quick-operation panel shown during live preview: a horizontal top menu built from the
 * configured live menu, plus a paged grid of tools that the presenter loads into mRvViews. A click
 * either posts an event through EventBusUtils for other views to act on, or swaps a sub-panel
 * (image, PTZ, preset, tour, IO control, light, fisheye, panoramic) into liveMoreOperatorContent.
 * Added sub-panels are tracked in mVideoPanels so that removeAllPanel can clear them. Panel
 * instances and shared state, such as the selected play window, the close-all flag and the open
 * flags, live in the VideoPlayWindowSingleManager singleton. Event handling is limited to the
 * attached period, because the view registers with the bus in onAttachedToWindow and unregisters
 * in onDetachedFromWindow.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.EventBusBean.ActivityResumeEvent;
import com.pribetra.sunview.EventBusBean.CloseAllChannelEvent;
import com.pribetra.sunview.EventBusBean.LayoutChangeEvent;
import com.pribetra.sunview.EventBusBean.LightPanelEvent;
import com.pribetra.sunview.EventBusBean.LiveImageEvent;
import com.pribetra.sunview.EventBusBean.LivePlayQualityEvent;
import com.pribetra.sunview.EventBusBean.MiddleViewEvent;
import com.pribetra.sunview.EventBusBean.PTZPresetEvent;
import com.pribetra.sunview.EventBusBean.PTZRootEvent;
import com.pribetra.sunview.EventBusBean.PTZTourEvent;
import com.pribetra.sunview.EventBusBean.PanelOperateEvent;
import com.pribetra.sunview.EventBusBean.PlayWindowClickEvent;
import com.pribetra.sunview.EventBusBean.VideoMoreQuickEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowPlayStateEvent;
import com.pribetra.sunview.EventBusBean.VideoWindowStateRefreshEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AdapterForVideoLiveOperatorRootVP;
import com.pribetra.sunview.adapter.AdapterForVideoMoreQuick;
import com.pribetra.sunview.adapter.LiveOperatorTopPanelAdapter;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.bean.OperatorToolRvViewBean;
import com.pribetra.sunview.bean.custom.LiveMenu;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.video.LightParamBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.presenter.VideoLiveMoreQuickOperatorPre;
import com.pribetra.sunview.mvp.view.ImagePanelListener;
import com.pribetra.sunview.mvp.view.VideoLiveMoreQuickOperatorPreInterface;
import com.pribetra.sunview.utils.DialogUtil;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.LightUtils;
import com.pribetra.sunview.utils.PanoramicPanelUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Utils;
import com.pribetra.sunview.view.CustomIndicatorView;
import com.pribetra.sunview.viewmodel.PtzTourViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 直播快操作面板
 * 可进行实时视频预览过程中快速操作 PTZ、云台、对讲、 视频质量、画面布局等参数的面板
 */

public class VideoLiveMoreQuickOperator extends LinearLayout implements ImagePanelListener, VideoLiveMoreQuickOperatorPreInterface {

    private final String TAG = "VideoLiveMoreQuickOperator";
    /**
     * Context from the constructors. It is cast to AppCompatActivity for the ViewModelProvider
     * lookups, so the view must be created with an AppCompatActivity context or those paths throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Whether the tool area is expanded. Only setOpen assigns it, and setOpen also sets the top
     * adapter's expand state and the content container's visibility.
     */
    private boolean isOpen = false;
    /**
     * Pages of the tool pager, each holding its tool beans and that page's adapter. mAdapter and
     * the presenter share this same list instance, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<OperatorToolRvViewBean> mRvViews;
    /**
     * Pager adapter built over mRvViews. Notifying it redraws every tool page.
     */
    private AdapterForVideoLiveOperatorRootVP mAdapter;
    private VideoPlayWindowSingleManager mSingleManager;
    /**
     * Set the first time the tour panel opens. The tour handlers only remove it once it is
     * non-null.
     */
    private VideoLivePtzTourPanel mPtzTourPanel;
    /**
     * Fills mRvViews with tool pages and reports back through getMoreToolsDataSuccess.
     */
    private VideoLiveMoreQuickOperatorPre mOperatorPre;
    /**
     * 当前选中的窗口ID
     */
    int selectedWindow = -1;
    /**
     * Bound by ButterKnife in initView. The field is null until then, which is why the constructor
     * runs initView before initData, since initData uses it.
     */
    @BindView(R.id.vpOperatorTools)
    ViewPager2 mPager2;
    /**
     * 用于显示快速面板各个选项的图标 图片 左右切换时显示的底部指示圆点
     */
    @BindView(R.id.indicator)
    CustomIndicatorView indicatorView;

    /**
     * Top menu. Its items come from the live menu configuration and are dispatched by id in
     * initOperatorMenuRv.
     */
    @BindView(R.id.operator_menu_rv)
    RecyclerView operatorMenuRv;

    /**
     * Root of the inflated layout. It gets the configured background color, and for the US30 app
     * type the screen-layout view is inserted at its index 0.
     */
    @BindView(R.id.quickLiveRoot)
    LinearLayout quickLiveRoot;
    /**
     * 图像子面板
     */
    private VideoLiveImagePanel mLiveImagePanel;
    /**
     * ptz子面板
     */
    private VideoLivePtzRootPanel mLivePtzRootPanel;
    /**
     * ptz预置点子面板
     */
    private VideoLivePtzPresetPanel mPtzPresetPanel;
    /**
     * 当前添加到未见面板的子面板容器
     */
    private List<ViewGroup> mVideoPanels = new ArrayList<>();
    /**
     * Outer receiver for image panel progress, forwarded by onProgressChanged. It may be null.
     */
    private ImagePanelListener listener;
    /**
     * Subscription of the running light-ability fetch. It is disposed before a new fetch starts
     * and when the view detaches.
     */
    private Disposable disposable;
    /**
     * Set when detaching interrupts a light fetch, so that onAttachedToWindow can restart it
     * through onLightPanelClick.
     */
    private boolean lightFetchPending;
    private LiveOperatorTopPanelAdapter operatorTopPanelAdapter;

    /**
     * Container for the open sub-panels. setOpen switches it between VISIBLE and GONE.
     */
    @BindView(R.id.liveMoreOperatorContent)
    RelativeLayout liveMoreOperatorContent;

    /**
     * Both shorter constructors chain to the three-argument one.
     */
    public VideoLiveMoreQuickOperator(Context context) {
        this(context, null);
    }

    public VideoLiveMoreQuickOperator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The presenter must exist before initData, because initData ends in
     * getMoreToolsData, which calls it. initView must bind the views before initData touches
     * mPager2 and indicatorView.
     */
    public VideoLiveMoreQuickOperator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = new WeakReference<>(context).get();
        mSingleManager = VideoPlayWindowSingleManager.getInstance();
        mOperatorPre = new VideoLiveMoreQuickOperatorPre(mContext, this);
        initView();
        initData();
    }

    private void initView() {
        // Inflates with no parent, binds ButterKnife against the inflated tree, and only then adds
        // that tree to this layout, so every @BindView field resolves before the first use.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_live_operator_root, null);
        ButterKnife.bind(this, view);
        addView(view);
        GradientDrawable mDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException if the configured quick background
        // string is not a color it can parse.
        mDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_quick_bg()));
        quickLiveRoot.setBackground(mDrawable);
        initOperatorMenuRv();
        Log.e(TAG, "linrendi_initView: " + CustomConfigureManager.getInstant().getApp_type());
    }

    private void initOperatorMenuRv() {
        // Menu items are the configured bottom items of the live menu. Item names are shown only
        // when ui_type is 1.
        LiveMenu liveMenu = CustomConfigureManager.getInstant().getLiveMenu();
        List<MenuItem> itemBottomMenus = liveMenu.getSub_style().getItemBottomMenus();
        operatorTopPanelAdapter = new LiveOperatorTopPanelAdapter(getContext());
        operatorMenuRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        operatorTopPanelAdapter.setMenuList(itemBottomMenus);
        operatorTopPanelAdapter.setShowName(liveMenu.getUi_type() == 1);
        // With no item animator, the single-item refreshes done through notifyItemChanged redraw
        // without a change animation.
        operatorMenuRv.setItemAnimator(null);
        operatorMenuRv.setAdapter(operatorTopPanelAdapter);
        // Clicks are dispatched by the item's configured id, not its position, so reordering the
        // configured menu keeps each button's action. Ids without a case do nothing.
        operatorTopPanelAdapter.setItemListener(position -> {

            // Ignores clicks when the menu is empty, when the position is -1, or when the position
            // is beyond the list size.
            if (operatorTopPanelAdapter.getMenuList().isEmpty() || position > operatorTopPanelAdapter.getMenuList().size() || position == -1) {
                return;
            }
            MenuItem menuItem = operatorTopPanelAdapter.getMenuList().get(position);
            switch (menuItem.getId()) {
                // Ids 0, 1, 3, 4, 8 and 16 map directly to the public actions below, each of which
                // posts an event.
                case 0://暂停
                    livePauseOrPlay();
                    break;
                case 1://hd
                    liveToHD();
                    break;
                case 2://画面布局
                    // For the US30 app type, the layout button toggles an inline VideoScreenLayout
                    // at the top of quickLiveRoot instead of posting the layout event. The
                    // singleton show flag and the item's selected state follow the toggle.
                    if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
                        VideoScreenLayout videoScreenLayout = mSingleManager.getvideoScreenLayout(mContext, mSingleManager.getMultiSplitScreen());
                        if (quickLiveRoot.indexOfChild(videoScreenLayout) == -1) {
                            mSingleManager.setShowScreenUI(true);
                            // The layout view comes from the singleton and may still be attached
                            // elsewhere. Detaching it first prevents the IllegalStateException
                            // that addView throws for a child that already has a parent.
                            ViewGroup videoScreenLayoutParent = (ViewGroup) videoScreenLayout.getParent();
                            if (videoScreenLayoutParent != null) {
                                videoScreenLayoutParent.removeView(videoScreenLayout);
                            }
                            quickLiveRoot.addView(videoScreenLayout, 0);

                        } else {
                            mSingleManager.setShowScreenUI(false);
                            quickLiveRoot.removeView(videoScreenLayout);
                        }
                        menuItem.setSelect(mSingleManager.isShowScreenUI());
                        operatorTopPanelAdapter.notifyItemChanged(position);
                    } else {
                        liveChangeLayout();
                    }
                    break;
                case 3://全部关闭
                    liveCloseAll();
                    break;
                case 4://关闭工具箱
                    operatorClose();
                    break;
                case 8://麦克风
                    clickLiveAudio();
                    break;
                case 16:
                    liveHorizontalScreen();
                    break;
            }
        });
    }

    /**
     * Sets up the pager over mRvViews, wires the tool click and status callbacks, and starts the
     * first tool load. The pages stay empty until the presenter calls getMoreToolsDataSuccess.
     */
    private void initData() {
        mRvViews = new ArrayList<>();
        mAdapter = new AdapterForVideoLiveOperatorRootVP(mRvViews);
        mPager2.setAdapter(mAdapter);
        // The click callback returns false on its early exits (no window, wrong video status, or a
        // panel opener that returned true) and true once a branch runs to the end. The adapter can
        // also pull talk, record and video state through the three getters below.
        mAdapter.setPageItemClick(new AdapterForVideoLiveOperatorRootVP.OnPageItemClick() {
            @Override
            public boolean onPageItemClick(int rvCur, int position) {
                // rvCur picks the page and position picks the tool on that page. The tool's ID,
                // not its place in the grid, selects the branch.
                OperatorToolRvViewBean operatorToolRvViewBean = mRvViews.get(rvCur);
                OperatorToolBean mediaPanelBean = operatorToolRvViewBean.getToolBeans().get(position);
                Log.i("VideoOperator", "---onPageItemClick(): " + mediaPanelBean.toString());
                if (mediaPanelBean.getID() == 0) {
                    EventBusUtils.videoPlayLiveQuickEvent(7);
                } else if (mediaPanelBean.getID() == 1) {
                    // 打开图像面板
                    boolean imageStatus = openImagePanel();
                    // openImagePanel returns true only when no play window is selected. That case
                    // becomes a false result here.
                    if (imageStatus) return false;
                } else if (mediaPanelBean.getID() == 13) {
                    // 打开ptz面板
                    boolean openPtzStatus = openPtzPanel();
                    if (openPtzStatus) return false;
                } else if (mediaPanelBean.getID() == 14) {
                    // The preset tool (id 14) works only for a selected window whose video status
                    // is 13. Clearing the from-PTZ flag means closing the preset panel with
                    // PTZPresetEvent 4 will not reopen the PTZ root panel.
                    VideoPlayWindow bean = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (bean == null) return false;
                    if (bean.getVideoStatus() == 13) {
                        mSingleManager.setPresetPanelFromPtz(false);
                        openPtzPresetPanel();
                    } else {
                        return false;
                    }
                } else if (mediaPanelBean.getID() == 2000) {
                    // 打开更多工具页面
                    FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                            .pageName("/more_tools")
                            .opaque(false)
                            .build();
                    FlutterBoost.instance().open(options);
                    VideoPlayWindowSingleManager.getInstance().setGetMoreTools(true);

                } else if (mediaPanelBean.getID() == 3) {
                    // Fisheye (id 3) needs a selected window with video status 13 and a device
                    // whose platform type is 0. Otherwise the click returns false.
                    VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    DeviceInfos deviceInfos = videoPlayWindow == null ? null : videoPlayWindow.getDeviceInfo();
                    if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13 || deviceInfos == null || deviceInfos.getPlatformType() != 0)
                        return false;
                    // 鱼眼全景
                    EventBusUtils.videoPlayLiveQuickEvent(9, true);
                    VideoLiveHorizontalImage mVideoFishHorizontal = VideoPlayWindowSingleManager.getInstance().getHorizontalImage(mContext);
                    if (null != mVideoFishHorizontal) {
                        mVideoFishHorizontal.liveImagePanelClose();
                    }
                    // Any open image panel, horizontal or vertical, is closed first. Clearing all
                    // sub-panels before openFishPanel matters because openFishPanel does not clear
                    // anything itself.
                    VideoLiveImagePanel videoLiveImagePanel = VideoPlayWindowSingleManager.getInstance().getLiveImagePanel(mContext);
                    if (null != videoLiveImagePanel) {
                        videoLiveImagePanel.liveImagePanelClose();
                    }
                    // 关闭当前面板，直接跳转功能面板
                    removeAllPanel();
                    openFishPanel();
                } else if (mediaPanelBean.getID() == 2) {
                    // IO控制面板
                    if (onIoControlPanel()) return false;
                } else if (mediaPanelBean.getID() == 7) {
                    // Ids 7 and 8 send middle-view events 8 and 1 without checking for a window.
                    EventBusUtils.sendMiddleViewEvent(8);
                } else if (mediaPanelBean.getID() == 8) {
                    EventBusUtils.sendMiddleViewEvent(1);
                } else if (mediaPanelBean.getID() == 9) {
                    VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
                        return false;
                    EventBusUtils.sendMiddleViewEvent(2);
                } else if (mediaPanelBean.getID() == 10) {
                    // 麦克风：向中间视图发送对讲事件
                    VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
                        return false;
                    // Redraws top menu id 8 before the talk event is sent to the middle view.
                    findTypeInMenuNotifyChange(8);
                    EventBusUtils.sendMiddleViewEvent(3);
                } else if (mediaPanelBean.getID() == 11) {
                    // 录像：向中间视图发送录像事件
                    VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
                        return false;
                    EventBusUtils.sendMiddleViewEvent(4);
                } else if (mediaPanelBean.getID() == 12) {
                    // Id 12 first turns off talk and record if this page's adapter has them
                    // selected, sending the same middle-view events 3 and 4 as ids 10 and 11. It
                    // then posts close-all type 1 when the tool is unselected and type 2 when it
                    // is selected; handelCloseAllChannelEvent stores that choice in the singleton.
                    // The page adapter is cast to AdapterForVideoMoreQuick.
                    AdapterForVideoMoreQuick adapter = (AdapterForVideoMoreQuick) mRvViews.get(rvCur).getAdapter();
                    boolean notifyDataSet = false;
                    if (adapter != null) {
                        if (adapter.isSelectTalk()) {
                            adapter.setSelectTalk(false);
                            EventBusUtils.sendMiddleViewEvent(3);
                            notifyDataSet = true;
                        }
                        if (adapter.isSelectRecord()) {
                            adapter.setSelectRecord(false);
                            EventBusUtils.sendMiddleViewEvent(4);
                            notifyDataSet = true;
                        }
                    }
                    if (notifyDataSet) {
                        mRvViews.get(rvCur).getAdapter().notifyDataSetChanged();
                    }
                    //发送关闭或恢复所有通道的事件
                    if (!mediaPanelBean.isIsSelected()) {
                        EventBusUtils.closeAllChannelEvent(1);
                    } else {
                        EventBusUtils.closeAllChannelEvent(2);
                    }
                } else if (mediaPanelBean.getID() == 6) {
                    // 打开补光灯面板
                    onLightPanelClick();
                } else if (mediaPanelBean.getID() == 4) {
                    // 打开全景面板
                    openPanoramicPanel();
                } else if (mediaPanelBean.getID() == 17) {
                    // PTZ shortcut ids forward PTZ root events: 17 sends 1, 18 sends 2, 19 sends
                    // 3, 16 sends 6 and 21 sends 7.
                    EventBusUtils.setPTZRootEvent(1);
                } else if (mediaPanelBean.getID() == 18) {
                    EventBusUtils.setPTZRootEvent(2);
                } else if (mediaPanelBean.getID() == 19) {
                    EventBusUtils.setPTZRootEvent(3);
                } else if (mediaPanelBean.getID() == 16) {
                    EventBusUtils.setPTZRootEvent(6);
                } else if (mediaPanelBean.getID() == 21) {
                    EventBusUtils.setPTZRootEvent(7);
                } else if (mediaPanelBean.getID() == 29) {
                    VideoPlayWindow bean = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (bean == null || bean.getVideoStatus() != 13)
                        return false;
                    // The tour tool opens only for a window with status 13. Clearing the from-PTZ
                    // flag and the tour view model makes the panel start without earlier tour
                    // state and keeps a later close from reopening the PTZ root panel.
                    mSingleManager.setTourPanelFromPtz(false);
                    AppCompatActivity activity = (AppCompatActivity) mContext;
                    new ViewModelProvider(activity).get(PtzTourViewModel.class).clear();
                    openPtzTourPanel();
                } else if (mediaPanelBean.getID() == 28) {
                    VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                    if (null == playWindow) return false;
                    // Id 28 opens the configuration maintenance screen with page code 5 for the
                    // selected window's device id.
                    Utils.toConfigurationMaintenanceActivity(5, playWindow.getDeviceInfo().getID());
                } else {
                    // Any other id shows a fixed toast and still returns true.
                    ToastUtil.showTextToast("Comming soon.");
                }
                return true;
            }

            @Override
            public int getCurrentWindowTalkStatus() {
                // 不支持对讲时返回-1
                VideoPlayWindow videoPlayWindow = mSingleManager.getPlayWindow();
                if (null != videoPlayWindow) {
                    if (mSingleManager.getIntercomCapability() != 1) {
                        return -1;//不支持 灰色
                    }
                    return videoPlayWindow.getIsStartTalkBack() ? 1 : 0;
                }
                return 0;
            }

            @Override
            public boolean getCurrentWindowRecordStatus() {
                // False when no window is selected.
                VideoPlayWindow videoPlayWindow = mSingleManager.getPlayWindow();
                if (null != videoPlayWindow) {
                    return videoPlayWindow.getIsStartRecord();
                }
                return false;
            }

            @Override
            public int getCurrentVideoStatus() {
                // 0 is returned when no window is selected.
                VideoPlayWindow videoPlayWindow = mSingleManager.getPlayWindow();
                if (null != videoPlayWindow) {
                    return videoPlayWindow.getVideoStatus();
                }
                return 0;
            }
        });
        // Keeps the dot indicator on the same page as the pager.
        mPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicatorView.setCurrentPage(position);
            }
        });
        //更多工具 读取更多工具配置
        getMoreToolsData();
    }

    /**
     * Reopens the light panel from cache when the singleton marks it open. Otherwise, with no
     * cached light parameters, it fetches them on an io thread behind a loading dialog and opens
     * the panel on the main thread. lightPanel then reads the singleton's list, not the emitted
     * value, so if that list is still empty the user sees the not-supported toast. Any earlier
     * fetch is disposed first so only one result opens the panel.
     */
    private void onLightPanelClick() {
        boolean isLightOpen = mSingleManager.isLightOpen();
        if (isLightOpen) {
            lightPanel(true);
        } else {
            boolean isListEmpty = mSingleManager.getLightParamList().isEmpty();
            if (isListEmpty) {
                if (null != disposable) {
                    disposable.dispose();
                }
                DialogUtil.getInstance().showLoadDialog(getContext(), null);
                // fromCallable emits a single value. A null result from getLightAbility, or an
                // exception it throws, goes to onError instead.
                Observable.fromCallable(LightUtils.INSTANCE::getLightAbility)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<LightParamBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(List<LightParamBean> lightParamBeans) {
                                DialogUtil.getInstance().hideLoadDialog();
                                lightPanel(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the dialog is hidden; no panel or message
                                // appears.
                                DialogUtil.getInstance().hideLoadDialog();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                lightPanel(false);
            }
        }
    }

    /**
     * Returns true only when no play window is selected. Otherwise it closes both fisheye panels,
     * marks the window's image sensor as open (resetSecondaryMenu uses that flag to re-add this
     * panel), posts quick event 9 and adds the singleton's image panel. Unlike the PTZ openers it
     * does not call removeAllPanel, so the image panel stacks over any panel already shown.
     */
    private boolean openImagePanel() {
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow == null) return true;

        VideoFishHorizontal mVideoFishHorizontal = VideoPlayWindowSingleManager.getInstance().getFishHorizontal(mContext);
        if (null != mVideoFishHorizontal) {
            mVideoFishHorizontal.closeFish();
        }
        VideoFishVertical mVideoFishVertical = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
        if (null != mVideoFishVertical) {
            mVideoFishVertical.closeFish();
        }
        videoPlayWindow.setOpenImageSensor(true);
        EventBusUtils.videoPlayLiveQuickEvent(9);
        mLiveImagePanel = mSingleManager.getLiveImagePanel(mContext);
        // Removing first keeps a reopened panel from being added to the content, and to
        // mVideoPanels, a second time.
        removeViewPanel(mLiveImagePanel);
        mLiveImagePanel.setImagePanelListener(this);
        // Listener and init run before the addView below, so the panel is set up before it
        // appears.
        mLiveImagePanel.initImagePanel();
        RelativeLayout.LayoutParams imagePanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveMoreOperatorContent.addView(mLiveImagePanel, imagePanelParams);
        mVideoPanels.add(mLiveImagePanel);
        return false;
    }

    /**
     * Replaces every tracked panel with the PTZ root panel. The method returns false on every
     * path, so the tool click path goes on to return true.
     */
    private boolean openPtzPanel() {
        EventBusUtils.videoPlayLiveQuickEvent(9);
        mLivePtzRootPanel = mSingleManager.getLivePtzRootPanel(mContext);
        // Detaching it first prevents addView from failing if the panel is still a child of the
        // content.
        if (liveMoreOperatorContent.indexOfChild(mLivePtzRootPanel) >= 0) {
            liveMoreOperatorContent.removeView(mLivePtzRootPanel);
        }
        removeAllPanel();
        RelativeLayout.LayoutParams ptzRootPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveMoreOperatorContent.addView(mLivePtzRootPanel, ptzRootPanelParams);
        mVideoPanels.add(mLivePtzRootPanel);
        return false;
    }

    /**
     * Same replace-all sequence as openPtzPanel, for the preset panel. Quick event 9 is posted
     * before the swap.
     */
    private void openPtzPresetPanel() {
        EventBusUtils.videoPlayLiveQuickEvent(9);
        mPtzPresetPanel = mSingleManager.getPtzPresetPanel(mContext);
        if (liveMoreOperatorContent.indexOfChild(mPtzPresetPanel) > -1) {
            liveMoreOperatorContent.removeView(mPtzPresetPanel);
        }
        removeAllPanel();
        RelativeLayout.LayoutParams ptzPresetPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveMoreOperatorContent.addView(mPtzPresetPanel, ptzPresetPanelParams);
        mVideoPanels.add(mPtzPresetPanel);
    }

    /**
     * Also sets the singleton's tour-open flag. resetSecondaryMenu reads that flag to reopen the
     * tour panel, and handlePtzTour clears it.
     */
    private void openPtzTourPanel() {
        EventBusUtils.videoPlayLiveQuickEvent(9);
        VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(true);
        mPtzTourPanel = mSingleManager.getPtzTourPanel(mContext);
        if (liveMoreOperatorContent.indexOfChild(mPtzTourPanel) > -1) {
            liveMoreOperatorContent.removeView(mPtzTourPanel);
        }
        removeAllPanel();
        RelativeLayout.LayoutParams ptzPresetPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveMoreOperatorContent.addView(mPtzTourPanel, ptzPresetPanelParams);
        mVideoPanels.add(mPtzTourPanel);
    }

    /**
     * Returns true, touching no panels, unless a window with video status 13 is selected. If so it
     * replaces all panels with the IO control panel, centered, and returns false.
     */
    private boolean onIoControlPanel() {
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return true;
        IoControlVerticalPanel ioControlVerticalPanel = mSingleManager.getIoControlVerticalPanel(mContext);
        if (liveMoreOperatorContent.indexOfChild(ioControlVerticalPanel) > -1) {
            liveMoreOperatorContent.removeView(ioControlVerticalPanel);
        }
        removeAllPanel();
        RelativeLayout.LayoutParams ioControlVerticalPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ioControlVerticalPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        liveMoreOperatorContent.addView(ioControlVerticalPanel, ioControlVerticalPanelParams);
        mVideoPanels.add(ioControlVerticalPanel);
        return false;
    }

    /**
     * 开启补光灯面板
     */
    private void lightPanel(boolean isCache) {
        // Every failure path shows the same not-supported toast: no selected window, no device
        // info, or an empty cached light parameter list.
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (null == videoPlayWindow) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
            return;
        }
        if (videoPlayWindow.getDeviceInfo() == null || videoPlayWindow.getDeviceInfo().equals("")) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
            return;
        }
        // With isCache true and the light flag off, an empty list triggers a getLightAbility call
        // on the current thread before the list is checked again.
        if (isCache && !mSingleManager.isLightOpen() && mSingleManager.getLightParamList().isEmpty()) {
            //补光灯数据没获取到，去获取下
            LightUtils.INSTANCE.getLightAbility();
        }
        if (mSingleManager.getLightParamList().isEmpty()) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CordonNotSupportFundation));
            return;
        }
        // Other panels are cleared first. The light panel is also removed directly so the addView
        // below succeeds even if it is still a child of the content.
        removeAllPanel();
        LightPanel lightPanel = mSingleManager.getLightPanel(mContext);
        liveMoreOperatorContent.removeView(lightPanel);
        RelativeLayout.LayoutParams lightPanelPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lightPanelPanelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        liveMoreOperatorContent.addView(lightPanel, lightPanelPanelParams);
        mVideoPanels.add(lightPanel);
    }

    /**
     * Posts quick event 2 for the player to handle; the actions below work the same way with other
     * event codes.
     */
    public void livePauseOrPlay() {
        EventBusUtils.videoPlayLiveQuickEvent(2);
    }

    public void liveToHD() {
        EventBusUtils.videoPlayLiveQuickEvent(3);
    }

    /**
     * Posting PTZTourEvent 2 also makes handlePtzTour close any open tour panel.
     */
    public void liveChangeLayout() {
        EventBusUtils.videoPlayLiveQuickEvent(4);
        EventBusUtils.setPTZTourEvent(new PTZTourEvent(2));
    }

    /**
     * Chooses from the singleton close-all flag: type 1 when channels are not closed (this also
     * ends any PTZ tour), and type 2 to restore them. handelCloseAllChannelEvent updates the flag
     * itself when the event arrives.
     */
    public void liveCloseAll() {
        if (!mSingleManager.isCloseAll()) {
            EventBusUtils.closeAllChannelEvent(1);
            EventBusUtils.setPTZTourEvent(new PTZTourEvent(2));
        } else {
            EventBusUtils.closeAllChannelEvent(2);
        }
    }

    /**
     * Toggles the tool area. Opening posts quick event (1, 1) and stops any PTZ tour; closing
     * posts (1, 2).
     */
    public void operatorClose() {
        if (!isOpen) {
            setOpen(true);
            EventBusUtils.videoPlayLiveQuickEvent(1, 1);
            //开启工具箱时关掉ptz轮巡
            EventBusUtils.setPTZTourEvent(new PTZTourEvent(2));
            return;
        }
        setOpen(false);
        EventBusUtils.videoPlayLiveQuickEvent(1, 2);
    }

    /**
     * Opens without stopping the PTZ tour, and does nothing if already open.
     */
    public void forceOpenOperator() {
        if (isOpen) return;
        setOpen(true);
        EventBusUtils.videoPlayLiveQuickEvent(1, 1);
    }

    /**
     * Closes unconditionally, posting the close event even when already closed.
     */
    public void defaultOperatorClose() {
        setOpen(false);
        EventBusUtils.videoPlayLiveQuickEvent(1, 2);
    }

    /**
     * If the selected window is talking, stops talkback and clears the talk selection on every
     * page containing tool id 10, redrawing that item. Quick event 14 is posted in every case,
     * even with no window.
     */
    public void clickLiveAudio() {
        VideoPlayWindow playWindow = mSingleManager.getPlayWindow();
        if (playWindow != null) {
            if (playWindow.getIsStartTalkBack()) {
                playWindow.stopTalkBack();
                for (int j = 0; j < mRvViews.size(); j++) {
                    List<OperatorToolBean> oneRecyclerViewBeans = mRvViews.get(j).getToolBeans();
                    for (int i = 0; i < oneRecyclerViewBeans.size(); i++) {
                        if (oneRecyclerViewBeans.get(i).getID() == 10) {
                            AdapterForVideoMoreQuick adapter = (AdapterForVideoMoreQuick) mRvViews.get(j).getAdapter();
                            if (adapter.isSelectTalk()) {
                                adapter.setSelectTalk(false);
                            }
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
        EventBusUtils.videoPlayLiveQuickEvent(14);
    }

    public void liveHorizontalScreen() {
        EventBusUtils.videoPlayLiveQuickEvent(13);
    }

    /**
     * 监测是否开启全部关闭，刷新全部关闭的UI
     */
    public void notifyCloseChannels() {
        // Syncs only the first tool with id 12 to the singleton close-all flag, redrawing all
        // pages when it changes. It then syncs the top adapter's close-all state and redraws top
        // menu id 3 when that differs.
        boolean isFound = false;
        for (OperatorToolRvViewBean rvViewsBean : mRvViews) {
            for (OperatorToolBean toolBeans : rvViewsBean.getToolBeans()) {
                if (toolBeans.getID() != 12) {
                    continue;
                }
                boolean isSelected = VideoPlayWindowSingleManager.getInstance().isCloseAll();
                if (toolBeans.isIsSelected() != isSelected) {
                    toolBeans.setIsSelected(isSelected);
                    mAdapter.notifyDataSetChanged();
                }
                isFound = true;
                break;
            }
            if (isFound) break;
        }
        if (operatorTopPanelAdapter != null && operatorTopPanelAdapter.getIsCloseAll() != mSingleManager.isCloseAll()) {
            operatorTopPanelAdapter.setIsCloseAll(mSingleManager.isCloseAll());
            findTypeInMenuNotifyChange(3);
        }
    }

    /**
     * Redraws the first top menu item with the given id. Ids that are not in the configured menu
     * are ignored.
     */
    private void findTypeInMenuNotifyChange(int layout) {
        int changeView = findTypeInMenu(layout, operatorTopPanelAdapter.getMenuList());
        if (changeView > -1) {
            operatorTopPanelAdapter.notifyItemChanged(changeView);
        }
    }

    /**
     * Linear search that returns the index of the first item with the id, or -1.
     */
    private int findTypeInMenu(int layout, List<MenuItem> menuItems) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getId() == layout) return i;
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzEvent(PTZRootEvent ptzRootEvent) {
        // PTZ root events: 4 removes the PTZ root panel, 9 clears tour state and opens the tour
        // panel, and 5 opens the preset panel. Other values do nothing.
        switch (ptzRootEvent.getEvent()) {
            case 4:
                removeViewPanel(mLivePtzRootPanel);
                break;
            case 9:
                AppCompatActivity parent = (AppCompatActivity) mContext;
                PtzTourViewModel viewModel = new ViewModelProvider(parent).get(PtzTourViewModel.class);
                viewModel.clear();
                openPtzTourPanel();
                break;
            case 5:
                openPtzPresetPanel();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzTour(PTZTourEvent ptzTourEvent) {
        // Both handled types mark the tour closed and clear the view model. Type 2 also posts
        // PTZRootEvent 4, which handlePtzEvent turns into removing the PTZ root panel. Type 4
        // instead reopens the PTZ root panel when the tour was entered from it, which is never the
        // case after the tool id 29 path.
        AppCompatActivity parent = (AppCompatActivity) mContext;
        PtzTourViewModel viewModel = new ViewModelProvider(parent).get(PtzTourViewModel.class);
        switch (ptzTourEvent.getEventType()) {
            case 2:
                VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(false);
                viewModel.clear();
                if (null != mPtzTourPanel) {
                    removeViewPanel(mPtzTourPanel);
                    EventBusUtils.setPTZRootEvent(4);
                }
                break;
            case 4:
                VideoPlayWindowSingleManager.getInstance().setPtzTourOpen(false);
                viewModel.clear();
                if (null != mPtzTourPanel) {
                    removeViewPanel(mPtzTourPanel);
                    if (VideoPlayWindowSingleManager.getInstance().isTourPanelFromPtz()) {// 从ptz面板切换过来，就跳转回去
                        openPtzPanel();
                    }
                }
                break;
        }
    }

    /**
     * 刷新直播快捷操作菜单高清的标识
     */
    private void setLiveHDState(int quality) {
        // Redraws top menu id 1 whatever quality value it receives.
        findTypeInMenuNotifyChange(1);
    }

    /**
     * The only place isOpen changes. operatorTopPanelAdapter must already exist, which initView
     * guarantees before any caller can run.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        operatorTopPanelAdapter.setExpand(isOpen);
        liveMoreOperatorContent.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePtzPreset(PTZPresetEvent ptzPresetEvent) {
        // Type 2 removes both the preset panel and the PTZ root panel; the root panel also goes
        // through the posted PTZRootEvent 4. Type 4 removes only the preset panel and returns to
        // the PTZ root panel if the preset was entered from it.
        switch (ptzPresetEvent.getEventType()) {
            case 2:
                if (null != mPtzPresetPanel) {
                    removeViewPanel(mPtzPresetPanel);
                    EventBusUtils.setPTZRootEvent(4);
                }
                if (null != mLivePtzRootPanel) {
                    removeViewPanel(mLivePtzRootPanel);
                }
                break;
            case 4:
                if (null != mPtzPresetPanel) {
                    removeViewPanel(mPtzPresetPanel);
                    if (VideoPlayWindowSingleManager.getInstance().isPresetPanelFromPtz()) {// 从ptz面板切换过来，就跳转回去
                        openPtzPanel();
                    }
                }
                break;
        }
    }

    /**
     * 关闭面板事件：目前包含补光灯、全景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePanelCloseEvent(PanelOperateEvent event) {
        // Type 1001 removes the light panel. Type 1002 resets the panoramic panel to live mode and
        // removes it. Other types are ignored.
        switch (event.type) {
            case 1001:
                LightPanel lightPanel = mSingleManager.getLightPanel(mContext);
                removeViewPanel(lightPanel);
                break;
            case 1002:
                VideoPanoramicPanel videoPanoramicPanel = mSingleManager.getVideoPanoramicPanel(mContext);
                videoPanoramicPanel.setIsPlayBack(false);
                removeViewPanel(videoPanoramicPanel);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageEvent(LiveImageEvent liveImageEvent) {
        // Only type 1 is handled; it removes the image panel.
        switch (liveImageEvent.getEventType()) {
            case 1:
                removeViewPanel(mLiveImagePanel);
                break;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        notifyCloseChannels();
        if (lightFetchPending) {
            lightFetchPending = false;
            onLightPanelClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An unfinished light fetch is disposed, its dialog is hidden and the fetch is flagged for
        // restart on reattach. The tool area is collapsed on every detach.
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            DialogUtil.getInstance().hideLoadDialog();
            lightFetchPending = true;
        }
        setOpen(false);
        Log.i("CLOSE_TAG", "------onDetachedFromWindow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelCloseAllChannelEvent(CloseAllChannelEvent closeAllChannelEvent) {
        // Type 1 sets and type 2 clears the singleton close-all flag. The UI is resynced for any
        // type.
        if (closeAllChannelEvent == null) return;
        if (closeAllChannelEvent.getEventType() == 1) {
            VideoPlayWindowSingleManager.getInstance().setCloseAll(true);
        } else if (closeAllChannelEvent.getEventType() == 2) {
            VideoPlayWindowSingleManager.getInstance().setCloseAll(false);
        }
        notifyCloseChannels();
    }

    /**
     * 当前操作窗口视频播放状态改变，刷新相关按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayState(VideoWindowPlayStateEvent videoWindowPlayStateEvent) {
        Log.e(TAG, "handlePlayState:" + videoWindowPlayStateEvent.getState());
        // Acts only when the event's device id and channel match the selected window. State 100
        // sets play state 13 on this panel and on the horizontal quick tool, then refreshes the HD
        // item. States 101, 102 and 210 set play state 15. Other states are ignored.
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow != null) {
            DeviceInfos deviceInfos = videoPlayWindow.getDeviceInfo();
            if (videoPlayWindow != null && deviceInfos != null && deviceInfos.getID().equals(videoWindowPlayStateEvent.getDevicesId()) && deviceInfos.getVideoChannelId() == videoWindowPlayStateEvent.getChannelId()) {
                VideoLiveHorizontalQuickTool videoLiveHorizontalQuickTool = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalQuickTool(mContext);
                switch (videoWindowPlayStateEvent.getState()) {
                    case 100:
                        setLivePlayState(13);
                        if (videoLiveHorizontalQuickTool != null) {
                            videoLiveHorizontalQuickTool.setLivePlayState(13);
                        }
                        setLiveHDState(videoPlayWindow.getVideoQuality());
                        break;
                    case 101:
                    case 210:
                    case 102:
                        setLivePlayState(15);
                        if (videoLiveHorizontalQuickTool != null) {
                            videoLiveHorizontalQuickTool.setLivePlayState(15);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 视频播放状态，涉及当前选中窗口视频播放状态的刷新按钮状态的
     *
     * @param refreshEvent VideoWindowStateRefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPlayState(VideoWindowStateRefreshEvent refreshEvent) {
        // Resyncs play state and HD state from the selected window whichever window triggered the
        // refresh, then redraws top menu id 8.
        VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
        if (videoPlayWindow != null) {
            setLivePlayState(videoPlayWindow.getVideoStatus());
            setLiveHDState(videoPlayWindow.getVideoQuality());
            findTypeInMenuNotifyChange(8);
        }
    }

    /**
     * 更改多画面布局
     *
     * @param layoutChangeEvent LayoutChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLayoutChange(LayoutChangeEvent layoutChangeEvent) {
        // Stores the new layout type before redrawing top menu id 2, so the item is drawn with the
        // new value. For US30 with the screen UI shown, the singleton screen layout is requested
        // again with the new type.
        mSingleManager.setMultiSplitScreen(layoutChangeEvent.getLayoutType());
        findTypeInMenuNotifyChange(2);
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30) && VideoPlayWindowSingleManager.getInstance().isShowScreenUI()) {
            VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, layoutChangeEvent.getLayoutType());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlayQuality(LivePlayQualityEvent livePlayQualityEvent) {
        setLiveHDState(livePlayQualityEvent.getPlayState());
    }

    /**
     * Only state 13 changes data: it deselects every tool with id 12 and redraws that item, while
     * the singleton close-all flag is left as it is. For every state, top menu ids 0, 17 and 8 are
     * redrawn.
     */
    public void setLivePlayState(int playState) {
        LogUtils.iTag("Lh_Tag", "setLivePlayState: " + playState);
        if (playState == 13) {
            if (mRvViews != null && mRvViews.size() > 0) {
                for (int j = 0; j < mRvViews.size(); j++) {
                    List<OperatorToolBean> oneRecyclerViewBeans = mRvViews.get(j).getToolBeans();
                    for (int i = 0; i < oneRecyclerViewBeans.size(); i++) {
                        if (oneRecyclerViewBeans.get(i).getID() == 12) {
                            if (oneRecyclerViewBeans.get(i).isIsSelected()) {
                                oneRecyclerViewBeans.get(i).setIsSelected(false);
                                mRvViews.get(j).getAdapter().notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
        findTypeInMenuNotifyChange(0);
        findTypeInMenuNotifyChange(17);
        findTypeInMenuNotifyChange(8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivityResume(ActivityResumeEvent activityResumeEvent) {
        // Reloads the tools once after the more-tools page set the flag, then clears the flag so
        // later resumes skip the reload.
        if (VideoPlayWindowSingleManager.getInstance().isGetMoreTools()) {
            getMoreToolsData();
            VideoPlayWindowSingleManager.getInstance().setGetMoreTools(false);
        }
    }

    /**
     * Clears the shared page list and, only if it held pages, notifies right away so the pager
     * stops showing stale pages while the presenter refills the same list. getMoreToolsDataSuccess
     * is the matching callback.
     */
    private void getMoreToolsData() {
        boolean isGetData = mRvViews.size() > 0;
        mRvViews.clear();
        if (isGetData) {
            mAdapter.notifyDataSetChanged();
        }
        mOperatorPre.getMoreToolsData(mRvViews);
    }

    @Override
    public void getMoreToolsDataSuccess() {
        // Runs once the presenter has filled mRvViews. It redraws the pages and sizes the
        // indicator, showing it only for two or more pages (one page hides it). It then lets the
        // horizontal quick tool update its menu.
        mAdapter.notifyDataSetChanged();
        indicatorView.setCount(mRvViews.size());
        indicatorView.setVisibility(mRvViews.size() > 1 ? VISIBLE : GONE);

        VideoLiveHorizontalQuickTool videoLiveHorizontalQuickTool = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalQuickTool(mContext);
        if (null != videoLiveHorizontalQuickTool) {
            videoLiveHorizontalQuickTool.inMoreToolsSetMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVideoMoreQuickEvent(VideoMoreQuickEvent videoMoreQuickEvent) {
        // Ignored when ui_type is 0, when the event is flagged liveOrPlayback, or before any pages
        // are loaded.
        if (CustomConfigureManager.getInstant().getLiveMenu().getUi_type() == 0 || videoMoreQuickEvent.isLiveOrPlayback() || (mRvViews != null && mRvViews.size() == 0))
            return;
        // Event type 0 with select type 0 only redraws the first record tool (id 11) on each page.
        // Any other combination sets that tool's selection and the adapter's record flag to
        // whether select type is 1; for example, select type 2 deselects.
        if (videoMoreQuickEvent.getEventType() == 0 && videoMoreQuickEvent.getSelectType() == 0) {
            if (mRvViews != null && mRvViews.size() > 0) {
                for (int j = 0; j < mRvViews.size(); j++) {
                    List<OperatorToolBean> oneRecyclerViewBeans = mRvViews.get(j).getToolBeans();
                    for (int i = 0; i < oneRecyclerViewBeans.size(); i++) {
                        if (oneRecyclerViewBeans.get(i).getID() == 11) {
                            // 刷新录像按钮
                            mRvViews.get(j).getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } else {
                if (mRvViews != null && mRvViews.size() > 0) {
                    for (int j = 0; j < mRvViews.size(); j++) {
                        List<OperatorToolBean> oneRecyclerViewBeans = mRvViews.get(j).getToolBeans();
                        for (int i = 0; i < oneRecyclerViewBeans.size(); i++) {
                            if (oneRecyclerViewBeans.get(i).getID() == 11) {
                                oneRecyclerViewBeans.get(i).setIsSelected(videoMoreQuickEvent.getSelectType() == 1);
                                ((AdapterForVideoMoreQuick) (mRvViews.get(j).getAdapter())).setSelectRecord(videoMoreQuickEvent.getSelectType() == 1);
                                mRvViews.get(j).getAdapter().notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                }
        }
    }

    public void resetSecondaryMenu() {
        // Rebuilds the open sub-panels from saved flags after clearing them. Fisheye, image sensor
        // and panoramic flags come from the selected window; PTZ, preset, tour, IO and light flags
        // come from the singleton. Each later opener that gets past its checks calls
        // removeAllPanel, so only the last one survives. For example, with PTZ and light both
        // open, only the light panel stays.
        if (mSingleManager == null || liveMoreOperatorContent == null) return;
        removeAllPanel();
        VideoPlayWindow videoPlayWindow = mSingleManager.getPlayWindow();
        if (null == videoPlayWindow) return;
        if (videoPlayWindow.isOpenFishEye()) {
            openFishPanel();
        }
        // An existing panel instance is reused. If it is still attached it is only made visible.
        if (null != mLiveImagePanel) {
            if (videoPlayWindow.getOpenImageSensor()) {
                if (liveMoreOperatorContent.indexOfChild(mLiveImagePanel) == -1) {
                    EventBusUtils.videoPlayLiveQuickEvent(9);
                    RelativeLayout.LayoutParams imagePanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    liveMoreOperatorContent.addView(mLiveImagePanel, imagePanelParams);
                    mVideoPanels.add(mLiveImagePanel);
                } else {
                    if (mLiveImagePanel.getVisibility() == View.GONE)
                        mLiveImagePanel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // First open since this view was created: the panel is taken from the singleton, given
            // this view as its listener, refreshed for language, and added.
            if (videoPlayWindow.getOpenImageSensor()) {
                EventBusUtils.videoPlayLiveQuickEvent(9);
                mLiveImagePanel = mSingleManager.getLiveImagePanel(mContext);
                mLiveImagePanel.setImagePanelListener(this);
                mLiveImagePanel.updateLanguage();
                RelativeLayout.LayoutParams imagePanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                liveMoreOperatorContent.addView(mLiveImagePanel, imagePanelParams);
                mVideoPanels.add(mLiveImagePanel);
            }
        }
        if (videoPlayWindow.isOpenPanoramic()) {
            openPanoramicPanel();
        }
        if (mSingleManager.isPtzPanelOpen()) {
            openPtzPanel();
        }
        if (mSingleManager.isPtzPresetOpen()) {
            openPtzPresetPanel();
        }
        if (mSingleManager.isPtzTourOpen()) {
            openPtzTourPanel();
        }
        if (mSingleManager.isIoControlOpen()) {
            onIoControlPanel();
        }
        if (mSingleManager.isLightOpen()) {
            lightPanel(true);
        }
    }

    /**
     * 鱼眼全景
     */
    private void openFishPanel() {
        // Adds the vertical fisheye panel, centered, and tracks it. It does not clear other panels
        // itself, so both callers run removeAllPanel before calling it.
        VideoFishVertical mVideoFishPanel = VideoPlayWindowSingleManager.getInstance().getFishVertical(mContext);
        RelativeLayout.LayoutParams fishPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fishPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        liveMoreOperatorContent.addView(mVideoFishPanel, fishPanelParams);
        mVideoPanels.add(mVideoFishPanel);
    }

    private void openPanoramicPanel() {
        // Clears all panels, forces the shared panoramic panel into live mode and adds it
        // centered. handlePanelCloseEvent type 1002 undoes this.
        removeAllPanel();
        VideoPanoramicPanel videoPanoramicPanel = mSingleManager.getVideoPanoramicPanel(mContext);
        videoPanoramicPanel.setIsPlayBack(false);
        RelativeLayout.LayoutParams panoramicPanelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        panoramicPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        liveMoreOperatorContent.addView(videoPanoramicPanel, panoramicPanelParams);
        mVideoPanels.add(videoPanoramicPanel);
    }

    public void removeAllPanel() {
        // Removes every tracked view from the content container and empties the list. A tracked
        // view whose parent is quickLiveRoot keeps its parent but is dropped from the list.
        for (int i = 0; i < mVideoPanels.size(); i++) {
            liveMoreOperatorContent.removeView(mVideoPanels.get(i));
        }
        mVideoPanels.clear();
    }

    public void removeViewPanel(ViewGroup viewGroup) {
        // Drops one panel from the tracking list and from the content. Both calls leave things
        // unchanged when the panel is absent.
        mVideoPanels.remove(viewGroup);
        liveMoreOperatorContent.removeView(viewGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWindowClick(PlayWindowClickEvent fishModeEvent) {
        // Every window click first posts LightPanelEvent 4097. Landscape returns before the
        // selected window index is tracked.
        EventBusUtils.postEvent(new LightPanelEvent(4097));
        if (ScreenUtils.isLandscape()) return;
        // When the selected index changes while the image panel is shown, this view is set again
        // as the singleton image panel's listener. With no play window the method returns early,
        // and the index is left unchanged.
        if (selectedWindow != fishModeEvent.getSelectedWindow()) {
            Log.e(TAG, "linrendi_handleWindowClick: live");
            if (mLiveImagePanel != null && selectedWindow != fishModeEvent.getSelectedWindow() && liveMoreOperatorContent.indexOfChild(mLiveImagePanel) != -1) {
                if (VideoPlayWindowSingleManager.getInstance().getPlayWindow() == null) return;
                VideoLiveImagePanel liveImagePanel = VideoPlayWindowSingleManager.getInstance().getLiveImagePanel(mContext);
                liveImagePanel.setImagePanelListener(this);
            }
            selectedWindow = fishModeEvent.getSelectedWindow();
        }


    }

    /**
     * Outer listener that receives the image panel progress relayed by onProgressChanged.
     */
    public void setImagePanelListener(ImagePanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(int status, int progress) {
        // Forwards status and progress unchanged, and only when a listener is set.
        if (null != listener) {
            listener.onProgressChanged(status, progress);
        }
    }

    /**
     * Redraws the first talk tool (id 10) on each page so it is drawn from current state. Nothing
     * happens before the pages are loaded.
     */
    public void setIntercomBtImg(boolean b) {
        if (mRvViews == null || mRvViews.size() == 0) {
            return;
        }
        for (int j = 0; j < mRvViews.size(); j++) {
            List<OperatorToolBean> oneRecyclerViewBeans = mRvViews.get(j).getToolBeans();
            for (int i = 0; i < oneRecyclerViewBeans.size(); i++) {
                if (oneRecyclerViewBeans.get(i).getID() == 10) {
                    mRvViews.get(j).getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Redraws both the tool pages and the top menu.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (operatorTopPanelAdapter != null) {
            operatorTopPanelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the tool pages.
     */
    public void ptzNotifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the whole panel's measured height while collapsed and 0 while open.
     */
    public int getViewCloseHeight() {
        if (!isOpen) return getViewHeight(this);
        return 0;
    }

    /**
     * Returns the unconstrained desired height rather than the laid-out height, and 0 for null.
     * Measuring here overwrites the view's earlier measurement.
     */
    public int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        //Measure 方法传参的值MeasureSpec.UNSPECIFIED表示未指定
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /**
     * Laid-out height, so it is 0 before the first layout pass.
     */
    public int getTopLiveMenuHeight() {
        return operatorMenuRv.getHeight();
    }

    public void setLiveCloseAll(boolean b) {

    }

    /**
     * Clears the horizontal quick tool's panels, lets the singleton release its panels, then
     * clears this view's panels. getLiveHorizontalQuickTool is expected to return a non-null tool
     * here.
     */
    public void moreOperatorContentRemoveAllViews() {
        VideoLiveHorizontalQuickTool videoLiveHorizontalQuickTool = VideoPlayWindowSingleManager.getInstance().getLiveHorizontalQuickTool(mContext);
        videoLiveHorizontalQuickTool.removeAllPanel();
        VideoPlayWindowSingleManager.getInstance().releasePanel();
        removeAllPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMiddleViewClick(MiddleViewEvent middleViewEvent) {
        // Click types 1 and 5 leave panoramic mode if the selected window has it open. Other types
        // are ignored.
        switch (middleViewEvent.getOnClickType()) {
            case 1:
            case 5:
                VideoPlayWindow videoPlayWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (videoPlayWindow != null && videoPlayWindow.isOpenPanoramic()) {
                    //全景模式退出
                    PanoramicPanelUtils.INSTANCE.closePanoramic();
                }
                LogUtils.iTag("LH_TAG", "--------------pMiddleViewEvent.getOnClickType()： " + middleViewEvent.getOnClickType());
                break;

        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // US30 only. On returning to portrait with the screen UI flagged as shown, the shared
        // screen layout is reinitialized and reattached at the top of quickLiveRoot, or just made
        // visible if already there.
        super.onConfigurationChanged(newConfig);
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US30)) {
            if (VideoPlayWindowSingleManager.getInstance().isShowScreenUI() && ScreenUtils.isPortrait()) {
                VideoScreenLayout videoScreenLayout = VideoPlayWindowSingleManager.getInstance().getvideoScreenLayout(mContext, VideoPlayWindowSingleManager.getInstance().getMultiSplitScreen());
                videoScreenLayout.initConfiguration();
                ViewGroup videoScreenLayoutParent = (ViewGroup) videoScreenLayout.getParent();
                // Only detaches it from a different parent. If it is already in quickLiveRoot it
                // stays where it is.
                if (videoScreenLayoutParent != null && quickLiveRoot.indexOfChild(videoScreenLayout) == -1) {
                    videoScreenLayoutParent.removeView(videoScreenLayout);
                }
                if (quickLiveRoot.indexOfChild(videoScreenLayout) == -1) {
                    quickLiveRoot.addView(videoScreenLayout, 0);
                    mVideoPanels.add(videoScreenLayout);
                } else {
                    videoScreenLayout.setVisibility(VISIBLE);
                }
            }
            // Clears the select flag of items up to and including the layout item (id 2), then
            // sets that item from the show flag and redraws only it.
            if (ScreenUtils.isPortrait()) {
                if (operatorTopPanelAdapter != null) {
                    List<MenuItem> menus = operatorTopPanelAdapter.getMenuList();
                    if (menus != null) {
                        for (int i = 0; i < menus.size(); i++) {
                            MenuItem menu = menus.get(i);
                            menu.setSelect(false);
                            if (menu.getId() == 2) {
                                menu.setSelect(VideoPlayWindowSingleManager.getInstance().isShowScreenUI());
                                operatorTopPanelAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void closeVideoScreenLayout() {
        // Deselects top menu items up to the first selected layout item (id 2), redrawing only
        // that item.
        if (operatorTopPanelAdapter != null) {
            List<MenuItem> menus = operatorTopPanelAdapter.getMenuList();
            if (menus != null) {
                for (int i = 0; i < menus.size(); i++) {
                    MenuItem menu = menus.get(i);
                    if (menu.isSelect() && menu.getId() == 2) {
                        menu.setSelect(false);
                        operatorTopPanelAdapter.notifyItemChanged(i);
                        break;
                    }
                    menu.setSelect(false);
                }
            }
        }
        // If the screen UI is flagged as shown, clears the flag and removes the layout from
        // quickLiveRoot and from tracking. The same instance is fetched from the singleton using
        // the current split type.
        if (mSingleManager.isShowScreenUI() && quickLiveRoot != null) {

            VideoScreenLayout videoScreenLayout = mSingleManager.getvideoScreenLayout(mContext, mSingleManager.getMultiSplitScreen());
            mSingleManager.setShowScreenUI(false);
            quickLiveRoot.removeView(videoScreenLayout);
            mVideoPanels.remove(videoScreenLayout);
        }
    }
}
