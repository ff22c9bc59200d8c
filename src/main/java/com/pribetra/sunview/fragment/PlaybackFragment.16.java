package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import com.pribetra.sunview.view.phasedseekbar.PhasedSeekBar;

/**
 * Playback screen fragment holding the grid of playback windows. Most portrait controls have a
 * landscape counterpart whose name contains "full". Switching orientation shows one set and hides
 * the other, so a new control needs handling in both.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener{

    @BindView(R.id.playback_scroll_view)                            DraggableGridViewPager          mGridViewPager;
    private                                                         PlaybackFragmentPre             mPlaybackFragmentPre;

    @BindView(R.id.ll_playback_time)                                LinearLayout                    ll_playback_time;                                   // 播放时间布局
    @BindView(R.id.playback_screen)                                 ImageView                       playback_screen;                                    // 播放窗口选择按钮
    @BindView(R.id.playback_screen_bt)                              RadioGroup                      playback_screen_bt;                                 // 播放窗口选择布局
    private int                                                                                     mSelecteWindowID;                                   // 选择的播放窗口ID
    @BindView(R.id.playback_stream)                                 ImageView                       playback_stream;                                   // 码流质量选择
    @BindView(R.id.playback_qualitygroup)                           LinearLayout                    playback_qualitygroup;
    @BindView(R.id.playback_fish)                                   ImageView                       playback_fish;
    @BindView(R.id.live_fishmode)                                   LinearLayout                    playback_fishmode;
    @BindView(R.id.playback_speed)                                  ImageView                       playback_speed;
    @BindView(R.id.playback_pager_num)                              TextView                        playback_pager_num;
    private                                                         Dialog                          record_playback_select;
    @BindView(R.id.playback_full_psb_hor)                           PhasedSeekBar                   playback_full_psb_hor;
    @BindView(R.id.playback_psb_hor)                                PhasedSeekBar                   playback_psb_hor;
    private Handler                                                                                 handler;
    @BindView(R.id.playback_synchronize_layout)                     LinearLayout                    playback_synchronize_layout;
    @BindView(R.id.playback_synchronize)                            ImageView                       playback_synchronize;
    public  boolean                                                                                 mIsLand;                                            // 是否横屏播放
    private boolean                                                                                 mClickLand;
    private boolean                                                                                 isShowScalePanel;
    private Boolean                                                                                 isHideNum;
    private boolean                                                                                 ShowScreenLayout;
    private boolean                                                                                 isClickStream;
    @BindView(R.id.playback_capture_and_rec)                        LinearLayout                    playback_capture_and_rec;
    @BindView(R.id.playback_synchronize_tv)                         MarqueeMustView                 playback_synchronize_tv;
    @BindView(R.id.playback_screen_layout)                          RelativeLayout                  playback_screen_layout;
    @BindView(R.id.playback_viewgroup)                              RelativeLayout                  playback_viewgroup;
    @BindView(R.id.playback_ScalePanel)                             ScalePanel                      playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)                        ScalePanel                      full_playback_ScalePanel;
    @BindView(R.id.playback_land_scop_bottom)                       LinearLayout                    playback_land_scop_bottom;
    @BindView(R.id.playback_land_scop_bottom_more)                  LinearLayout                    playback_land_scop_bottom_more;
    @BindView(R.id.playback_land_scop_right)                        LinearLayout                    playback_land_scop_right;
    @BindView(R.id.ll_playback_bottom_layout)                       LinearLayout                    ll_playback_bottom_layout;                          // 底部播放时间布局
    @BindView(R.id.playback_advance_retreat_ui)                     LinearLayout                    playback_advance_retreat_ui;
    @BindView(R.id.playback_full_screen_bt)                         RadioGroup                      playback_full_screen_bt;
    @BindView(R.id.ll_full_playback_time)                           LinearLayout                    ll_full_playback_time;
    @BindView(R.id.iv_full_playback_back)                           ImageView                       iv_full_playback_back;
    @BindView(R.id.playback_full_stream)                            ImageView                       playback_full_stream;
    @BindView(R.id.playback_full_qualitygroup)                      LinearLayout                    playback_full_qualitygroup;
    @BindView(R.id.playback_full_fishmode)                          LinearLayout                    playback_full_fishmode;
    @BindView(R.id.playback_full_fish_layout)                       RelativeLayout                  playback_full_fish_layout;
    @BindView(R.id.playback_full_speed)                             ImageView                       playback_full_speed;
    @BindView(R.id.playback_full_pager_num)                         TextView                        playback_full_pager_num;
    @BindView(R.id.playback_full_advance_retreat_ui)                LinearLayout                    playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_synchronize_layout)                LinearLayout                    playback_full_synchronize_layout;
    @BindView(R.id.playback_panorama_mode)                          ImageView                       playback_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode)                     ImageView                       playback_full_panorama_mode;
    @BindView(R.id.ll_playback_panorama_dialog)                     LinearLayout                    ll_playback_panorama_dialog;
    @BindView(R.id.ll_playback_vertical_screen)                     LinearLayout                    ll_playback_vertical_screen;
    public  boolean                                                                                 playLocalOrCloud;                                   // 是否播放的是本地或者是云数据
    @BindView(R.id.playback_full_panorama_mode_ll)                  MultiLineRadioGroup             playback_full_panorama_mode_ll;
    @BindView(R.id.playback_horizontal_screen_bottom)               LinearLayout                    playback_horizontal_screen_bottom;
    @BindView(R.id.full_ll_bottom_view)                             LinearLayout                    full_ll_bottom_view;
    @BindView(R.id.playback_local_cloud_layout)                     LinearLayout                    playback_local_cloud_layout;
    private boolean                                                                                 isOpenFish;
    private boolean                                                                                 isShowSynchronizeLayout;
    private boolean                                                                                 isShowSpeedUi;
    private boolean                                                                                 isShowPanorama;                                     // 是否显示虚拟视角
    private boolean                                                                                 isShowLocalCloudButten;                             // 是否显示本地和云回放功能

    /********************************************************************************************************************************************************************************************************/
    /********************************************************************************* 方向设为竖     *************************************************************************************************/
    /********************************************************************************************************************************************************************************************************/
    private void setOrientationPortrait() {
        // Every step runs inside one try. Any exception, such as a null child window, a null
        // isHideNum, a non-RadioButton child, a host that is not MainActivity or a detached
        // fragment, is swallowed silently. The remaining steps are then skipped and the screen is
        // left partly switched.
        try {
            mGridViewPager.isScroll = false;
            showBottomUIMenu();
            // mSelecteWindowID is used as a child index of the grid. An index with no child gives
            // null, and the next line throws into the catch. The variable is final because the
            // delayed speed runnable below reads it.
            final VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Quality value 2 selects the SD icons and every other value selects the HD icons. The
            // same choice is repeated in several branches below and they all agree, so the final
            // stream icon always follows this value.
            int cure = playWindow.getVideoQuality();
            playback_land_scop_bottom.setVisibility(View.GONE);
            playback_land_scop_bottom_more.setVisibility(View.GONE);
            ll_playback_bottom_layout.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            // INVISIBLE keeps the landscape scale panel's layout space while hiding it; the other
            // landscape controls are removed with GONE.
            full_playback_ScalePanel.setVisibility(View.INVISIBLE);
            playback_full_pager_num.setVisibility(View.GONE);
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);
            // isHideNum is a boxed Boolean. If it was never set, unboxing throws and the catch
            // ends the method here.
            if (isHideNum) {
                playback_pager_num.setVisibility(View.GONE);
            } else {
                playback_pager_num.setVisibility(View.VISIBLE);
            }
            playback_full_panorama_mode_ll.setVisibility(View.GONE);
            if (cure == 2){
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            }else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }

            ll_playback_vertical_screen.setVisibility(View.VISIBLE);
            if (isShowLocalCloudButten) {
                playback_local_cloud_layout.setVisibility(View.VISIBLE);
            } else {
                playback_local_cloud_layout.setVisibility(View.GONE);
            }
            // full_ll_bottom_view is made visible on both paths; only local or cloud playback also
            // shows the horizontal bottom bar. Panorama or fish mode may hide full_ll_bottom_view
            // again below.
            if (playLocalOrCloud) {
                playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
                full_ll_bottom_view.setVisibility(View.VISIBLE);
            } else {
                full_ll_bottom_view.setVisibility(View.VISIBLE);
            }

            if (isSync) {
                playback_synchronize.setImageResource(R.mipmap.more_sync);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
            }else {
                playback_synchronize.setImageResource(R.mipmap.more_async);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
            }

            playback_capture_and_rec.setVisibility(View.VISIBLE);
            ll_playback_time.setVisibility(View.VISIBLE);
            ll_full_playback_time.setVisibility(View.GONE);
            iv_full_playback_back.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            playback_viewgroup.setVisibility(View.VISIBLE);
            // The full-screen and no-limits flags are cleared before the portrait request, so the
            // status bar returns and the window is laid out inside the system insets again.
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            final int fu = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            getActivity().getWindow().clearFlags(fu);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
            // The landscape state flags are reset only after the orientation request. A failure
            // before this point leaves mIsLand true.
            mIsLand = false;
            mClickLand = false;
            isShowScalePanel = false;
            // When ShowScreenLayout is set, the window-count, quality, fish and scale rows are
            // hidden and the fish and window-count icons are reset to their unselected images.
            if (ShowScreenLayout) {
                playback_screen_bt.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));    // 窗口
                playback_screen_bt.setVisibility(View.GONE);
            }
            // The panorama, fish, synchronize and speed blocks run in this order and several touch
            // the same views, so the last write wins. An open synchronize layout re-shows
            // playback_screen_layout even after panorama or fish mode hid it, and the speed UI
            // shows it again.
            if (isShowPanorama) {
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                full_ll_bottom_view.setVisibility(View.GONE);
                ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                ll_playback_time.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
            } else {
                ll_playback_panorama_dialog.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
            }
            // Both branches hide the quality row and set the stream icons from the same quality
            // value. Only a set isClickStream also hides the window-count and fish rows and resets
            // their icons.
            if (isClickStream) {
                playback_qualitygroup.setVisibility(View.GONE);
                playback_screen_bt.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            } else {
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_qualitygroup.setVisibility(View.GONE);
            }
            // Fish mode hides the bottom view, scale panel, time row and window-count layout. The
            // synchronize and speed blocks that follow may bring the window-count layout back.
            if (isOpenFish) {
                full_ll_bottom_view.setVisibility(View.GONE);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_fishmode.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                if (cure == 2){
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                }else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                ll_playback_time.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.GONE);
            } else {
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                playback_fishmode.setVisibility(View.GONE);
            }
            if (isShowSynchronizeLayout) {
                playback_synchronize_layout.setVisibility(View.VISIBLE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the scale panel but keeps its layout space, unlike the GONE set
                // by panorama or fish mode.
                playback_ScalePanel.setVisibility(View.INVISIBLE);
            } else {
                playback_synchronize_layout.setVisibility(View.GONE);
                if (isSync) {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));     //同步 异步
                } else {
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));    //同步
                }
            }
            // The portrait window-count group mirrors the landscape selection by position. Both
            // groups must hold at least four RadioButton children, or the cast or a null child
            // throws into the catch.
            for (int k = 0; k < 4; k++) {
                if (((RadioButton) playback_full_screen_bt.getChildAt(k)).isChecked()) {       // 遍历RadioGroup
                    ((RadioButton) playback_screen_bt.getChildAt(k)).setChecked(true);                  // 当前一样则选中
                }
            }
            // Only a dialog already on screen is resized. If record_playback_select is null this
            // line throws, and the catch below skips the speed UI and amplification steps.
            if (record_playback_select.isShowing()) {
                Window window = record_playback_select.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                int Widthpixels = d.getWidth();
                int Heightpixels = d.getHeight();
                // The short side is always used as the width, because the display may still report
                // the landscape size right after the portrait request above. Example: a reported
                // 2340 x 1080 becomes width 1080 and height 2340.
                if (Heightpixels < Widthpixels) {//宽高对调
                    int Temp = Widthpixels;
                    Widthpixels = Heightpixels;
                    Heightpixels = Temp;
                }
                // The dialog height is a fraction of the long side. On a tablet it is 30% for
                // calendar type 2, otherwise 70% with isTime and 60% without; on a phone it is
                // 40%, 90% and 70%. Multiplying before dividing keeps integer precision, e.g. 2340
                // * 7 / 10 = 1638 on a phone with isTime false.
                if (UIUtils.isTablet(getActivity())) {
                    if (showCalendarViewType == 2) {
                        lp.width = Widthpixels;
                        lp.height = Heightpixels * 3 / 10;
                    } else {
                        if (isTime) {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 7 / 10;
                        } else {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 6 / 10;
                        }
                    }
                } else {
                    if (showCalendarViewType == 2) {
                        lp.width = Widthpixels;
                        lp.height = Heightpixels * 4 / 10;
                    } else {
                        if (isTime) {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 9 / 10;
                        } else {
                            lp.width = Widthpixels;
                            lp.height = Heightpixels * 7 / 10;
                        }
                    }
                }
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(lp);
            }

            if (isShowSpeedUi) {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                playback_advance_retreat_ui.setVisibility(View.GONE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                // This runnable runs 150 ms later, outside the surrounding try, so an exception
                // thrown from the seek bars or the window is not caught there. It reads the
                // playWindow captured above, even if the selected window changed in the meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playback_psb_hor.setPosition(playWindow.getRateUIPosition());
                        playback_full_psb_hor.setPosition(playWindow.getRateUIPosition());
                    }
                }, 150);
            } else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_advance_retreat_ui.setVisibility(View.GONE);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            if (null != mGridViewPager) {
                // With electronic amplification active on the grid, the presenter is asked to
                // update it after the layout change.
                if (mGridViewPager.getIsElectronicAmplification()) {
                    mPlaybackFragmentPre.updateElectronicAmplification(mGridViewPager);
                }
            }

        } catch (Exception e) {

        }

    }
}
