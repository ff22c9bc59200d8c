/*
 * Builds a dialog sized to the display and shows it at once, with a picture, a device name, a
 * temperature and a colored result badge; the caller can refill it with setData and show or
 * dismiss it again. The constructor needs an Activity context, since it casts the context to read
 * the display size. Tapping the root layout dismisses the dialog.
 */
package com.pribetra.sunview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.utils.UIUtils;

import java.util.Locale;

public class TemBigLayoutDialog {

    private final Dialog dialog;
    final private ImageView tem_big_img;
    private final TextView tmp_big_tv_time_value;
    private final TextView tmp_big_tv_tem_value;
    private final LinearLayout tmp_big_layout_name;
    private final LinearLayout tmp_big_layout_face_lib;

    /**
     * The content view must be set before the findViewById calls. The window attributes are read,
     * set to the full display width and height, then written back so the size takes effect.
     */
    public TemBigLayoutDialog(Context context, final Bitmap bitmap, final String devicename, final float personTemperature, final int detecResut) {
        dialog = new Dialog(context, R.style.TemBigLayoutDialogStyle);

        dialog.setContentView(R.layout.temp_big_layout);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        lp.width = display.getWidth(); //设置宽度
        lp.height = display.getHeight(); //设置高度
        window.setAttributes(lp);

        // A tap anywhere on the root layout dismisses the dialog; the instance stays usable
        // through show.
        LinearLayout temp_big_dialog_layout = (LinearLayout) dialog.findViewById(R.id.tem_big_layout);
        temp_big_dialog_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tmp_big_tv_time_key)).setText(UIUtils.getString(R.string.TK_FearOfTime)+":");
        tem_big_img = (ImageView) dialog.findViewById(R.id.tem_big_img);
        tmp_big_tv_time_value = (TextView) dialog.findViewById(R.id.tmp_big_tv_time_value);


        ((TextView) dialog.findViewById(R.id.tmp_big_tv_tem_key)).setText(UIUtils.getString(R.string.TK_Temperature)+":");
        tmp_big_tv_tem_value = (TextView) dialog.findViewById(R.id.tmp_big_tv_tem_value);
        tmp_big_layout_name = (LinearLayout) dialog.findViewById(R.id.tmp_big_layout_name);
        tmp_big_layout_face_lib = (LinearLayout) dialog.findViewById(R.id.tmp_big_layout_face_lib);

        setValue(bitmap, devicename, personTemperature, detecResut);

        dialog.show();

    }

    /**
     * Shared by the constructor and setData, so each call overwrites the previous picture, name
     * and temperature.
     */
    private void setValue(Bitmap bitmap, String devicename, float personTemperature, int detecResut) {

        // Any value that formats as "-1.0", for example -1.04, shows "..." instead of a number.
        // The check formats with a dot, whatever the default locale's decimal separator.
        String st = String.format("%.1f", personTemperature);
        if (String.format(Locale.US, "%.1f", personTemperature).contains("-1.0")) {
            tmp_big_tv_tem_value.setText("...");
        } else {
            // The shown text uses the default locale, so in a locale with a comma separator 36.5
            // shows as 36,5.
            tmp_big_tv_tem_value.setText(st);
        }
        tem_big_img.setImageBitmap(bitmap);
        // devicename fills the value view next to the time label set in the constructor.
        tmp_big_tv_time_value.setText(devicename);
        // detecResut 2, 0 and 1 each set a color and text; any other value leaves the badge as the
        // previous call left it, or as the layout defines it on first use.
        TextView tmp_big_tv_tem_alarm = (TextView) dialog.findViewById(R.id.tmp_big_tv_tem_alarm);
        if(detecResut==2){//温度报警
            tmp_big_tv_tem_alarm.setBackgroundColor(Color.RED);
            tmp_big_tv_tem_alarm.setText(UIUtils.getString(R.string.TK_OverTemperature));
        }else if(detecResut==0){
            tmp_big_tv_tem_alarm.setBackgroundColor(Color.parseColor("#f5a80e"));
            tmp_big_tv_tem_alarm.setText(UIUtils.getString(R.string.TK_Abnormal));
        }
        else if(detecResut==1){//测温正常
            tmp_big_tv_tem_alarm.setBackgroundColor(Color.GREEN);
            tmp_big_tv_tem_alarm.setText(UIUtils.getString(R.string.TK_Normal));
        }
    }

    /**
     * Shows the same dialog again after canncel or a tap has dismissed it; its content is kept.
     */
    public void show() {
        dialog.show();
    }

    public void canncel() {
        dialog.dismiss();
    }

    /**
     * Refills the views without showing the dialog; call show if it was dismissed.
     */
    public void setData(Bitmap bitmap, String devicename, float personTemperature, int detecResut) {
        setValue(bitmap, devicename, personTemperature, detecResut);
    }
}
