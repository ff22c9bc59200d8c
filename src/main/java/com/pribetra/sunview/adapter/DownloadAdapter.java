/*
 * Shows video download records as RecyclerView rows, one per DownloadVideoInfo, with a time span,
 * a channel label and a status area driven by the record's download state. Each bind first resets
 * the row's visibility and colors, then hides or fills the progress bar and the two status labels
 * for that state. The second label also works as a button: its current text decides whether a tap
 * queues a failed download again through DownloadAgainListener, or opens a gallery app. Retry taps
 * do nothing until a listener has been registered with setDownloadAgainListener.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {
    private DownloadAgainListener listener;
    /**
     * The rows are read straight from the caller's list, so edits the caller makes to it show up
     * after the matching notify call.
     */
    private List<DownloadVideoInfo> downloadVideoInfoList = null;
    private ThreadPoolProxy createNormalPoolProxy;
    private Context context;

    /**
     * The weak references are read back at once, so both fields end up holding the list and
     * context passed in.
     */
    public DownloadAdapter(Context context, List<DownloadVideoInfo> downloadVideoInfoList) {
        this.createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        WeakReference<List<DownloadVideoInfo>> data = new WeakReference<>(downloadVideoInfoList);
        this.downloadVideoInfoList = data.get();
        WeakReference<Context> weakReference = new WeakReference<>(context);
        this.context = weakReference.get();
    }

    @Override
    public int getItemCount() {
        return downloadVideoInfoList.size();
    }

    @Override
    public DownloadAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.download_video_item, parent, false);
        return new DownloadAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final DownloadAdapter.MyViewHolder holder, int position) {
        // Pulls an out-of-range position back into the list; for example, with 3 items a position
        // of 5 becomes 2.
        if (position >= downloadVideoInfoList.size()) {
            position = downloadVideoInfoList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        final DownloadVideoInfo info = downloadVideoInfoList.get(position);
        // Holders are recycled and the state branches below hide views or turn the second label
        // red, so every view is first made visible and black again; without this reset, a row
        // reused from a failed or waiting record would keep that record's look.
        holder.download_video_item_progress_layout.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_1.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_2.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_2.setTextColor(Color.BLACK);

        String startTime = info.getStartTime();
        String UI_startTime = info.getUIStartTime();
        String endTime = info.getEndTime();
        String UI_endTime = info.getUIEndTime();
        // The UI times are used only when both are non-empty; otherwise the raw start and end
        // times are shown.
        if (UI_startTime != null && UI_startTime.length() != 0 && UI_endTime != null && UI_endTime.length() != 0) {
            holder.download_video_item_time.setText(UI_startTime + "~" + UI_endTime);//时间
        } else {
            holder.download_video_item_time.setText(startTime + "~" + endTime);//时间
        }
        // For platform type 1 the channel id is shown one higher, so id 0 displays as 1; for any
        // other type the id is shown unchanged.
        if (info.getPlatformType() == 1) {
            holder.download_video_item_device_info.setText(UIUtils.getString(R.string.TK_Channel) + (info.getChannellId() + 1) + "(" + info.getDeviceAdrress() + ")");//通道名
        } else {
            holder.download_video_item_device_info.setText(UIUtils.getString(R.string.TK_Channel) + info.getChannellId() + "(" + info.getDeviceAdrress() + ")");//通道名
        }

        // States 0 to 3 mean waiting, downloading, done and failed; any other value leaves every
        // view visible with the texts from the last bind.
        int downloadState = info.getDownloadState();
        if (downloadState == 0) {
            //等待下载
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_2.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_WaitingDownload));
        } else if (downloadState == 1) {
            //下载中
            holder.download_video_item_down_state_1.setVisibility(View.GONE);
            holder.download_video_item_down_state_2.setVisibility(View.GONE);
            holder.download_video_item_progress_percent_tv.setText(String.valueOf(info.getDownloadPercen()) + "%");
            holder.download_video_item_progress_percent.setProgress(info.getDownloadPercen());
        } else if (downloadState == 2) {
            //已下载
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_HaveDownload));
            holder.download_video_item_down_state_2.setText(UIUtils.getString(R.string.TK_ViewAlbum));
        } else if (downloadState == 3) {
            //下载失败
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_DownloadFailed));
            holder.download_video_item_down_state_2.setText(UIUtils.getString(R.string.TK_DownloadAgain));
            holder.download_video_item_down_state_2.setTextColor(Color.RED);
        }

        // The action is chosen by comparing the label's displayed text with the string resources,
        // so it follows whatever text the state branch set above.
        holder.download_video_item_down_state_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.download_video_item_down_state_2.getText().toString();
                if (text.equals(UIUtils.getString(R.string.TK_DownloadAgain))) {
                    // 重新下载
                    if (listener != null) {
                        try {
                            info.setDownloadState(0);
                            info.setDownloadPercen(0);
                            holder.download_video_item_progress_layout.setVisibility(View.GONE);
                            holder.download_video_item_down_state_2.setVisibility(View.GONE);
                            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_WaitingDownload));
                            String downloadVideo = CommUtils.getInstant().getGson().toJson(info);
                            listener.downloadAgain(downloadVideo);
                            return;
                        } catch (Exception e) {

                        }
                    }
                } else if (text.equals(UIUtils.getString(R.string.TK_ViewAlbum))) {
                    // 查看相册
                    CommUtils.getInstant().setDownloadPath(Util.downloadVideo);
                    String brand = Build.BRAND;//手机厂商
                    String model = Build.MODEL;//手机型号
                    // On these devices the launcher activities are searched for the first package
                    // whose name contains "gallery", and that package's launch intent is started.
                    if (brand.contains("OnePlus")) {
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(intent, 0);
                        List<ResolveInfo> resolveInfos = new ArrayList<>();
                        for (int i = 0; i < packages.size(); i++) {
                            String packageName = packages.get(i).activityInfo.packageName;
                            if (packageName.contains("gallery")) {
                                resolveInfos.add(packages.get(i));
                                break;
                            }
                        }
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(resolveInfos.get(0).activityInfo.packageName);
                        context.startActivity(launchIntentForPackage);
                    } else {
                        try {
                            // Asks for any app that can browse a video directory; if no activity
                            // can take it, the catch below tries a generic gallery launcher, and a
                            // second failure is ignored.
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            //设置intent的Type属性。
                            intent.setType("vnd.android.cursor.dir/video");

                            //跳转
                            context.startActivity(intent);
                        } catch (Exception e) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                                context.startActivity(intent);
                            } catch (Exception e1) {

                            }
                        }
                    }
                }
            }
        });


    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setDownloadAgainListener(DownloadAgainListener listener) {
        this.listener = listener;
    }

    public interface DownloadAgainListener {
        /**
         * Receives the reset record as a JSON string produced by Gson.
         */
        void downloadAgain(String data);
    }

    /**
     * Looks up the row views once, then applies the theme colors from ColorManager a single time,
     * so rows already created keep the old colors if the theme changes later.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTypefaceTextView ttf_download_video_item_file_tv;
        CustomTypefaceTextView download_video_item_time;
        CustomTypefaceTextView download_video_item_device_info;
        CustomTypefaceTextView download_video_item_progress_percent_tv;
        CustomTypefaceTextView download_video_item_down_state_1;
        CustomTypefaceTextView download_video_item_down_state_2;
        LinearLayout download_video_item_progress_layout;
        ProgressBar download_video_item_progress_percent;

        public MyViewHolder(View view) {
            super(view);
            ttf_download_video_item_file_tv = view.findViewById(R.id.ttf_download_video_item_file_tv);
            download_video_item_time = view.findViewById(R.id.download_video_item_time);
            download_video_item_device_info = view.findViewById(R.id.download_video_item_device_info);
            download_video_item_progress_percent_tv = view.findViewById(R.id.download_video_item_progress_percent_tv);
            download_video_item_down_state_1 = view.findViewById(R.id.download_video_item_down_state_1);
            download_video_item_down_state_2 = view.findViewById(R.id.download_video_item_down_state_2);
            download_video_item_progress_layout = view.findViewById(R.id.download_video_item_progress_layout);
            download_video_item_progress_percent = view.findViewById(R.id.download_video_item_progress_percent);
            view.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            // The file icon gets a 48dp oval background in the theme's gray; Color.parseColor
            // throws if a theme string is not a valid color.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setSize(SizeUtils.dp2px(48), SizeUtils.dp2px(48));
            gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
            ttf_download_video_item_file_tv.setBackground(gradientDrawable);
            ttf_download_video_item_file_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            download_video_item_time.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            download_video_item_device_info.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            download_video_item_progress_percent_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            download_video_item_down_state_1.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            download_video_item_down_state_2.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        }
    }
}
