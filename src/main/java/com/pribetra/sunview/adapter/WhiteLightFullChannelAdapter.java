/*
 * Binds a list of channel numbers and a parallel list of durations into RecyclerView rows using
 * the full-channel row layout. Each row shows "CH n", On, Off and the duration with an "S" suffix.
 * Taps reach the WhiteLightChannelListener registered with setWhiteLightChannelListener; with no
 * listener set, the rows do nothing. On and Off disable the row's labels until a Handler
 * re-enables them after a delay, and the duration label sends its numeric text for editing.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class WhiteLightFullChannelAdapter extends RecyclerView.Adapter<WhiteLightFullChannelAdapter.MyViewHolder> {


    private List<Integer> whitelightlist = null;
    /**
     * Index-aligned with whitelightlist: entry i is channel i's duration. getItemCount reads only
     * whitelightlist, so this list must be no shorter.
     */
    private List<Integer> whitelightdurationlist = null;
    private Context context;
    /**
     * Values for the open argument of setwhitelight: 1 from the On label and WHITELIGHT_CLOSE's 0
     * from Off.
     */
    private int WHITELIGHT_OPEN = 1;
    private int WHITELIGHT_CLOSE = 0;
    private WhiteLightChannelListener listener;
    /**
     * The no-argument constructor ties it to the Looper of the constructing thread, which is where
     * the delayed re-enable runnables execute.
     */
    private Handler handler = new Handler();

    public void setWhiteLightChannelListener(WhiteLightChannelListener listener) {
        this.listener = listener;
    }

    public WhiteLightFullChannelAdapter(Context context, List<Integer> whiteLightList, List<Integer> whiteLightDurationList) {
        WeakReference<List<Integer>>  whiteLightlistRef = new WeakReference<List<Integer>>(whiteLightList);
        this.whitelightlist = whiteLightlistRef.get();
        WeakReference<List<Integer>>  whiteLightDurationlistRef = new WeakReference<List<Integer>>(whiteLightDurationList);
        this.whitelightdurationlist = whiteLightDurationlistRef.get();
        WeakReference<Context>  contextRef = new WeakReference<Context>(context);
        this.context = contextRef.get();
    }

    @Override
    public int getItemCount() {
        return whitelightlist.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.whitelight_full_channel_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Forces the position into range before reading the lists: for 4 channels, position 7
        // becomes 3, and any negative position becomes 0.
        if (position >= whitelightlist.size()) {
            position = whitelightlist.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        int channelNum = whitelightlist.get(position);
        holder.tv_whitelight_channel_num.setText("CH " + String.valueOf(whitelightlist.get(position)));
        holder.tv_whitelight_channel_on.setText("On");
        holder.tv_whitelight_channel_off.setText("Off");
        holder.tv_whitelight_channel_duration.setText(String.valueOf(whitelightdurationlist.get(position)) + "S");

        // Captured by the click listeners below, which need an effectively final value; rebinding
        // a holder replaces its listeners, so they always use the current position.
        int finalPosition = position;
        holder.tv_whitelight_channel_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Locks the whole row for 2500 ms, starting before the command goes out, so
                    // repeated taps cannot queue more commands from this row.
                    holder.tv_whitelight_channel_on.setEnabled(false);
                    holder.tv_whitelight_channel_off.setEnabled(false);
                    holder.tv_whitelight_channel_duration.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            holder.tv_whitelight_channel_on.setEnabled(true);
                            holder.tv_whitelight_channel_off.setEnabled(true);
                            holder.tv_whitelight_channel_duration.setEnabled(true);

                        }
                    }, 2500);
                    // Reports the channel, the list's duration for it (not the label text) and 1
                    // for open.
                    listener.setwhitelight(whitelightlist.get(finalPosition), whitelightdurationlist.get(finalPosition), WHITELIGHT_OPEN);
                }
            }
        });

        holder.tv_whitelight_channel_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Same lock as On with a 3000 ms release, followed by a close command carrying
                    // 0.
                    holder.tv_whitelight_channel_on.setEnabled(false);
                    holder.tv_whitelight_channel_off.setEnabled(false);
                    holder.tv_whitelight_channel_duration.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            holder.tv_whitelight_channel_on.setEnabled(true);
                            holder.tv_whitelight_channel_off.setEnabled(true);
                            holder.tv_whitelight_channel_duration.setEnabled(true);

                        }
                    }, 3000);

                    listener.setwhitelight(whitelightlist.get(finalPosition), whitelightdurationlist.get(finalPosition), WHITELIGHT_CLOSE);
                }
            }
        });

        holder.tv_whitelight_channel_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A label bound as "45S" yields position plus "45"; cutting the last character
                // works because the unit suffix is one character.
                if (listener != null) {
                    // pass the duration text without its trailing "S"
                    listener.alertInputDurationDilog(finalPosition, holder.tv_whitelight_channel_duration.getText().toString().substring(0, (holder.tv_whitelight_channel_duration.getText().toString().length() - 1)));


                }
            }
        });
    }


    /**
     * Host callback: open is WHITELIGHT_OPEN or WHITELIGHT_CLOSE, and pos identifies the tapped
     * row by its clamped adapter position.
     */
    public interface WhiteLightChannelListener {
        void setwhitelight(int channel, int duration, int open);

        void alertInputDurationDilog(int pos, String time);

    }

    /**
     * Finds the four row labels once when the view is inflated, so onBindViewHolder only sets text
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_whitelight_channel_num;
        private final TextView tv_whitelight_channel_on;
        private final TextView tv_whitelight_channel_off;
        private final TextView tv_whitelight_channel_duration;

        public MyViewHolder(View view) {
            super(view);
            tv_whitelight_channel_num = (TextView) view.findViewById(R.id.tv_whitelight_channel_num);
            tv_whitelight_channel_on = (TextView) view.findViewById(R.id.tv_whitelight_channel_on);
            tv_whitelight_channel_off = (TextView) view.findViewById(R.id.tv_whitelight_channel_off);
            tv_whitelight_channel_duration = (TextView) view.findViewById(R.id.tv_whitelight_channel_duration);

        }
    }
}
