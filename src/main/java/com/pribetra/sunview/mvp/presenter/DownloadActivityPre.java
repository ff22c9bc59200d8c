/*
 * Keeps the download list screen in step with progress reports and handles its delete
 * confirmation. updatePersent parses a JSON progress report and copies percent and state into the
 * matching entry of the list shown by the top DownloadActivity. It then refreshes the view on the
 * UI thread and, for state 2, copies the finished file to the public Downloads folder on a worker
 * pool. showDeleteDialog builds one themed confirmation dialog and caches it in a field. It shows
 * the dialog only when some entry has state 1 and otherwise clears the local download info at
 * once; hideDeleteDialog dismisses it.
 */
package com.pribetra.sunview.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.DownloadActivityInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.UIUtils;

import java.util.List;

public class DownloadActivityPre {
    private DownloadActivityInterface mDownloadActivityInterface;

    public DownloadActivityPre(Context context, DownloadActivityInterface downloadActivityInterface) {
        this.mDownloadActivityInterface = downloadActivityInterface;
    }

    /**
     * 更新下载进度
     *
     * @param downloadInfo
     */
    public void updatePersent(final String downloadInfo) {
        // Progress is applied only while a DownloadActivity is on top; reports arriving at other
        // times are dropped, not queued.
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof DownloadActivity) {
            final DownloadVideoInfo CloudDeviceInfo = CommUtils.getInstant().getGson().fromJson(downloadInfo, DownloadVideoInfo.class);
            if (CloudDeviceInfo == null) {
                return;
            }
            // Entries are matched by download ID and the objects returned by getInfoList are
            // modified directly, so the refresh shows the new values; the loop stops at the first
            // match.
            List<DownloadVideoInfo> infoList = ((DownloadActivity) topActivity).getInfoList();
            if (infoList != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    final DownloadVideoInfo downloadVideoInfo = infoList.get(i);
                    if (downloadVideoInfo.getDownloadId().equals(CloudDeviceInfo.getDownloadId())) {
                        downloadVideoInfo.setDownloadPercen(CloudDeviceInfo.getDownloadPercen());
                        downloadVideoInfo.setDownloadState(CloudDeviceInfo.getDownloadState());

                        topActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadActivityInterface.notifyDataChange();
                            }
                        });

                        // The file copy runs on the pool, off the UI thread. It checks the state
                        // set just above, so only a report carrying state 2 starts a copy, and
                        // each such report starts one.
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadVideoInfo.getDownloadState() == 2) {
                                    FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), downloadVideoInfo.getVideoPath(),
                                            downloadVideoInfo.getName(), Environment.DIRECTORY_DOWNLOADS,
                                            UIUtils.getString(R.string.app_name), true);
                                }
                            }
                        });

                        break;
                    }
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the pool exists before updatePersent
     * is called even though it is declared below that method.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Built on the first showDeleteDialog call and reused afterwards, so its theme colors and
     * texts are fixed at that time.
     */
    private Dialog dialog;

    public void showDeleteDialog(DownloadActivity downloadActivity, List<DownloadVideoInfo> infoList) {
        try {
            if (dialog == null) {
                dialog = new Dialog(downloadActivity, R.style.AlarmDialogStyle);
                View dialoglayout = LayoutInflater.from(downloadActivity).inflate(R.layout.dialog_second_confirm, null);

                float radius = UIUtils.dip2px(10);
                // Eight values give x and y radii for each of the four corners, so every corner is
                // rounded by 10dp.
                float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadii(radiusArray);
                gd.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
                dialoglayout.setBackground(gd);
                TextView tv_cancel = (TextView) dialoglayout.findViewById(R.id.tv_is_clear_all_device_alarm_cancel);
                TextView tv_clear = (TextView) dialoglayout.findViewById(R.id.tv_is_clear_all_device_alarm_clear);
                TextView tv_title = (TextView) dialoglayout.findViewById(R.id.tv_is_clear_all_device_alarm_title);
                View line1 = (View) dialoglayout.findViewById(R.id.second_confirm_line1);
                View line2 = (View) dialoglayout.findViewById(R.id.second_confirm_line2);
                tv_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                tv_cancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                tv_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
                line1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
                line2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
                tv_title.setText(UIUtils.getString(R.string.TK_IsDeleteVideo));
                tv_cancel.setText(UIUtils.getString(R.string.TK_Cancel));
                tv_clear.setText(UIUtils.getString(R.string.TK_OK));
                // Both buttons report to the activity, which has to tell them apart by view ID.
                tv_cancel.setOnClickListener(downloadActivity);
                tv_clear.setOnClickListener(downloadActivity);

                dialog = new Dialog(downloadActivity, R.style.DialogStyle);
                dialog.setContentView(dialoglayout);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // 获取屏幕宽、高用
                Display d = downloadActivity.getWindowManager().getDefaultDisplay();
                // Integer arithmetic: on a display 1080 pixels wide, a tablet gets 1080 * 3 / 5 =
                // 648 and a phone gets 1080 * 3 / 4 = 810.
                if (UIUtils.isTablet(downloadActivity)) {
                    lp.width = (int) (d.getWidth() * 3 / 5); // 宽度设置为屏幕的3/5
                } else {
                    lp.width = (int) (d.getWidth() * 3 / 4); // 宽度设置为屏幕的3/4
                }
                dialogWindow.setAttributes(lp);
                dialog.setCancelable(true);
            }
            // Confirmation is needed only when some entry has state 1; with none, the info is
            // cleared without asking, and an empty list does neither.
            boolean isshow = false;
            if (infoList.size() > 0) {
                for (int i = 0; i < infoList.size(); i++) {
                    DownloadVideoInfo item = infoList.get(i);
                    if (item != null) {
                        if (item.getDownloadState() == 1) {
                            isshow = true;
                            dialog.show();
                            break;
                        }
                    }
                }
                if (isshow == false) {
                    downloadActivity.clearLoaclDownloadInfo();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * dismiss keeps the cached dialog, so the next showDeleteDialog reuses it.
     */
    public void hideDeleteDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
