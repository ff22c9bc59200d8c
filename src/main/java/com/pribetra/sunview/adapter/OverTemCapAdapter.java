/*
 * Lists face captures with their temperature, picture and capture time, read from a
 * caller-supplied list of DetectFace. Each bind loads the capture's image from its stored path and
 * shows only the time part of the capture stamp. Tapping a picture opens one TemBigLayoutDialog,
 * which is created on the first tap and refilled with setData afterwards, then refreshes the whole
 * list.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.DetectFace;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.view.TemBigLayoutDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 描述：展示图片的适配器
 */

public class OverTemCapAdapter extends RecyclerView.Adapter<OverTemCapAdapter.MyViewHolder>{

    private Context context;
    private List<DetectFace> temperatureInfoList = null;
    /**
     * Created on the first tap and then reused for every later capture.
     */
    private TemBigLayoutDialog temBigLayoutDialog = null;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Overwritten on every bind, so it holds only the last bound row's image.
     */
    private Bitmap loacalBitmap;

    public OverTemCapAdapter(Context context, List<DetectFace> temperatureInfoList) {
        this.temperatureInfoList = new WeakReference<List<DetectFace>>(temperatureInfoList).get();
        this.context = new WeakReference<Context>(context).get();
    }

    @Override
    public int getItemCount() {
        // One row per capture; there is no header row.
        return temperatureInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tem_record_item_layout, parent, false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView temp_record_tem;
        TextView temp_record_time;
        ImageView temp_record_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            temp_record_tem = (TextView)itemView.findViewById(R.id.temp_record_tem);
            temp_record_time = (TextView)itemView.findViewById(R.id.temp_record_time);
            temp_record_img = (ImageView)itemView.findViewById(R.id.temp_record_img);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DetectFace temperatureInfo = temperatureInfoList.get(position);
        holder.temp_record_tem.setBackgroundResource(R.mipmap.label_red_2x);
        // The shown value uses the default locale, so the decimal separator may be a comma.
        String temp = String.format("%.1f", temperatureInfo.getTemperature());
        // The check formats with Locale.US so "-1.0" matches whatever the device locale; for
        // example -1.04 rounds to "-1.0" and shows "...".
        if(String.format(Locale.US, "%.1f", temperatureInfo.getTemperature()).contains("-1.0")){
            holder.temp_record_tem.setText("...");
        }else {
            holder.temp_record_tem.setText(temp);
        }

        // The image is loaded from its path on the binding thread for every bind.
        loacalBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());
        holder.temp_record_img.setImageBitmap(loacalBitmap);

        holder.temp_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The image is loaded again on tap rather than taken from the field, which by
                    // then may hold another row's picture.
                    Bitmap loacalBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());
                    if(temBigLayoutDialog == null){
                        temBigLayoutDialog = new TemBigLayoutDialog(context, loacalBitmap, temperatureInfo.getCaptureTime(), (float) temperatureInfo.getTemperature(), temperatureInfo.getTemperatureType());
                    }else {
                        temBigLayoutDialog.setData(loacalBitmap, temperatureInfo.getCaptureTime(), (float) temperatureInfo.getTemperature(), temperatureInfo.getTemperatureType());
                    }
                    temBigLayoutDialog.show();
                }catch (Exception e){
                    // A failure while building or showing the dialog is logged, and the list
                    // refresh below still runs.
                    Log.e("OverTemCapAdapter", "Failed to show enlarged image", e);
                }
                notifyDataSetChanged();
            }
        });

        String time = temperatureInfo.getCaptureTime();
        // Only the part after the first space is shown, for example the time from a "date time"
        // string. Without a space, the text is cleared.
        if(time != null && time.contains(" ")){
            String[] splite = time.split(" ");
            // split breaks at every space, so only the second piece is shown; "a b c" shows "b".
            holder.temp_record_time.setText(splite[1]);
        }else {
            holder.temp_record_time.setText("");
        }
    }
}
