/*
 * Lays out one tappable label per VideoScreen so the labels share the screen width in portrait
 * (one row) or the screen height in landscape (one column). Each VideoScreen carries a select
 * flag; a tap or setScreenNum clears every flag, sets one, and redraws all rows, and the selected
 * label is drawn in the brand colour. A non-empty list must be set before holders are created,
 * because the holder and onBindViewHolder divide the screen size by the list size. Taps reach the
 * ItemClick before the flags change.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.video.VideoScreen;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.List;

public class VideoScreenAdapter extends RecyclerView.Adapter<VideoScreenAdapter.VideoScreenHolder> {

    private Context mContext;
    /**
     * Its VideoScreen select flags are rewritten in place by taps and setScreenNum.
     */
    private List<VideoScreen> mScreenLists;
    private final String TAG = "VideoScreenAdapter";
    public VideoScreenAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the reference; the caller has to notify the adapter for the new list to show.
     */
    public void setScreenLists(List<VideoScreen> screenLists) {
        mScreenLists = screenLists;
    }

    @Override
    public VideoScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_type_textview_item, parent, false);
        VideoScreenHolder holder = new VideoScreenHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoScreenHolder holder, final int position) {
        final VideoScreen videoScreen = mScreenLists.get(position);
        // Selection wins over orientation: a selected label is brand coloured in both
        // orientations, otherwise text1 in portrait and content1 in landscape.
        if(videoScreen.isSelect()){
            holder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        }else {
            if (ScreenUtils.isPortrait()) {
                holder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            } else {
                holder.custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

            }
        }
        // getTtfScreen is parsed as HTML, so tags in it format the label.
        holder.custom_type_textview_item_tv.setText(Html.fromHtml(videoScreen.getTtfScreen()));
        holder.custom_type_textview_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, so inside onItemClick the flags still show the previous
                // selection.
                if(mItemClick != null){
                    mItemClick.onItemClick(position,videoScreen.getScreen());
                }
                // Afterwards only the tapped entry is selected; notifyDataSetChanged rebinds every
                // row so all labels are recoloured.
                for(int i=0;i<mScreenLists.size();i++){
                    mScreenLists.get(i).setSelect(false);
                    if(position == i){
                        mScreenLists.get(i).setSelect(true);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Size is reapplied on each bind so recycled views follow the current orientation and list
        // size; a 1080 px wide portrait screen with 4 entries gives each label 270 px width and a
        // dp_48 height.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if(ScreenUtils.isPortrait()){
            params.width = ScreenUtils.getScreenWidth()/mScreenLists.size();
            params.height = (int) mContext.getResources().getDimension(R.dimen.dp_48);
            holder.itemView.setLayoutParams(params);
        }else{
            // -1 is MATCH_PARENT, so each landscape label fills the width; a 1080 px screen height
            // with 4 entries gives 270 px per label.
            params.width =  -1;
            params.height = ScreenUtils.getScreenHeight()/mScreenLists.size();
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 until setScreenLists supplies a list.
        return mScreenLists==null?0:mScreenLists.size();
    }

    /**
     * Selects the entry whose screen equals screenNum and clears the rest, so an unmatched number
     * leaves nothing selected; null entries are skipped and a null list does nothing.
     */
    public void setScreenNum(int screenNum){
        if(null != mScreenLists){
            for(int i=0;i<mScreenLists.size();i++){
                VideoScreen videoScreen = mScreenLists.get(i);
                if(null != videoScreen){
                    videoScreen.setSelect(false);
                    // getScreen returns an Integer, so this compares the unboxed value.
                    if(screenNum == videoScreen.getScreen()){
                        videoScreen.setSelect(true);
                    }
                }
            }
            notifyDataSetChanged();
        }


    }
    public class VideoScreenHolder extends RecyclerView.ViewHolder {
        private CustomTypefaceTextView custom_type_textview_item_tv;
        public VideoScreenHolder(View itemView) {
            super(itemView);
            custom_type_textview_item_tv = (CustomTypefaceTextView) itemView.findViewById(R.id.custom_type_textview_item_tv);
            custom_type_textview_item_tv.setTextSize(22);
            // Initial size and colour follow orientation and list size at creation;
            // onBindViewHolder sets both again.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if(ScreenUtils.isPortrait()){
                params.width = ScreenUtils.getScreenWidth()/mScreenLists.size();
                params.height = (int) mContext.getResources().getDimension(R.dimen.dp_48);
                itemView.setLayoutParams(params);
                custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            }else{
                params.width =  -1;
                params.height = ScreenUtils.getScreenHeight()/mScreenLists.size();
                itemView.setLayoutParams(params);
                custom_type_textview_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            }

        }
    }
    private ItemClick mItemClick;
    public void setItemClick(ItemClick itemClick){
        this.mItemClick = itemClick;
    }
    public interface ItemClick{
        /**
         * Receives the tapped position and that entry's screen value.
         */
        void onItemClick(int position,Integer screen);
    }


}
