/*
 * Lists cloud recordings from a RecordData in a RecyclerView, optionally preceded by one header
 * view. When a header is set, it takes adapter position 0, the item count grows by one and every
 * data row shifts down by one. getItemViewType, onBindViewHolder and getRealPosition therefore all
 * account for the header before indexing the data. Each row shows start and end clock times and
 * the recording length, and a tap passes the recording's file name to the registered
 * CloudVideoListItemListener.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.RecordData;
import com.pribetra.sunview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudVideoRecyclerViewAdapter extends RecyclerView.Adapter<CloudVideoRecyclerViewAdapter.MyViewHolder> {

    private RecordData recordData = null;
    private CloudVideoListItemListener listItemListener;
    View headView;

    /**
     * Start and end times are parsed with this pattern; a string that does not match leaves the
     * duration label unset, because the ParseException is only printed.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Context context;

    /**
     * TYPE_HODE marks the header at position 0, and TYPE_NOMAL marks each data row.
     */
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;

    public CloudVideoRecyclerViewAdapter(Context context, RecordData data) {
        recordData = (RecordData) new WeakReference(data).get();
        this.context = (Context) new WeakReference(context).get();
    }

    /**
     * notifyItemInserted(0) tells the RecyclerView that one row was added at the top, so existing
     * rows move down by one without a full refresh.
     */
    public void setHeadView(View headView){
        this.headView = headView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return headView == null ? recordData.getData().size() : recordData.getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {
            return TYPE_HODE;
        }
        return TYPE_NOMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HODE) {
            // The header reuses the single view passed to setHeadView instead of inflating a
            // layout.
            return new MyViewHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_video_date_item_layout, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Maps a holder's layout position to a data index; with a header, layout position 3 gives data
     * index 2, and without one it stays 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView==null?position:position-1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header row has no record to bind.
        if (getItemViewType(position) == TYPE_HODE) {
            return;
        }
        if (headView != null) {
            position = position - 1;
        }
        int curPos;
        // Clamps the adapter position into the data range. The head offset is removed first,
        // as in getRealPosition.
        if (position >= recordData.getData().size()) {
            curPos = recordData.getData().size() - 1;
        } else if (position < 0) {
            curPos = 0;
        } else {
            curPos = position;
        }
        final RecordData.Data data = recordData.getData().get(curPos);
        // Splits on a space, so for a value in the yyyy-MM-dd HH:mm:ss pattern, index 1 holds the
        // HH:mm:ss part used in the range label below.
        String[] str1 = data.getS_time().split(" ");
        String[] str2 = data.getE_time().split(" ");
        try {
            Date d1 = sdf.parse(data.getE_time());
            Date d2 = sdf.parse(data.getS_time());
            //时间差毫秒数除以1000得到秒数
            long diff = d1.getTime() - d2.getTime();
            // Example: a start of 10:00:00 and an end of 10:02:05 give 125000 ms, so 125 seconds
            // are passed to UIUtils.getTime.
            String extime = UIUtils.getTime((int) (diff / 1000));
            holder.playback_cloud_date_time_2.setText(extime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Shows, for example, "10:00:00-10:02:05"; this runs even when parsing failed above.
        holder.playback_cloud_date_time_1.setText(str1[1] + "-" + str2[1]);

        holder.playback_cloud_date_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps; data
                // is the record captured for this row.
                if (listItemListener != null) {
                    listItemListener.onCloudVideoListItemListener(data.getFile_name());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout playback_cloud_date_item_layout;
        TextView playback_cloud_date_time_1;
        TextView playback_cloud_date_time_2;

        public MyViewHolder(View view) {
            super(view);
            playback_cloud_date_item_layout = view.findViewById(R.id.playback_cloud_date_item_layout);
            playback_cloud_date_time_1 = view.findViewById(R.id.playback_cloud_date_time_1);
            playback_cloud_date_time_2 = view.findViewById(R.id.playback_cloud_date_time_2);
        }
    }

    public void setCloudVideoListItemListener(CloudVideoListItemListener listItemListener) {
        this.listItemListener = listItemListener;
    }

    public interface CloudVideoListItemListener {
        void onCloudVideoListItemListener(String fileName);
    }

    /**
     * Returns the RecordData given to the constructor; the adapter never replaces it.
     */
    public RecordData getRecordData() {
        return recordData;
    }
}
