/*
 * Lists temperature records, one row per DetectFace with a coloured temperature label, the face
 * image loaded from its stored path and the time part of its capture timestamp. Tapping the image
 * opens a single TemBigLayoutDialog showing the large image, capture time, temperature and type.
 * The dialog is created on first use and refilled with setData afterwards.
 */
package com.pribetra.sunview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.DetectFace;
import com.pribetra.sunview.utils.PhotoUtils;
import com.pribetra.sunview.view.TemBigLayoutDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class TemRecordRecyclerViewAdapter extends RecyclerView.Adapter<TemRecordRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<DetectFace> temperatureInfoList = null;
    /**
     * Created lazily on the first image tap and reused for every later tap.
     */
    private TemBigLayoutDialog temBigLayoutDialog = null;
    /**
     * Holds only the bitmap of the most recently bound row; each bind replaces it.
     */
    private Bitmap loacalBitmap;

    public TemRecordRecyclerViewAdapter(Context context, List<DetectFace> faces) {
        this.context = new WeakReference<Context>(context).get();
        temperatureInfoList = new WeakReference<List<DetectFace>>(faces).get();
    }

    @Override
    public int getItemCount() {
        return temperatureInfoList.size();
    }

    public TemRecordRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这是实例化View的操作
        View view = LayoutInflater.from(context).inflate(R.layout.tem_record_item_layout, parent, false);
        return new TemRecordRecyclerViewAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(final TemRecordRecyclerViewAdapter.MyViewHolder holder, final int position) {
        final DetectFace temperatureInfo = (DetectFace) temperatureInfoList.get(position);
        //根据温度类型设置背景
        if (temperatureInfo.getTemperatureType() == 2) {
            // Type 2 uses the red label, 0 orange and 1 normal; any other type sets no background,
            // so a recycled row keeps its previous one.
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_red_2x);
        } else if (temperatureInfo.getTemperatureType() == 0) {
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_orange_2x);
        } else if (temperatureInfo.getTemperatureType() == 1) {
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_normal_2x);
        }
        // The displayed text follows the device's default locale, so 36.5 may read "36,5". The
        // check below formats with Locale.US so the decimal point is always '.'.
        String temtem = String.format("%.1f", temperatureInfo.getTemperature());
        //判断是否是无效的温度
        if (String.format(Locale.US, "%.1f", temperatureInfo.getTemperature()).contains("-1.0")) {
            // Any value that rounds to -1.0, such as -1.04 or -0.96, counts as invalid and is
            // shown as dots.
            holder.temp_record_tem.setText("...");//无效温度显示...
        } else
                holder.temp_record_tem.setText(temtem);

        //人脸图片
        loacalBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());//根据人脸图片路径获取图片
        //加载图片
        holder.temp_record_img.setImageBitmap(loacalBitmap);//显示图片
        //设置监听器
        holder.temp_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击显示大图
                try {
                    //加载本地图片
                    Bitmap localBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());//根据路径获取图片

                    // One dialog serves all rows: later taps update it through setData instead of
                    // creating another.
                    if (temBigLayoutDialog == null) {//对话框不存在
                        //第一种:显示大图对话框(图片,时间,温度)
                        temBigLayoutDialog = new TemBigLayoutDialog(context, localBitmap, temperatureInfo.getCaptureTime()
                                , (float) temperatureInfo.getTemperature(), temperatureInfo.getTemperatureType());
                    } else {//对话框已经存在
                        //第二种:设置数据
                        temBigLayoutDialog.setData(localBitmap, temperatureInfo.getCaptureTime()
                                , (float) temperatureInfo.getTemperature(), temperatureInfo.getTemperatureType());
                    }
                    //显示
                    temBigLayoutDialog.show();
                } catch (Exception e) {
                }
                // Runs after every tap, even when loading or showing the dialog threw, since any
                // exception is caught and dropped; it rebinds every row.
                notifyDataSetChanged();
            }
        });

        String[] time_temp = null;
        //时间
        String temperatureTime = temperatureInfo.getCaptureTime();
        // Shows the text after the first space, so "X 12:30:05" gives "12:30:05". Without a space
        // the view is cleared.
        if (null != temperatureTime && temperatureTime.contains(" ")) {
            time_temp = temperatureTime.split(" ");
            holder.temp_record_time.setText(time_temp[1]);
        } else {
            holder.temp_record_time.setText("");
        }

    }

    /**
     * Holds the three views of one record row, found once when the row view is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView temp_record_tem;
        TextView temp_record_time;
        ImageView temp_record_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            temp_record_tem = (TextView) itemView.findViewById(R.id.temp_record_tem);
            temp_record_time = (TextView) itemView.findViewById(R.id.temp_record_time);
            temp_record_img = (ImageView) itemView.findViewById(R.id.temp_record_img);
        }
    }
}
