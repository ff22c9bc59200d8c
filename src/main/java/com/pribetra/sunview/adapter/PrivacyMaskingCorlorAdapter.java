/*
 * Lists privacy-masking regions, one text row per ChnData showing its name. A tap on a row's text
 * is reported to SelectPrivacyMaskingRegionListener with that item and its position.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.Region.ChnData;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrivacyMaskingCorlorAdapter extends RecyclerView.Adapter<PrivacyMaskingCorlorAdapter.MyViewHolder> {

    private List<ChnData> ChnDataList = null;
    private Context context;

    public PrivacyMaskingCorlorAdapter(Context context, List<ChnData> list) {
        // Calling get() at once keeps an ordinary reference to the caller's list, so later changes
        // to that list appear after a notify call.
        ChnDataList = new WeakReference<List<ChnData>>(list).get();
        this.context = new WeakReference<Context>(context).get();
    }

    @Override
    public int getItemCount() {
        return ChnDataList.size();
    }

    public PrivacyMaskingCorlorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这是实例化View的操作
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_masking_corlor_item, parent, false);
        return new PrivacyMaskingCorlorAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(final PrivacyMaskingCorlorAdapter.MyViewHolder holder, final int position) {
        final ChnData chnData = ChnDataList.get(position);
        //隐私遮蔽区域
        holder.privacy_masking_corlor_item_tv.setText(chnData.getName());
        holder.privacy_masking_corlor_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands over the item and the position captured when the row was bound.
                    listener.onSelectePrivacyMaskingRegion(chnData, position);
                }
            }
        });
    }

    //自定义ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView privacy_masking_corlor_item_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            privacy_masking_corlor_item_tv = (TextView) itemView.findViewById(R.id.privacy_masking_corlor_item_tv);
        }
    }

    public List<ChnData> getChnDataList() {
        return ChnDataList;
    }

    public ChnData getItem(int position) {
        // Returns null for a null or empty list and for a position at or past the end, such as
        // position 3 of a 3-item list; a negative position is passed on to List.get.
        if (ChnDataList != null && ChnDataList.size() != 0) {
            if (position < ChnDataList.size()) {
                return ChnDataList.get(position);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private SelectPrivacyMaskingRegionListener listener;

    public interface SelectPrivacyMaskingRegionListener {
        void onSelectePrivacyMaskingRegion(ChnData chnData, int position);
    }

    public void setSelectPrivacyMaskingRegionListener(SelectPrivacyMaskingRegionListener listener) {
        this.listener = listener;
    }
}
