/*
 * Lists tripwire direction codes as tappable text rows and reports the chosen code with its
 * position to a SelectCordonLineListener. Code 0 reads as two-way, 1 as reverse and any other
 * value as positive. Depending on the tripwire UI type, these appear either as letter arrows or as
 * localized words. The caller supplies the int array, and clearlDate drops it once the list is no
 * longer shown.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.custom.Tripwire;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;

public class CordonDirectionAdapter extends RecyclerView.Adapter<CordonDirectionAdapter.MyViewHolder> {

    private int[] list = null;
    private Context context;
    private SelectCordonLineListener listener;

    public CordonDirectionAdapter(Context context, int[] list) {
        this.list = (int[]) new WeakReference(list).get();
        this.context = (Context) new WeakReference(context).get();
    }

    @Override
    public int getItemCount() {
        // Reads the array directly, so this fails once clearlDate has nulled it; the adapter must
        // not be laid out after clearing.
        return list.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_type_textview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final int item = list[position];
        // The tripwire config is fetched on every bind, so a change of UI type shows on the next
        // refresh, and a null config falls back to the word labels.
        Tripwire bean = CustomConfigureManager.getInstant().getTripwireConfig();
        if (bean != null&&bean.getUiType() == 1) {
            // With UI type 1 the codes become arrows, e.g. 1 gives "B->A"; every value other than
            // 0 and 1, such as 2 or -1, maps to "A->B".
            if (item == 0) {
                holder.cordon_line_item_tv.setText("A<->B");
            } else if (item == 1) {
                holder.cordon_line_item_tv.setText("B->A");
            } else {
                holder.cordon_line_item_tv.setText("A->B");
            }
        } else {
            if (item == 0) {
                holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_TwoWay));
            } else if (item == 1) {
                holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_Reverse));
            } else {
                holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_Positive));
            }
        }

        // Only the text view takes clicks, not the whole row, and both item and position are
        // captured at bind time.
        holder.cordon_line_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelecteCordonDirectionItem(item,position);
                }
            }
        });
    }

    /**
     * Drops only the adapter's reference and leaves the caller's array as it was.
     */
    public void clearlDate() {
        if (list != null) {
            list = null;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTypefaceTextView cordon_line_item_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            cordon_line_item_tv = itemView.findViewById(R.id.custom_type_textview_item_tv);
            // Row background, text background and text color are applied once per holder from the
            // current theme, so holders already created keep the old colors.
            itemView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
            cordon_line_item_tv.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            cordon_line_item_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        }
    }


    public interface SelectCordonLineListener {
        void onSelecteCordonDirectionItem(int item,int layoutPosition);
    }

    public void setSelectCordonLineListener(SelectCordonLineListener mListener) {
        this.listener = mListener;
    }
}
