/*
 * Shows a bottom-sheet list of playback speeds from 1/16X to 16X and reports the chosen one.
 * initView builds the list, applies the layout for the current orientation and installs a click
 * handler. The handler maps the tapped label to a float multiplier and a localized description,
 * passes both to the registered PlayBackSpeedListener, then dismisses. portraitUI and landscapeUI
 * restyle the list and resize the window: a bottom-aligned sheet in portrait, a full-height panel
 * on the right in landscape. show(boolean, String) marks the current speed and switches layout
 * only when the orientation differs from the one last applied.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.PlayBackSpeedAdapter;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.LinearDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PlayBackSpeedDialog extends BaseBottomDialog {

    private final String TAG = "PlayBackSpeedDialog";
    /**
     * The decoration is replaced each time portraitUI or landscapeUI runs; the old one is removed
     * first, so dividers are never drawn twice.
     */
    private LinearDividerDecoration linearDividerDecoration;
    private PlayBackSpeedAdapter playBackSpeedAdapter;
    /**
     * Orientation whose UI was last applied; show compares against it so the layout is rebuilt
     * only when the orientation actually changes.
     */
    private boolean isPortrait = true;
    private PlayBackSpeedListener mListener;

    @BindView(R.id.play_back_speed_rv)
    RecyclerView play_back_speed_rv;

    /**
     * Holds the raw list label such as "1X", not the localized text, so it matches the adapter's
     * entries when handed back through setSelectSpeed.
     */
    private String mStrSelectSpeed = "1X";

    // 定义回调接口
    public interface PlayBackSpeedListener {
        /**
         * speed is the playback multiplier (0.0625 for 1/16X, 16 for 16X); desc is the localized
         * string for the same step.
         */
        void onPlayBackSpeedChange(float speed, String desc);
    }

    public PlayBackSpeedDialog(Context context) {
        super(context, R.style.DialogStyle);
        WeakReference<Context> temp = new WeakReference<>(context);
        mContext = temp.get();
    }

    @Override
    protected void initView() {
        // The order here is the on-screen order, slowest first. Each label must match one branch
        // of the click handler, or a tap reports speed 1 with the raw label as desc.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("1/16X");
        strings.add("1/8X");
        strings.add("1/4X");
        strings.add("1/2X");
        strings.add("1X");
        strings.add("2X");
        strings.add("4X");
        strings.add("8X");
        strings.add("16X");

        // This first decoration gets no divider color; portraitUI or landscapeUI below swaps it
        // for a colored one straight away.
        linearDividerDecoration = new LinearDividerDecoration(1);
        linearDividerDecoration.setDividerPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0);
        playBackSpeedAdapter = new PlayBackSpeedAdapter(mContext, strings);

        // 使用线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        play_back_speed_rv.setLayoutManager(linearLayoutManager);
        play_back_speed_rv.addItemDecoration(linearDividerDecoration);
        play_back_speed_rv.setAdapter(playBackSpeedAdapter);

        isPortrait = ScreenUtils.isPortrait();
        if (isPortrait) {
            portraitUI();
        } else {
            landscapeUI();
        }
        // Runs on each row tap. The listener is told about the speed and the dialog closes, even
        // when the same speed is tapped again.
        playBackSpeedAdapter.setItemClick(new PlayBackSpeedAdapter.ItemClick() {
            @Override
            public void onItemClick(int position, String item) {

                // Saved before item is overwritten below, so the field keeps the raw label rather
                // than the translated one.
                mStrSelectSpeed = item;
                // Default that stays in force when the label matches no branch.
                float playSpeed = 1;
                if (item.equals("1/16X")) {
                    item = mContext.getString(R.string.ttf_newspeed_1_16x);
                    playSpeed = 0.0625f;
                } else if (item.equals("1/8X")) {
                    item = mContext.getString(R.string.ttf_newspeed_1_8x);
                    playSpeed = 0.125f;
                } else if (item.equals("1/4X")) {
                    item = mContext.getString(R.string.ttf_newspeed_1_4x);
                    playSpeed = 0.25f;
                } else if (item.equals("1/2X")) {
                    item = mContext.getString(R.string.ttf_newspeed_1_2x);
                    playSpeed = 0.5f;
                } else if (item.equals("1X")) {
                    item = mContext.getString(R.string.ttf_newspeed_1x);
                    playSpeed = 1;
                } else if (item.equals("2X")) {
                    item = mContext.getString(R.string.ttf_newspeed_2x);
                    playSpeed = 2f;
                } else if (item.equals("4X")) {
                    item = mContext.getString(R.string.ttf_newspeed_4x);
                    playSpeed = 4f;
                } else if (item.equals("8X")) {
                    item = mContext.getString(R.string.ttf_newspeed_8x);
                    playSpeed = 8f;
                } else if (item.equals("16X")) {
                    item = mContext.getString(R.string.ttf_newspeed_16x);
                    playSpeed = 16f;
                }

                // The listener is optional; without one the tap only closes the dialog.
                if (null != mListener) {
                    mListener.onPlayBackSpeedChange(playSpeed, item);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_back_speed;
    }

    @Override
    protected int getWidth() {
        // portraitUI and landscapeUI still set lp.width on the window directly to the shorter
        // screen side.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    // 设置接口监听器的方法
    public void setPlayBackSpeedListener(PlayBackSpeedListener listener) {
        mListener = listener;
    }

    public void portraitUI() {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray()));
        // GradientDrawable takes radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners are rounded, which suits a sheet anchored to
        // the bottom.
        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});

        if (play_back_speed_rv != null) {
            // Without this removal, each orientation switch would add another decoration and the
            // dividers would stack.
            if (linearDividerDecoration != null) {
                play_back_speed_rv.removeItemDecoration(linearDividerDecoration);
            }
            play_back_speed_rv.setBackground(drawable);
            linearDividerDecoration = new LinearDividerDecoration(1);
            linearDividerDecoration.setDividerColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
            linearDividerDecoration.setDividerPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0);
            play_back_speed_rv.addItemDecoration(linearDividerDecoration);
        }
        // getWindow must return a window here, otherwise getAttributes throws.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // Width is the shorter screen side: on a 1080x2340 screen that is 1080, so the sheet never
        // grows wider than the portrait width.
        lp.width = width > height ? height : width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM; // 设置对齐方式
        dialogWindow.setAttributes(lp);
        if (playBackSpeedAdapter != null) {
            // Rebinds every row so the visible items redraw after the restyle.
            playBackSpeedAdapter.notifyDataSetChanged();
        }
    }

    public void landscapeUI() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
        // Only top-left and bottom-left are rounded, the edge that faces the screen while the
        // panel sits on the right.
        drawable.setCornerRadii(new float[]{30, 30, 0, 0, 0, 0, 30, 30});

        if (play_back_speed_rv != null) {
            if (linearDividerDecoration != null) {
                play_back_speed_rv.removeItemDecoration(linearDividerDecoration);
            }
            play_back_speed_rv.setBackground(drawable);
            linearDividerDecoration = new LinearDividerDecoration(1);
            linearDividerDecoration.setDividerColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
            linearDividerDecoration.setDividerPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0);
            play_back_speed_rv.addItemDecoration(linearDividerDecoration);
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置dialog宽和高
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        lp.width = width > height ? height : width;
        // On a 2340x1080 landscape screen this gives a 1080x1080 panel covering the full screen
        // height, pinned right by the gravity below.
        lp.height = height;

        lp.gravity = Gravity.RIGHT; // 设置对齐方式
        window.setAttributes(lp);
        if (playBackSpeedAdapter != null) {
            playBackSpeedAdapter.notifyDataSetChanged();
        }
    }

    public void show(boolean isPortrait, String selectSpeed) {
        // The adapter only exists once initView has run; before that the selected speed is neither
        // stored nor highlighted.
        if (playBackSpeedAdapter != null) {
            mStrSelectSpeed = selectSpeed;
            playBackSpeedAdapter.setSelectSpeed(mStrSelectSpeed);
        }

        // Layout is rebuilt only on a change of orientation, so repeated shows in the same
        // orientation keep the current window attributes.
        if (this.isPortrait != isPortrait) {
            if (isPortrait) {
                portraitUI();
            } else {
                landscapeUI();
            }
            this.isPortrait = isPortrait;
        }
        show();
    }
}
