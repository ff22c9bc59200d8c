package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CloudVideoRecyclerViewAdapter;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.bean.RecordTimeSegment;
import com.pribetra.sunview.calendar.listeners.OnCalendarRangeChooseListener;
import com.pribetra.sunview.mvp.presenter.PlaybackFragmentPre;
import com.pribetra.sunview.mvp.view.PlaybackFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.ScalePanel;
import com.pribetra.sunview.view.VideoPlaybackWindow;
import com.pribetra.sunview.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 播放界面
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener{

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    private Calendar date;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private SimpleDateFormat simpleDateFormat;
    private Gson gson;
    private List<RecordTimeSegment> mRecordTimeList;
    private List<MarqueeMustView> tvList;
    private int mSelecteWindowID;
    private List<RecordData.Data> mChooseDataList;

    private boolean isSelectedTime;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;
    private boolean isSynchronize;
    public String strCurrentVideoTime;

    /**
     * Parses the three JSON payloads and updates the window at videoPlayWindowID. timeUrl takes
     * precedence and first is the fallback; if neither yields data, nothing changes. Every
     * exception is swallowed by the outer catch, so a parse failure leaves the window and scale
     * panels as they were.
     */
    public void setDayRecord(String first, String timeUrl, String third, List<RecordTimeSegment> timeSegments,
                             boolean isAutoPlay, int videoPlayWindowID, boolean isPlay) {
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(videoPlayWindowID);
            if (window == null) {
                return;
            }
            RecordData result = null;
            RecordData firstResult = null;
            RecordData thirdResult = null;
            if (timeUrl != "") {
                result = gson.fromJson(timeUrl, RecordData.class);
            }
            if (first != "") {
                firstResult = gson.fromJson(first, RecordData.class);
            }
            if (third != "") {
                thirdResult = gson.fromJson(third, RecordData.class);
            }
            RecordData recordData = null;
            if (result == null) {
                if (firstResult != null) {
                    recordData = firstResult;
                } else {
                    return;
                }
            } else {
                recordData = result;
            }
            List<RecordData.Data> mDataList = recordData.getData();
            // In status 15 none of the play, alarm or seek logic below runs. The scale panels are
            // still refreshed for the selected window.
            if (window.getVideoStatus() != 15) {
                // Resumes playback only when status is 16 and the caller asked for play.
                if ((window.getVideoStatus() == 16) && (isPlay)){
                    videoPlay();
                }
                if (isAlarmPBVideo) {
                    // The alarm flag is one-shot. It is cleared before the check, so later calls
                    // take the isSelectedTime / auto-play path.
                    isAlarmPBVideo = false;
                    if (mAlarmPBVideoTime.length() > 0) {
                        if (mDataList.size() > 0) {
                            boolean isContains = false;
                            try {
                                String oldTime = window.getPlayDate();
                                Date dateOld = simpleDateFormat.parse(oldTime);
                                long oldNumberDate = dateOld.getTime();
                                for (int i = 0; i < mDataList.size(); i++) {
                                    String strStartTime = mDataList.get(i).getS_time();
                                    String strEndTime = mDataList.get(i).getE_time();
                                    Date date1 = simpleDateFormat.parse(strStartTime);
                                    Date date2 = simpleDateFormat.parse(strEndTime);
                                    long start = date1.getTime();
                                    long end = date2.getTime();
                                    // look 10 seconds past the current play time
                                    long newNumberDate = oldNumberDate + 10000L;
                                    if (newNumberDate >= start && newNumberDate <= end) {
                                        isContains = true;
                                        break;
                                    } else {
                                        isContains = false;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A parse failure before any match leaves isContains false, which also
                            // pauses playback and shows the toast.
                            if (!isContains) {
                                // The pause and the toast are posted to the UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPause();
                                        Toast.makeText(getContext(), UIUtils.getString(R.string.TK_VideoNotGenerated),
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } else if (!isSelectedTime) {
                    if (isAutoPlay) {
                        if (isSynchronize) {
                            if (mDataList.size() > 0) {
                                boolean isContains = false;
                                // Index of the first segment that starts at or after the play
                                // time. If there is none, the last segment is used. Example: at
                                // 10:05 with segments 08:00-09:00 and 11:00-12:00 this is 1, so
                                // playback seeks to 11:00. At 13:00 it falls back to index 1 and
                                // seeks back to 11:00.
                                int isLastVm = -1;
                                try {
                                    String oldTime = window.getPlayDate();
                                    Date dateOld = simpleDateFormat.parse(oldTime);
                                    long oldNumberDate = dateOld.getTime();
                                    for (int i = 0; i < mDataList.size(); i++) {
                                        String strStartTime = mDataList.get(i).getS_time();
                                        String strEndTime = mDataList.get(i).getE_time();
                                        Date date1 = simpleDateFormat.parse(strStartTime);
                                        Date date2 = simpleDateFormat.parse(strEndTime);
                                        long start = date1.getTime();
                                        long end = date2.getTime();
                                        if ((oldNumberDate >= start) && (oldNumberDate <= end)) {
                                            isContains = true;
                                            break;
                                        } else if ((oldNumberDate <= start) && (oldNumberDate <= end)) {
                                            isContains = false;
                                            if (isLastVm == -1) {
                                                isLastVm = i;
                                            }
                                        } else {
                                            isContains = false;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Seeks only when the current play time is outside every segment.
                                // Inside a segment, playback continues where it is.
                                if (!isContains) {
                                    if (isLastVm == -1) {
                                        isLastVm = (mDataList.size() - 1);
                                    }

                                    window.setChooseData(mDataList.get(isLastVm).getS_time());
                                    window.seek(mDataList.get(isLastVm).getS_time());
                                }
                            }
                        } else {
                            // When the app name resource equals that exact text and
                            // strCurrentVideoTime is set, the segment search is skipped and the
                            // window seeks straight to that time.
                            if ((UIUtils.getString(R.string.app_name).equals(
                                    "ExampleCorp Surveillance App")) && (strCurrentVideoTime!=null)){
                                window.seek(strCurrentVideoTime);
                            }else {
                                if (mDataList.size() > 0) {
                                    boolean isContains = false;
                                    int isLastVm = -1;
                                    try {
                                        String oldTime = window.getPlayDate();
                                        Date dateOld = simpleDateFormat.parse(oldTime);
                                        long oldNumberDate = dateOld.getTime();
                                        for (int i = 0; i < mDataList.size(); i++) {
                                            String strStartTime = mDataList.get(i).getS_time();
                                            String strEndTime = mDataList.get(i).getE_time();
                                            Date date1 = simpleDateFormat.parse(strStartTime);
                                            Date date2 = simpleDateFormat.parse(strEndTime);
                                            long start = date1.getTime();
                                            long end = date2.getTime();
                                            if ((oldNumberDate >= start) && (oldNumberDate <= end)) {
                                                isContains = true;
                                                break;
                                            } else if ((oldNumberDate <= start) && (oldNumberDate <= end)) {
                                                isContains = false;
                                                if (isLastVm == -1) {
                                                    isLastVm = i;
                                                }
                                            } else {
                                                isContains = false;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!isContains) {
                                        if (isLastVm == -1) {
                                            isLastVm = (mDataList.size() - 1);
                                        }
                                        window.setChooseData(mDataList.get(isLastVm).getS_time());
                                        window.seek(mDataList.get(isLastVm).getS_time());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only the selected window drives the time scales. Other windows get their seek
            // handling but no panel update.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                List<RecordData.Data> firstDataList = null;
                List<RecordData.Data> firstList = null;
                List<RecordData.Data> thirdList = null;

                if (firstResult != null) {
                    firstDataList = firstResult.getData();
                }
                if (thirdResult != null) {
                    thirdList = thirdResult.getData();
                }
                firstList = recordData.getData();
                // mChooseDataList is filled before the merge below, so it holds only the main
                // day's segments. firstList is the same list object as recordData's data, so the
                // following addAll calls change it in place.
                mChooseDataList.clear();
                mChooseDataList.addAll(firstList);
                if (firstDataList != null) {
                    // The first payload's segments go in front and the third payload's segments
                    // are appended, so the combined list passed to setTimeStruct runs first, main,
                    // third.
                    firstList.addAll(0, firstDataList);
                }
                if ((thirdList != null) && (thirdResult != null) && (thirdResult.getData() != null)) {
                    firstList.addAll(thirdResult.getData());
                }
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                // Cleared so the panels show only this call's segments. Both panels receive the
                // same list instance.
                mRecordTimeList.clear();
                mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, firstList, 1);
                playback_ScalePanel.setRecordTime(mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            }
        } catch (Exception e) {}
    }

    /**
     * tvList is treated as two rows, indices 0-5 and 6 onward. The chosen index and its twin six
     * positions away are highlighted together. Example: 2 highlights 2 and 8. With flag false
     * every entry is reset.
     */
    private void setTextViewColor(int chooseTextView, boolean flag) {
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if ((chooseTextView == i || chooseTextView - 6 == i || chooseTextView + 6 == i) && flag) {
                    tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    // Unhighlighted entries go black in the first six and white in the rest.
                    if (i<=5) {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }
}
