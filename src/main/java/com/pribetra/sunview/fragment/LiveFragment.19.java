package com.pribetra.sunview.fragment;

import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullPresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.PresetRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.utils.ForbidQuickClicksUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener,
        WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    CountDownTimer timer;
    CountDownTimer click_timer;
    private Dialog addPresetDialog;
    private TextView add_preset_dialog, add_preset_ok, add_preset_cancel;
    private EditText add_preset_et;
    private ImageView live_fish;
    private ImageView live_device_intercom, live_full_device_intercom;
    private boolean isClickVoice;
    private ImageView live_ptz_preset_vp_ptz, live_ptz_preset_vp_preset;
    private TextView tv_ptz, tv_preset;
    private TextView tv_full_ptz, tv_full_preset;
    private ImageView iv_full_delete_ptz_preset_point, iv_delete_ptz_preset_point;
    private ImageView live_full_ptz_preset_vp_ptz, live_full_ptz_preset_vp_preset;
    private LinearLayout live_capture_and_rec;
    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;
    PresetList presetArray;
    PresetList presetFullArray;
    private RecyclerView live_preset_rv;
    private RecyclerView live_full_preset_rv;
    private int selecteWindow;
    private ThreadPoolProxy createNormalPoolProxy;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;//ptz面板viewpages监听器
    public DraggableGridViewPager mDraggableGridViewPager;
    public boolean mIsLand;
    private LiveFragmentPre mLiveFragmentPre;
    List<String> messageArrayList;
    List<String> messageFullArrayList;

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams pamas = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        // Give the capture and record row a layout weight of 3 within its LinearLayout parent.
        pamas.weight = 3;
        live_capture_and_rec.setLayoutParams(pamas);
    }

    @Override
    public void showDialog(int id) {

    }

    /**
     * The touch is always consumed. Both timers stop while the event is handled, but only
     * click_timer is started again. timer stays cancelled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //停止ptz面板计时器
        click_timer.cancel();
        timer.cancel();
        // This expects the child at selecteWindow to be a VideoPlayWindow. Any other child type
        // throws ClassCastException.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, videoPlayWindow);
        //更新ptz面板监听器中的视图
        if (null != viewPagerOnPageChangeListener) {
            viewPagerOnPageChangeListener.setView(v, videoPlayWindow);
        }
        //重新开启ptz面板计时器
        click_timer.start();
        return true;
    }

    @Override
    public void onPTZPresetPageSelected(int position) {
        // Page 0 is the PTZ page and any other page is the preset page. mIsLand picks the
        // full-screen widgets over the portrait ones. The delete icon is shown only on the preset
        // page.
        if (0 == position) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                iv_full_delete_ptz_preset_point.setVisibility(View.GONE);
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                iv_delete_ptz_preset_point.setVisibility(View.GONE);
            }
        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                iv_full_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                iv_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initAddPresetDialog() {
        // Cancel any earlier dialog so only one add-preset dialog is shown at a time.
        if (null != addPresetDialog) {
            addPresetDialog.cancel();
        }
        addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
        add_preset_et = (EditText) view.findViewById(R.id.add_preset_et);
        add_preset_dialog = (TextView) view.findViewById(R.id.add_preset_dialog);
        add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
        add_preset_cancel = (TextView) view.findViewById(R.id.add_preset_cancel);
        add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_preset_ok = (TextView) view.findViewById(R.id.add_preset_ok);
        add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
        addPresetDialog.setContentView(view);
        Window window = addPresetDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The dialog is three quarters of the screen width, using integer division. For example,
        // 1080 px gives 810 px.
        attributes.width = (width * 3) / 4;
        window.setAttributes(attributes);
        addPresetDialog.setCancelable(true);
        addPresetDialog.show();
    }

    /**
     * 预置点数据改变,更新
     */
    public void setPresetData(PresetList presetList) {
        try {
            // Work runs on the UI thread of the first registered MainActivity. If none is
            // registered, nothing is updated. Exceptions are swallowed.
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                ((MainActivity) mainActivityList.get(0)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 更新预置点的显示
                         */
                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View headViewFull = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);

                        // Both adapters and both fields hold the same presetList instance, so a
                        // change through one is visible to the other.
                        presetRecyclerViewAdapter = new PresetRecyclerViewAdapter(getActivity(), presetList);
                        fullPresetRecyclerViewAdapter = new FullPresetRecyclerViewAdapter(getActivity(), presetList);
                        presetArray = presetList;
                        presetFullArray = presetList;
                        presetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        presetRecyclerViewAdapter.setHeadView(headView);
                        fullPresetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        fullPresetRecyclerViewAdapter.setHeadView(headViewFull);

                        live_preset_rv.setAdapter(presetRecyclerViewAdapter);
                        live_full_preset_rv.setAdapter(fullPresetRecyclerViewAdapter);
                        presetRecyclerViewAdapter.setOnItemClickListener(new PresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> arr) {
                                messageArrayList = arr;
                            }
                        });
                        fullPresetRecyclerViewAdapter.setOnItemClickListener(new FullPresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> arr) {
                                // Only the full-screen list stops the PTZ panel timers on an item
                                // click. The portrait list just stores the clicked strings.
                                click_timer.cancel();
                                timer.cancel();
                                messageFullArrayList = arr;
                            }
                        });

                    }
                });
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public int presetPTZCall(String deviceID, int channelID, int presetID) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZCall(deviceID, channelID, presetID);
    }

    @Override
    public int presetPTZDelete(String deviceID, int channelID, int presetID) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZDelete(deviceID, channelID, presetID);
    }

    @Override
    public int presetPTZSet(RecyclerView.Adapter viewAdapter, PresetList presetList, String strDeviceID, int nchannelID) {
        // This rebuilds the dialog and its views on every call. The listeners and the TextWatcher
        // below therefore attach to fresh views and do not pile up.
        initAddPresetDialog();
        //获得新的id
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
        //增加预置点
        String name = UIUtils.getString(R.string.TK_Preset);
        String setText = name + addPresetNewID;
        add_preset_et.setText(setText);
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the field and restarts the PTZ panel timer.
                addPresetDialog.dismiss();
                add_preset_et.setText("");
                click_timer.start();
            }
        });
        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preset is saved only when isFastClick() returns true. click_timer is
                // restarted below in either case.
                if (ForbidQuickClicksUtils.isFastClick()) {
                    String strPresetName = add_preset_et.getText().toString();
                    // An empty field falls back to the default name, built from the label plus the
                    // next free ID, and shows it in the field.
                    if (0 == strPresetName.length()) {
                        String name = UIUtils.getString(R.string.TK_Preset);
                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                        strPresetName = name + addPresetNewID;
                        add_preset_et.setText(strPresetName);
                    }
                    //判断名字是否重复
                    if (mLiveFragmentPre.isHasSameName(strPresetName, presetList)) {
                        return;
                    }
                    byte[] name = strPresetName.getBytes();
                    Log.e("devlog", "devlog_regionSave: name.length = " + strPresetName.length() + " bytes = " + name.length);
                    // This is the same 32-byte limit the watcher enforces. Longer names return
                    // quietly and leave the dialog open.
                    if (name.length > 32) {
                        return;
                    }
                    // nRet is the result of the set call on the selected window. The ID is
                    // computed from presetList again here, the same way as for the default name.
                    int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(strDeviceID, nchannelID,
                            mLiveFragmentPre.getAddPresetNewID(presetList), strPresetName);
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Wait 10 ms on the pool thread before posting the list update to
                                // the UI thread.
                                Thread.sleep(10);
                                ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                                        // The adapter gains the new preset only when the set
                                        // returned 0 and an adapter was passed. The dialog is
                                        // dismissed whatever the result.
                                        if (0 == nRet && null != viewAdapter) {
                                            // Any adapter that is not the portrait preset adapter
                                            // is treated as the full-screen one.
                                            if (viewAdapter instanceof PresetRecyclerViewAdapter) {
                                                ((PresetRecyclerViewAdapter) viewAdapter).addPreset(strDeviceID, nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                            } else {
                                                ((FullPresetRecyclerViewAdapter) viewAdapter).addPreset(strDeviceID, nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                            }
                                        }
                                        addPresetDialog.dismiss();
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                click_timer.start();
            }
        });

        // 只能输入和显示32个字节
        add_preset_et.addTextChangedListener(new TextWatcher() {
            String beforeText = "";

            /**
             * 编辑框的内容改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                String str = s.toString();
                // Keep the last text that fits in 32 bytes. getBytes() uses the platform charset
                // (UTF-8 on Android), so a multi-byte character counts more than once. For
                // example, "Preset12" is 8 bytes, but eleven 3-byte characters make 33 bytes and
                // are too long.
                if (str.getBytes().length <= 32) {
                    beforeText = str;
                }
                Log.e("devlog", "devlog_et_beforeTextChanged: " + s.toString());
            }

            /**
             * 编辑框的内容正在改变时的回调方法 >>>当前内容为：s.toString()
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("devlog", "devlog_et_onTextChanged: " + s.toString());
                // This runs once the text is over the byte limit. Restoring beforeText calls this
                // watcher again, but that text already fits, so the nested call does not restore a
                // second time.
                if (s.toString().getBytes().length > 32) {
                    try {
                        add_preset_et.setText(beforeText);
                        // Put the cursor at the end of the restored text, counted in characters,
                        // not bytes.
                        add_preset_et.setSelection(beforeText.length());
                        // Re-apply the selected language before reading the toast string, so the
                        // message matches the chosen language. Any failure here is ignored.
                        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
                        MultiLanguageUtil.getInstance().updateLanguage(languageType);
                        showToast(UIUtils.getString(R.string.TK_LA_STRING_TOO_LONG));
                    } catch (Exception e) {
                    }

                }
            }

            /**
             * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("devlog", "devlog_et_afterTextChanged: " + s.toString());
            }
        });
        // This always returns 0. The outcome of saving shows only through the adapter update in
        // the OK handler.
        return 0;
    }

    /**
     * 设置视频通道的对讲状态
     *
     */
    private void changPtzIntercomBtState(VideoPlayWindow playWindow) {
        // The capability query runs on the pool thread. The widgets are changed only on the UI
        // thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                //判断是否有对讲功能
                int nIntercomEnable = playWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                if (mainActivityList.size() > 0) {
                    ((MainActivity) mainActivityList.get(0)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the value 1 enables intercom. Any other value changes just
                            // isClickVoice and the alpha, leaving clickability as it was.
                            if (1 == nIntercomEnable) {
                                isClickVoice = true;
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                                live_fish.setClickable(true);
                                live_device_intercom.setAlpha(1.0f);
                            } else {
                                isClickVoice = false;
                                live_device_intercom.setAlpha(0.4f);
                            }
                        }
                    });
                } else {
                    // This toast appears when no MainActivity is registered to update the buttons.
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
            }
        });
    }

    @Override
    public void play(VideoPlayWindow videoPlayWindow) {

    }

    @Override
    public void stop(VideoPlayWindow videoPlayWindow) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    public class MyInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // This reverses time: input 0 gives 1, input 1 gives 0, and 0.25 gives 0.75.
            return 1F - input;
        }
    }

    public DraggableGridViewPager getGridViewPager() {
        return mDraggableGridViewPager;
    }

}
