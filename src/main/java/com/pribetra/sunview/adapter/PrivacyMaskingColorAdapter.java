/*
 * Shows each ChnData of a list as one themed text row in a RecyclerView and reports a tapped row,
 * with its bind-time position, to one SelectPrivacyMaskingRegionListener. The list handed to the
 * constructor is the same object read by getItemCount, onBindViewHolder, getItem and
 * getChnDataList, so edits to it show once the adapter is notified. Row colours come from
 * ColorManager's colour info when each holder is created.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.Region.ChnData;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrivacyMaskingColorAdapter extends RecyclerView.Adapter<PrivacyMaskingColorAdapter.MyViewHolder>{
    private List<ChnData> ChnDataList = null;
    private Context context;
    private SelectPrivacyMaskingRegionListener listener = null;
    public PrivacyMaskingColorAdapter(Context context, List<ChnData> ChnDataList) {
        // The stored list is the caller's own list object, so later edits by the caller are read
        // on the next bind.
        this.ChnDataList = new WeakReference<>(ChnDataList).get();
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {
        return ChnDataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_type_textview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The ChnData and position are captured at bind time, so the click reports the values from
        // the last bind of this holder.
        final ChnData chnData = ChnDataList.get(position);
        holder.privacy_masking_corlor_item_tv.setText(chnData.getName());
        holder.privacy_masking_corlor_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setSelectPrivacyMaskingRegionListener is called, or after it is set
                // to null, are dropped.
                if(listener!=null)
                listener.onSelectePrivacyMaskingRegion(chnData,position);
            }
        });
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTypefaceTextView privacy_masking_corlor_item_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            privacy_masking_corlor_item_tv = (CustomTypefaceTextView) itemView.findViewById(R.id.custom_type_textview_item_tv);
            // Theme colours are applied only here, so a reused holder keeps the colours read when
            // it was created.
            itemView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
            privacy_masking_corlor_item_tv.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            privacy_masking_corlor_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        }
    }
    public List<ChnData> getChnDataList() {
        return ChnDataList;
    }
    /**
     * Returns null for a null or empty list or a position at or past the end; with 3 items,
     * getItem(3) gives null and getItem(2) the third item.
     */
    public ChnData getItem(int position){
        return ChnDataList!=null && ChnDataList.size()!=0 && position<ChnDataList.size()?ChnDataList.get(position):null;
    }
    public void setSelectPrivacyMaskingRegionListener(SelectPrivacyMaskingRegionListener listener){
        this.listener = listener;
    }
    public interface SelectPrivacyMaskingRegionListener {
        /**
         * Receives the tapped row's ChnData and its adapter position.
         */
        void onSelectePrivacyMaskingRegion(ChnData chnData, int position);
    }
}
