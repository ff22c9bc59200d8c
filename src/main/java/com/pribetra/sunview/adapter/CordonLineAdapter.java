/*
 * Lists tripwire lines as text rows showing each CordonParam's order number. A tap reports that
 * row's CordonParam and position to a SelectCordonLineListener. getItem gives bounds-checked
 * access to the same list, and clearlDate empties and releases it when the list is done.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.CordonParam;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CordonLineAdapter extends RecyclerView.Adapter<CordonLineAdapter.MyViewHolder> {

    private List<CordonParam> cordonParamList = null;
    private Context context;
    private SelectCordonLineListener listener;
    public CordonLineAdapter(Context context, List<CordonParam> cordonParamList) {
        // get() on a freshly made WeakReference returns the argument itself, so the adapter works
        // on the caller's list, not a copy.
        this.cordonParamList = (List) new WeakReference(cordonParamList).get();
        this.context = (Context) new WeakReference(context).get();
    }

    @Override
    public int getItemCount() {
        // Fails after clearlDate nulls the list, so the adapter must not be laid out again after
        // clearing.
        return cordonParamList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_type_textview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CordonParam cordonParam = cordonParamList.get(position);
        // orderNum is joined with an empty string to turn it into text, e.g. 2 shows as "2".
        holder.cordon_line_item_tv.setText(cordonParam.orderNum+"");

        // The listener gets the CordonParam captured at bind time together with the position.
        holder.cordon_line_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelecteCordonLineItem(cordonParam,position);
                }
            }
        });
    }

    /**
     * Because the list is the caller's own object, clearing it here also empties it for the caller
     * before the reference is dropped.
     */
    public void clearlDate() {
        if (cordonParamList != null) {
            cordonParamList.clear();
            cordonParamList = null;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTypefaceTextView cordon_line_item_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            cordon_line_item_tv = itemView.findViewById(R.id.custom_type_textview_item_tv);
            itemView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
            cordon_line_item_tv.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            cordon_line_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        }
    }

    public CordonParam getItem(int position) {
        // Returns null instead of throwing for a cleared or empty list or for a position past the
        // end, e.g. position 3 of a three-item list.
        if(cordonParamList == null || cordonParamList.size() == 0 || position>=cordonParamList.size()) {
            return null;
        }
        return cordonParamList.get(position);
    }

    public interface SelectCordonLineListener {
        void onSelecteCordonLineItem(CordonParam cordonParam,int position);
    }

    public void setSelectCordonLineListener(SelectCordonLineListener mListener) {
        this.listener = mListener;
    }
}
