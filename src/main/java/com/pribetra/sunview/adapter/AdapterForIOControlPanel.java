/*
 * Lists a fixed number of alarm outputs, each row having open and close buttons. A tap runs
 * controlAlarmOutPut on a pool thread against the current play window, passing the 1-based output
 * number and 1 to open or 0 to close. The toast with the result is then posted back to the
 * button's UI thread. The isHorizontal flag chooses the row layout and the title colour.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.GradientDrawableUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.video.VideoPlayWindow;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

public class AdapterForIOControlPanel extends RecyclerView.Adapter<AdapterForIOControlPanel.IOControlViewHolder> {
    private Context mContext;
    /**
     * Number of outputs to show; no data list backs the rows.
     */
    private int count;
    private boolean isHorizontal;

    public AdapterForIOControlPanel(Context context, int count, boolean isHorizontal) {
        this.mContext = context;
        this.count = count;
        this.isHorizontal = isHorizontal;
    }

    @NonNull
    @Override
    public IOControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        if (isHorizontal) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_io_control_horizontal, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_io_control_vertical, parent, false);
        }
        return new IOControlViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull IOControlViewHolder holder, int position) {
        // Titles are 1-based: row 0 shows the Output label followed by 1.
        holder.mTextViewTitle.setText(UIUtils.getString(R.string.TK_Output) +(position+1));
        holder.mTextViewOpen.setOnClickListener(v -> {
            // The control call runs off the main thread, and the toast is posted back through the
            // button view so it is shown on the UI thread.
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                // If no play window is active, the tap ends silently with no toast.
                if (playWindow == null) return;
                // A return value of 0 counts as success; any other value shows the open-failed
                // message.
                int ret = playWindow.controlAlarmOutPut(position + 1, 1);
                holder.mTextViewOpen.post(() -> ToastUtil.showTextToast(UIUtils.getString(0==ret?R.string.TK_Open:R.string.TK_IOAlarmOpenFailed)));
            });
        });
        holder.mTextViewClose.setOnClickListener(v -> {
            ThreadPoolProxyFactory.createNormalPoolProxy().execute(() -> {
                VideoPlayWindow playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow();
                if (playWindow == null) return;
                // The same output number is sent with state 0 to switch the output off.
                int ret = playWindow.controlAlarmOutPut(position + 1, 0);
                holder.mTextViewClose.post(() -> ToastUtil.showTextToast(UIUtils.getString(0==ret?R.string.TK_Close:R.string.TK_IOAlarmgCloseFailed)));
            });
        });

    }

    @Override
    public int getItemCount() {
        return count;
    }

    class IOControlViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewTitle, mTextViewOpen, mTextViewClose;
        /**
         * Field initialisers run before the constructor body, so corner radius, stroke width and
         * brand stroke colour are ready when the backgrounds are built.
         */
        int px1 = UIUtils.dip2px(10);
        int strokeSize = SizeUtils.dp2px(1);
        int strokeColor = Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1());

        public IOControlViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.ioName);
            mTextViewOpen = (TextView) itemView.findViewById(R.id.ioOpen);
            mTextViewClose = (TextView) itemView.findViewById(R.id.ioClose);

            mTextViewOpen.setText(UIUtils.getString(R.string.TK_Open));
            mTextViewClose.setText(UIUtils.getString(R.string.TK_Close));
            if (isHorizontal) {
                mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.Content1));
            } else {
                mTextViewTitle.setTextColor(mContext.getResources().getColor(R.color.Text1));
            }
            // Each button gets its own drawable, because a drawable set as a background keeps one
            // view as its callback.
            GradientDrawable rect1 = GradientDrawableUtils.INSTANCE.getRoundedRectangle(px1, strokeSize, strokeColor);
            mTextViewOpen.setBackground(rect1);
            GradientDrawable rect2 = GradientDrawableUtils.INSTANCE.getRoundedRectangle(px1, strokeSize, strokeColor);
            mTextViewClose.setBackground(rect2);
        }
    }
}
