/*
 * Lists playback speed strings and highlights the entry equal to selectSpeed in the Danger color,
 * with the other entries colored by screen orientation. Clicking an entry reports its position and
 * string to the ItemClick callback, if one is set. The highlight changes only through
 * setSelectSpeed, which refreshes the list only when the value actually changes.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.List;

public class PlayBackSpeedAdapter extends RecyclerView.Adapter<PlayBackSpeedAdapter.PlayBackSpeedHolder> {

    private final String TAG = "PlayBackSpeedAdapter";

    private Context mContext;
    private List<String> mSpeedLists;
    /**
     * Compared with equals against each entry, so it must match an entry exactly, including case,
     * to be highlighted.
     */
    private String selectSpeed = "1X";
    private ItemClick mItemClick;

    public PlayBackSpeedAdapter(Context mContext, List<String> speedLists) {
        this.mContext = mContext;
        mSpeedLists = speedLists;
    }

    @Override
    public PlayBackSpeedHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_type_textview_item, viewGroup, false);
        PlayBackSpeedHolder holder = new PlayBackSpeedHolder(mView);

        return holder;
    }

    @Override
    public void onBindViewHolder(PlayBackSpeedHolder viewHolder, int position) {

        final String mSpeed = mSpeedLists.get(position);

        // Every branch sets a color because holders are reused and would otherwise keep the
        // previous entry's color.
        if (selectSpeed.equals(mSpeed)) {
            viewHolder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        } else {
            // Orientation is checked at bind time, so after rotation entries change color only
            // when they are rebound.
            if (ScreenUtils.isPortrait()) {
                viewHolder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            } else {
                viewHolder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            }
        }
        viewHolder.custom_type_textview_item_tv.setText(mSpeed);

        viewHolder.custom_type_textview_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // Uses the position from this bind and reads the list again at click time.
                    mItemClick.onItemClick(position, mSpeedLists.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mSpeedLists.size();
    }

    public class PlayBackSpeedHolder extends RecyclerView.ViewHolder {
        private CustomTypefaceTextView custom_type_textview_item_tv;

        public PlayBackSpeedHolder(View mView) {
            super(mView);
            custom_type_textview_item_tv = mView.findViewById(R.id.custom_type_textview_item_tv);
        }
    }

    public interface ItemClick {
        void onItemClick(int position, String mPlayBackSpeed);
    }

    // 需要外部调用的方法
    public void setItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public void setSelectSpeed(String speed) {
        // An equal speed skips the refresh. notifyDataSetChanged only requests a rebind on a later
        // layout pass, which sees the value assigned below. speed must not be null, since
        // onBindViewHolder calls equals on it.
        if (!this.selectSpeed.equals(speed)) {
            notifyDataSetChanged();
        }
        this.selectSpeed = speed;
    }
}
