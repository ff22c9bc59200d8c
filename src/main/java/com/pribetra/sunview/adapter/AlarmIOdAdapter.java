/*
 * Shows one RecyclerView row per entry in a list of alarm output numbers, each row with a label
 * and two buttons. A tap on the activate or deactivate button reports the stored value plus one,
 * with state 1 or 0, to the AlarmIOListener set through setAlarmIOListener. With no listener set,
 * taps do nothing. The row count follows the list's size, and the label numbers rows by position
 * from 1 rather than by the stored value.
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

public class AlarmIOdAdapter extends RecyclerView.Adapter<AlarmIOdAdapter.MyViewHolder> {

    private List<Integer> alarmIOList = null;
    private Context context;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private final int ALARM_OPEN = 1;   // 报警输出
    private final int ALARM_CLOSE = 0;  //  不报警输出
    private AlarmIOListener listener;

    public AlarmIOdAdapter(Context context, List<Integer> list) {
        alarmIOList = new WeakReference<>(list).get();
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {
        return alarmIOList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alarm_io_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Clamps position into the list's range before reading it; for a list of 3, position 5
        // becomes 2. An empty list gives -1 here, which the next check lifts to 0.
        if (position >= alarmIOList.size()) {
            position = alarmIOList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        // Captured as final so the click handlers below keep this row's value from bind time. The
        // label shows position + 1 while the callback sends the stored value + 1; for example,
        // stored 0 at position 2 gives label "3" and callback output 1.
        final int alarmIOPosition = alarmIOList.get(position);
        holder.tv_live_alarm_group.setText(UIUtils.getString(R.string.TK_Output) + " " + (position + 1));
        holder.tv_group_active.setText(UIUtils.getString(R.string.TK_Active));
        holder.tv_group_close.setText(UIUtils.getString(R.string.TK_De_Active));
        holder.tv_group_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.controlAlarmOutPut(alarmIOPosition + 1, ALARM_OPEN);
                }
            }
        });
        holder.tv_group_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.controlAlarmOutPut(alarmIOPosition + 1, ALARM_CLOSE);
                }
            }
        });
    }

    /**
     * Looks up the three TextViews once per inflated row; tv_group_close is bound to the view with
     * id tv_group_de_active.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_live_alarm_group;
        private final TextView tv_group_active;
        private final TextView tv_group_close;

        public MyViewHolder(View view) {
            super(view);
            tv_live_alarm_group = view.findViewById(R.id.tv_live_alarm_group);
            tv_group_active = view.findViewById(R.id.tv_group_active);
            tv_group_close = view.findViewById(R.id.tv_group_de_active);
        }
    }

    /**
     * Receives the output number (stored value + 1) and the state, 1 for active and 0 for
     * inactive.
     */
    public interface AlarmIOListener {
        void controlAlarmOutPut(final int outPut, final int onOff);
    }

    /**
     * Takes effect on later taps without rebinding, because the click handlers read the field at
     * tap time.
     */
    public void setAlarmIOListener(AlarmIOListener listener) {
        this.listener = listener;
    }
}
