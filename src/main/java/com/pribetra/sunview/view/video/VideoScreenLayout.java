/*
 * Shows the video player's split-screen choices as a list of VideoScreen items with the current
 * count marked as selected. The (int, Context) constructor is the only one that builds content: it
 * inflates the layout, binds views with ButterKnife, styles the layout for the orientation and
 * fills the list. Tapping an item posts a VideoPlayLiveQuickEvent carrying that screen count.
 * setScreenNum keeps the list in step when the count or the live-or-playback mode reported by
 * VideoPlayWindowSingleManager changes. initConfiguration restyles on rotation: a horizontal strip
 * in portrait and a vertical panel in landscape.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.VideoScreenAdapter;
import com.pribetra.sunview.bean.video.VideoScreen;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.EventBusUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoScreenLayout extends LinearLayout {

    @BindView(R.id.video_screen_root)
    LinearLayout video_screen_root;

    @BindView(R.id.video_screen_rv)
    RecyclerView video_screen_rv;

    @BindView(R.id.video_screen_div)
    View video_screen_div;

    private Context mContext;
    private List<VideoScreen> mScreenLists = new ArrayList<>();
    private VideoScreenAdapter videoScreenAdapter;
    /**
     * -1 means no count yet; in initData (int) Math.sqrt(-1) is (int) NaN, which is 0, so no item
     * is selected.
     */
    private int mDefaultScreen = -1;
    private boolean mIsLiveOrPlayback = false;
    private boolean mIsPortrait = true;

    public VideoScreenLayout(int defaultScreen, Context context) {
        this(context, null);
        // The weak reference is dereferenced at once, so mContext holds the context itself.
        mContext = new WeakReference<Context>(context).get();
        this.mDefaultScreen = defaultScreen;
        // Remembers the mode the list was built for, so setScreenNum can tell when it must
        // rebuild.
        this.mIsLiveOrPlayback = VideoPlayWindowSingleManager.getInstance().isLiveOrPlayback();
        initView();
    }

    public VideoScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.video_screen_layout, null);
        ButterKnife.bind(this, view);
        addView(view);
        // Runs before initScreenRv, so the adapter is still null here. Because mIsPortrait starts
        // true, a portrait start keeps the XML styling and a landscape start gets the landscape
        // styling.
        initConfiguration();
        initScreenRv();
    }

    private void initScreenRv() {
        initData(false);
        mIsPortrait = ScreenUtils.isPortrait();
        video_screen_rv.setLayoutManager(new LinearLayoutManager(getContext(), ScreenUtils.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyDataSetChanged redraws the items without change animations.
        video_screen_rv.setItemAnimator(null);
        video_screen_rv.setAdapter(videoScreenAdapter);
        videoScreenAdapter.setItemClick(new VideoScreenAdapter.ItemClick() {
            @Override
            public void onItemClick(int position, Integer screen) {
                // A click does not change the local selection; the screen count is only posted
                // through the event bus.
                VideoPlayLiveQuickEvent videoPlayLiveQuickEvent = new VideoPlayLiveQuickEvent(4);
                videoPlayLiveQuickEvent.setDefaultOrder(false);
                videoPlayLiveQuickEvent.setScreenNum(screen);
                EventBusUtils.postEvent(videoPlayLiveQuickEvent);
            }
        });
    }

    /**
     * Live-or-playback mode offers 2 choices (1 and 4 screens); otherwise 4 choices (1, 4, 9, 16).
     */
    public void initData(boolean isNotifyDataSetChanged) {
        mScreenLists.clear();
        int Limit = 4;
        if (VideoPlayWindowSingleManager.getInstance().isLiveOrPlayback()) {
            Limit = 2;
        }
        for (int i = 0; i < Limit; i++) {
            // The selected position is the square root of the current count minus one. For
            // example, 9 gives row_index 3 and selects i = 2 (screen 9); a non-square 6 gives 2
            // and selects screen 4.
            int row_index = (int) Math.sqrt(mDefaultScreen);
            VideoScreen temp = new VideoScreen();
            temp.setSelect(false);
            // (i+1)² gives 1, 4, 9, 16 for i = 0..3.
            temp.setScreen((int) Math.pow(i + 1, 2));
            if (i == row_index - 1) {
                temp.setSelect(true);
            }
            if (i == 0) {
                temp.setTtfScreen("&#xE937;");
            } else if (i == 1) {
                temp.setTtfScreen("&#xE938;");
            } else if (i == 2) {
                temp.setTtfScreen("&#xE939;");
            } else if (i == 3) {
                temp.setTtfScreen("&#xE93a;");
            }
            mScreenLists.add(temp);
        }
        // Created lazily because initScreenRv calls initData before setAdapter; later calls reuse
        // the same adapter.
        if (videoScreenAdapter == null) {
            videoScreenAdapter = new VideoScreenAdapter(getContext());
        }
        videoScreenAdapter.setScreenLists(mScreenLists);
        // initScreenRv passes false because the adapter is not attached yet; setScreenNum passes
        // true.
        if (isNotifyDataSetChanged) {
            videoScreenAdapter.notifyDataSetChanged();
        }
    }

    public void setScreenNum(int mScreenNum) {
        // Nothing to do when both the count and the mode match what the list already shows.
        if (mDefaultScreen == mScreenNum && mIsLiveOrPlayback == VideoPlayWindowSingleManager.getInstance().isLiveOrPlayback()) {
            return;
        }
        if (mIsLiveOrPlayback != VideoPlayWindowSingleManager.getInstance().isLiveOrPlayback()) {
            //初始化分屏参数
            initData(true);
            mIsLiveOrPlayback = VideoPlayWindowSingleManager.getInstance().isLiveOrPlayback();
        }
        mDefaultScreen = mScreenNum;
        if (videoScreenAdapter != null) {
            videoScreenAdapter.setScreenNum(mScreenNum);
        }
    }

    public void initConfiguration() {
        // Acts only when the orientation differs from the one last recorded, so repeated calls
        // without rotation change nothing.
        if (mIsPortrait != ScreenUtils.isPortrait()) {

            //屏幕旋转
            mIsPortrait = ScreenUtils.isPortrait();

            //更改根布局宽高参数
            ViewGroup.LayoutParams params = video_screen_root.getLayoutParams();
            // Creates params when the root has none; the width and height are set again below in
            // either case.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ScreenUtils.isPortrait() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.isPortrait() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Color.parseColor throws IllegalArgumentException if the ColorManager string cannot
            // be parsed.
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (ScreenUtils.isPortrait()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                video_screen_root.setMinimumHeight((int) mContext.getResources().getDimension(R.dimen.dp_48));
                video_screen_root.setMinimumWidth(0);
                if (video_screen_div != null) {
                    video_screen_div.setVisibility(View.VISIBLE);
                }
                gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_quick_bg()));
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                video_screen_root.setMinimumHeight(0);
                video_screen_root.setMinimumWidth((int) mContext.getResources().getDimension(R.dimen.dp_100));
                if (video_screen_div != null) {
                    video_screen_div.setVisibility(View.GONE);
                }
                gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getLive_right_panel_bg()));
            }
            video_screen_root.setLayoutParams(params);
            video_screen_root.setBackground(gradientDrawable);
            //更改RecyclerView显示样式
            video_screen_rv.setLayoutManager(new LinearLayoutManager(getContext(), ScreenUtils.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            // Rebinds the items under the new layout manager; this is skipped during construction,
            // when the adapter does not exist yet.
            if (videoScreenAdapter != null) {
                videoScreenAdapter.notifyDataSetChanged();
            }
        }
    }
}
