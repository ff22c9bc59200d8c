/*
 * Shows the stored list of video download tasks and lets the user clear it or start a task again.
 * On creation it binds views, colours them from ColorManager, then reads a JSON list from native
 * code on a pool thread and parses it on the UI thread into objList, which backs the
 * DownloadAdapter. Progress, refresh and list lookups act on whichever DownloadActivity is
 * currently on top, not necessarily the instance they are called on. Starting a task again always
 * goes to native code and, for Dahua-platform tasks when DH support is on, also to a
 * PlayBackModule download.
 */
package com.pribetra.sunview.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.DownloadAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DownloadInfoList;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.bean.custom.DH;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceManager;
import com.pribetra.sunview.dahua.module.PlayBackModule;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.presenter.DownloadActivityPre;
import com.pribetra.sunview.mvp.view.DownloadActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's DownloadAgainListener so a row can hand its task JSON back to
 * downloadAgain.
 */
public class DownloadActivity extends BaseActivity implements DownloadActivityInterface, View.OnClickListener, DownloadAdapter.DownloadAgainListener {

    @BindView(R.id.download_activity_back)
    CustomTypefaceTextView download_activity_back;

    @BindView(R.id.download_activity_clear)
    CustomTypefaceTextView download_activity_clear;

    @BindView(R.id.download_activity_title)
    CustomTypefaceTextView download_activity_title;


    @BindView(R.id.download_activity_rv)
    RecyclerView download_activity_rv;

    @BindView(R.id.download_activity_no_task)
    CustomTypefaceTextView download_activity_no_task;


    @BindView(R.id.download_activity_app_bar)
    RelativeLayout download_activity_app_bar;

    /**
     * Worker pool used for the native list read and the native clear, keeping both off the UI
     * thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Null until the UI callback in initData parses the list, and stays null if parsing yields
     * nothing, so every reader checks it first.
     */
    private DownloadInfoList objList;

    private DownloadAdapter downloadAdapter;

