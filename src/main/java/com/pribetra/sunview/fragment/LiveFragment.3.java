package com.pribetra.sunview.fragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
		RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
		FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
                                                   DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener,
		AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener,
		 WhiteLightFullChannelAdapter.WhiteLightChannelListener {

	public static List<DeviceInfo> deviceInfoList;
	private ImageView live_full_play_stop;
	private ImageView live_full_screen;
	private RadioGroup live_full_screen_bt;
	private ImageView live_play_stop;
	private ImageView live_screen;
	private RadioGroup live_screen_bt;
	private int mScreenMode = 1;
	private int mLastScreenMode;
	private boolean isDoubleClick;
	private Handler mHandler;
	public DraggableGridViewPager mDraggableGridViewPager;
	private ArrayAdapter<DeviceInfo.Channels> mAdapter;
	private LiveFragmentPre mLiveFragmentPre;
	private int selecteWindow;

	private int frequencyDivision;
	private int frequencyDivisionFull;

	/**
	 * Message 2 toggles the selected window between the single-window layout and the
	 * previously used split layout, then updates the layout and play/pause icons.
	 */
	private void initHandler(){
		// The no-argument Handler binds to the calling thread's Looper, so the view updates in
		// handleMessage need initHandler to run on the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try{
					if (msg.what == 2){
						// Held true while the toggle runs and for 200 ms after it; the early
						// return below clears it at once.
						isDoubleClick = true;
						VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
						if (mVideoPlayWindow != null && mVideoPlayWindow.getDeviceInfo() != null){
							// A window in status 11 ignores the toggle and leaves every layout
							// field unchanged.
							if (mVideoPlayWindow.getVideoStatus() == 11){
								isDoubleClick = false;
								return;
							}
							else{
								IntercomState(mVideoPlayWindow);
								// Swaps the two modes: the remembered split layout becomes current
								// and single-window becomes the one to return to.
								if (mScreenMode == 1){
									mScreenMode = mLastScreenMode;
									mLastScreenMode = 1;
									// Radio button index follows the mode order 1, 4, 6, 8, 9, 16,
									// and both radio groups are kept on the same index.
									if (mScreenMode == 4){
										((RadioButton)live_full_screen_bt.getChildAt(1)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(1)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));

										// The division fields follow the window count for modes 1,
										// 4, 9 and 16; modes 6 and 8 leave their previous values.
										frequencyDivision = 4;
										frequencyDivisionFull = 4;
									}
									else if (mScreenMode == 6){
										((RadioButton)live_full_screen_bt.getChildAt(2)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(2)).setChecked(true);
									}
									else if (mScreenMode == 8){
										((RadioButton)live_full_screen_bt.getChildAt(3)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(3)).setChecked(true);
										// Mode 8 shows the same toolbar icons as mode 9.
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
									}
									else if (mScreenMode == 9){
										((RadioButton)live_full_screen_bt.getChildAt(4)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(4)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));

										frequencyDivision = 9;
										frequencyDivisionFull = 9;
									}
									else if (mScreenMode == 16){
										((RadioButton)live_full_screen_bt.getChildAt(5)).setChecked(true);
										((RadioButton)live_screen_bt.getChildAt(5)).setChecked(true);
										live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
										live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));

										frequencyDivision = 16;
										frequencyDivisionFull = 16;
									}
								}
								else{
									// Keeps the current split mode so the next toggle can restore
									// it once mScreenMode is forced to 1.
									int temp = mScreenMode;
									((RadioButton)live_full_screen_bt.getChildAt(0)).setChecked(true);
									((RadioButton)live_screen_bt.getChildAt(0)).setChecked(true);
									live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
									live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
									mLastScreenMode = temp;
									mScreenMode = 1;

									frequencyDivision = 1;
									frequencyDivisionFull = 1;
								}
								if (mScreenMode == 6){
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow, deviceInfoList);
								}
								else if (mScreenMode == 8){
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 3, selecteWindow, deviceInfoList);
								}
								else {
									// Modes 1, 4, 9 and 16 are square grids, so the square root
									// gives both the column and row count, e.g. 16 gives 4 by 4
									// and 1 gives 1 by 1; 6 and 8 are not squares and are handled
									// above as 3 by 2 and 3 by 3.
									mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, (int)Math.sqrt(mScreenMode), (int)Math.sqrt(mScreenMode), selecteWindow, deviceInfoList);
								}

								// Status 13 shows the pause icon; every other status shows the
								// play icon.
								if (mVideoPlayWindow.getVideoStatus() == 13){
									live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
									live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
								}
								else{
									live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
									live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
								}

								changPtzIntercomBtState(mVideoPlayWindow);
								// Refocuses the selected window once the grid has been rebuilt for
								// the new layout.
								mVideoPlayWindow.focuseWindow(true, false);

								// Clears the double-click flag 200 ms after the relayout, not
								// immediately.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										isDoubleClick = false;
									}
								}, 200);
							}
						}
					}
				}catch(Exception e){
				}
			}
		};
	}

}
