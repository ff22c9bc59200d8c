/*
 * Shows one RecyclerView row per alarm output number, using the full_alarm_io_item_layout row
 * layout. Rows label outputs by position from 1, and their activate and deactivate buttons report
 * the stored value plus one, with state 1 or 0, to the AlarmIOListener set through
 * setAlarmIOListener. Without a listener, taps are ignored. Its listener interface is its own
 * nested type, separate from AlarmIOdAdapter's, so a caller implements each one.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class FullAlarmIOdAdapter extends RecyclerView.Adapter<FullAlarmIOdAdapter.MyViewHolder> {
    private List<Integer> alarmIOList = null;
    private Context context;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private final int ALARM_OPEN = 1;   // 报警输出
    private final int ALARM_CLOSE = 0;  //  不报警输出
    private AlarmIOListener listener;

    public FullAlarmIOdAdapter(Context context, List<Integer> list) {
        alarmIOList = new WeakReference<>(list).get();
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {
        return alarmIOList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.full_alarm_io_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Clamps position into the list's range; for a list of 4, position 6 becomes 3, and an
        // empty list gives -1, which the next check lifts to 0.
        if (position >= alarmIOList.size()) {
            position = alarmIOList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        // Kept final for the click handlers. The label uses position + 1 and the callback uses the
        // stored value + 1; stored 2 at position 0 gives label "1" and callback output 3.
        final int alarmIOPosition = alarmIOList.get(position);
        holder.tv_full_live_alarm_group.setText(UIUtils.getString(R.string.TK_Output) + " " + (position + 1));
        holder.tv_active.setText(UIUtils.getString(R.string.TK_Active));
        holder.tv_de_active.setText(UIUtils.getString(R.string.TK_De_Active));
        holder.tv_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.controlAlarmOutPut(alarmIOPosition + 1, ALARM_OPEN);
                }
            }
        });
        holder.tv_de_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.controlAlarmOutPut(alarmIOPosition + 1, ALARM_CLOSE);
                }
            }
        });
    }

    /**
     * Looks up the group label and the two action TextViews once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_full_live_alarm_group;
        private final TextView tv_active;
        private final TextView tv_de_active;

        public MyViewHolder(View view) {
            super(view);
            tv_full_live_alarm_group = view.findViewById(R.id.tv_full_live_alarm_group);
            tv_active = view.findViewById(R.id.tv_active);
            tv_de_active = view.findViewById(R.id.tv_de_active);
        }
    }

    /**
     * Receives the output number (stored value + 1) and the state, 1 to activate and 0 to
     * deactivate.
     */
    public interface AlarmIOListener {
        void controlAlarmOutPut(final int outPut, final int onOff);
    }

    /**
     * Read by the click handlers at tap time, so setting or replacing the listener needs no
     * rebind.
     */
    public void setAlarmIOListener(AlarmIOListener listener) {
        this.listener = listener;
    }
}