    public DownloadActivityPre downloadActivityPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Phones are locked to portrait before super.onCreate so the window starts in that
        // orientation; tablets can still rotate.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Binding must come before initView and initViewListener, which dereference the bound
        // fields; the presenter is built before initData so the first progress report can reach
        // it.
        ButterKnife.bind(this);
        downloadActivityPre = new DownloadActivityPre(this, this);
        initView();
        initViewListener();
        initData();
        // When AndrVersionUtil.isAboveAndrV() holds, the root takes the system-bar insets as left,
        // top and right padding but keeps its own bottom padding, while the list alone takes the
        // bottom inset so its last row clears the navigation bar.
        if (AndrVersionUtil.isAboveAndrV()) {
            View rootView = findViewById(R.id.container);
            rootView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, insets.top, insets.right, v.getPaddingBottom());
                return windowInsets;
            });
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.download_activity_rv), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.bottom);
                // Returning CONSUMED stops these insets from being dispatched further down to the
                // list's children.
                return WindowInsetsCompat.CONSUMED;
            });
            final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // Asks for dark icons on both the status bar and the navigation bar.
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    private void initData() {
        // Only the native read runs on the pool thread; Gson parsing and every view change are
        // posted back to the UI thread, where the RecyclerView may be touched.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String list = getDownloadInfoList();
                DownloadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        objList = CommUtils.getInstant().getGson().fromJson(list, DownloadInfoList.class);
                        // If parsing gives null or no downloadList, the list is hidden and no
                        // adapter is attached, so downloadAdapter stays null.
                        if (objList != null && objList.getDownloadList() != null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(DownloadActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            downloadAdapter = new DownloadAdapter(DownloadActivity.this, objList.getDownloadList());
                            downloadAdapter.setDownloadAgainListener(DownloadActivity.this);
                            download_activity_rv.setVisibility(View.VISIBLE);
                            download_activity_rv.setLayoutManager(layoutManager);
                            download_activity_rv.setAdapter(downloadAdapter);
                        } else {
                            download_activity_rv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void initViewListener() {
        download_activity_back.setOnClickListener(this);
        download_activity_clear.setOnClickListener(this);
    }

    private void initView() {
        download_activity_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
        download_activity_no_task.setText(UIUtils.getString(R.string.TK_NoDownloadTask));


        download_activity_app_bar.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        download_activity_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_activity_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_activity_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_activity_rv.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_activity_back:
                finish();
                break;
            case R.id.download_activity_clear:
                // Ignored until initData has produced a list, so the delete dialog never opens
                // without one.
                if (downloadActivityPre != null && objList != null && objList.getDownloadList() != null) {
                    downloadActivityPre.showDeleteDialog(this, objList.getDownloadList());
                }
                break;
            // These two ids are not among this activity's bound views; they are handled here for
            // views that use this activity as their click listener, and clear wipes the local data
            // before the dialog is hidden.
            case R.id.tv_is_clear_all_device_alarm_cancel:
                if (downloadActivityPre != null) {
                    downloadActivityPre.hideDeleteDialog();
                }
                break;
            case R.id.tv_is_clear_all_device_alarm_clear:
                clearLoaclDownloadInfo();
                if (downloadActivityPre != null) {
                    downloadActivityPre.hideDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private native String getDownloadInfoList();

    /**
     * Synchronized on this instance, so overlapping reports sent to the same object run one at a
     * time. With a DownloadActivity on top, the JSON goes to that activity's presenter and nothing
     * is copied here; otherwise it is parsed and, only when downloadState is 2, the file at
     * videoPath is copied out with its name, the public Downloads directory and the app name as
     * destination details.
     */
    public synchronized void downloadProgress(String infoStr) {
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof DownloadActivity) {
            if (((DownloadActivity) topActivity).downloadActivityPre != null) {
                ((DownloadActivity) topActivity).downloadActivityPre.updatePersent(infoStr);
            }
        } else {
            //将文件保存到外部
            DownloadVideoInfo downloadVideoInfo = CommUtils.getInstant().getGson().fromJson(infoStr, DownloadVideoInfo.class);
            if (downloadVideoInfo != null) {
                if (downloadVideoInfo.getDownloadState() == 2) {
                    FileUtils.copySinglePrivateToDownload(MyApplication.getContext(),
                            downloadVideoInfo.getVideoPath(),
                            downloadVideoInfo.getName(),
                            Environment.DIRECTORY_DOWNLOADS,
                            UIUtils.getString(R.string.app_name), true);
                }
            }
        }
    }

    @Override
    public void notifyDataChange() {
        // Acts on the top DownloadActivity; nothing happens if another screen is on top or its
        // adapter has not been built yet.
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof DownloadActivity) {
            if (((DownloadActivity) topActivity).downloadAdapter != null) {
                ((DownloadActivity) topActivity).downloadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the top DownloadActivity's live list, or null when that screen is not on top or its
     * list has not loaded.
     */
    public List<DownloadVideoInfo> getInfoList() {
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof DownloadActivity) {
            if (((DownloadActivity) topActivity).objList != null && ((DownloadActivity) topActivity).objList.getDownloadList() != null) {
                return ((DownloadActivity) topActivity).objList.getDownloadList();
            }
        }
        return null;
    }


    private native void clearJSONList();

    private native void downloadVideo(String downloadItem);

    @Override
    public void downloadAgain(String downloadTaskItem) {
        // The native download starts for every task before the platform check, so Dahua tasks go
        // through both paths.
        downloadVideo(downloadTaskItem);
        try {
            DH dh = CustomConfigureManager.getInstant().getDH();
            if (dh != null && dh.getSupport()) {
                // A missing key or malformed JSON throws and is swallowed by the catch below,
                // leaving only the native download started.
                JSONObject downloadTaskObj = new JSONObject(downloadTaskItem);
                int platformType = downloadTaskObj.getInt("platformType");
                if (platformType == 1) {//这个是大华平台
                    String downloadDeviceId = downloadTaskObj.getString("DeviceId");
                    String modifyStartTimeStr = downloadTaskObj.getString("StartTime");
                    String modifyEndTimeStr = downloadTaskObj.getString("EndTime");
                    String VideoPathStr = downloadTaskObj.getString("VideoPath");
                    String videoName = downloadTaskObj.getString("Name");
                    int streamType = downloadTaskObj.getInt("StreamType");
                    int ChannellId = downloadTaskObj.getInt("ChannellId");

                    // The login handle is looked up from the Dahua device manager by the task's
                    // DeviceId.
                    long loginHandle = DahuaDeviceManager.getInstance().getLoginHandleByDeviceId(downloadDeviceId);

                    PlayBackModule playBackModule = new PlayBackModule(this, loginHandle, null);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    // The target file is VideoPath and Name joined with no separator added, so
                    // VideoPath has to end with one already; the formatter is passed along with
                    // the time strings.
                    playBackModule.downloadVideo(loginHandle, ChannellId,
                            modifyStartTimeStr, modifyEndTimeStr, streamType,
                            downloadTaskItem,
                            VideoPathStr +
                                    videoName, simpleDateFormat);

                }
            }
        } catch (Exception e) {

        }
        // The toast is shown whatever happened in the Dahua branch, including a swallowed
        // exception.
        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
    }

    /**
     * 清除当前手机所有的下载信息
     */
    public void clearLoaclDownloadInfo() {
        // The native clear is only queued here, so it can finish after the in-memory list below is
        // emptied; the UI does not wait for it.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                clearJSONList();
            }
        });
        if (objList != null && objList.getDownloadList() != null) {
            objList.getDownloadList().clear();
        }
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
        // Hidden even when no list or adapter existed, matching the empty state set by initData.
        download_activity_rv.setVisibility(View.GONE);
    }
}
