/*
 * Backs the alarms screen by marking alarms read, opening a small settings popup in the top-right
 * corner and a centered dialog that confirms deleting all alarms, and opening Flutter pages for
 * alarm filtering and searching. Both dialogs are built by inflating a layout and coloring it from
 * ColorManager's current theme, then sizing their window from the screen width. The popup's clear
 * entry leads into the confirmation dialog. That dialog's confirm button deletes through
 * AlarmManager and reports success to the AlarmsFragmentInterface view.
 */
package com.pribetra.sunview.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.view.AlarmsFragmentInterface;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.TriangleView;

import java.util.HashMap;
import java.util.Map;

public class AlarmsFragmentPre {

    /**
     * Used by the confirmation dialog for inflation, for screen metrics and, in the popup, for the
     * phone padding dimension; it must be an Activity because clearAllAlarmDialog casts it.
     */
    private Context context;
    private AlarmsFragmentInterface alarmsFragmentInterface;

    public AlarmsFragmentPre(Context context, AlarmsFragmentInterface alarmsFragmentInterface) {
        this.context = context;
        this.alarmsFragmentInterface = alarmsFragmentInterface;
    }

    /**
     * Passes straight through to the shared AlarmManager instance.
     */
    public void setUnreadToRead() {
        AlarmManager.getInstant().setUnreadToRead();
    }

    public void clearAllAlarmDialog(Activity activity){
        // A new dialog is built on every call, so nothing from an earlier dialog carries over.
        final Dialog deleteAlarmsDialog = new Dialog(context, R.style.AlarmDialogStyle);
        View confirmDialog = LayoutInflater.from(context).inflate(R.layout.dialog_second_confirm, null);

        float radius = UIUtils.dip2px(10);
        // The eight values are the x and y radius of each of the four corners, so every corner
        // gets the same 10dp rounding.
        float [] outRadius = new float[]{  radius, radius, radius, radius, radius, radius, radius, radius };
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(outRadius);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        confirmDialog.setBackground(gradientDrawable);

        //删除弹窗
        TextView clearCancel = confirmDialog.findViewById(R.id.tv_is_clear_all_device_alarm_cancel);
        TextView clearOk = confirmDialog.findViewById(R.id.tv_is_clear_all_device_alarm_clear);
        TextView clearTitle = confirmDialog.findViewById(R.id.tv_is_clear_all_device_alarm_title);
        View line1 = confirmDialog.findViewById(R.id.second_confirm_line1);
        View line2 = confirmDialog.findViewById(R.id.second_confirm_line2);

        clearTitle.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        clearCancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        clearOk.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        line1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        line2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));

        clearTitle.setText(UIUtils.getString(R.string.TK_isClearAllDeviceAlarm));
        clearCancel.setText(UIUtils.getString(R.string.TK_Cancel));
        clearOk.setText(UIUtils.getString(R.string.TK_Clear));
        clearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlarmsDialog.dismiss();
            }
        });
        clearOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部删除
                deleteAlarmsDialog.dismiss();

                // With a null view no deletion is attempted, and the view is told only when
                // deleteAllAlarm returns 0; any other result leaves the list as it was.
                if (alarmsFragmentInterface != null) {
                    if (AlarmManager.getInstant().deleteAllAlarm() == 0){
                        alarmsFragmentInterface.deleteAllAlarm();
                    }
                }
            }
        });
        deleteAlarmsDialog.setContentView(confirmDialog);

        //获得显示对象
        int width;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        //设置显示位置
        Window dialogWindow = deleteAlarmsDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Integer division runs first: a 1080 px screen gives 1080/7 = 154, times 5 = 770, a
        // little under the exact 771.4.
        layoutParams.width = width/7*5;
        dialogWindow.setAttributes(layoutParams);

        if (!deleteAlarmsDialog.isShowing()){
            deleteAlarmsDialog.show();
        }
    }

    public void showAlarmSettingDialog(Activity activity){
        // Built on the activity passed in rather than the stored context.
        final Dialog homeAddFacilityDialog = new Dialog(activity, R.style.homeAddDeviceDialogStyle);
        //	系统服务在使用LayoutInflater之前会提前注册，通过使用该LayoutInflater的getSystemService（）；获取LayoutInflater系统服务
        //	真正使用过程中，根据xml布局文件获取对应的view，则需要使用LayoutInflater.inflate（）;方法，这样就可转为对应的view对象
        //	调用Activity的getLayoutInflater()方法或者getSystemService(Context.LAYOUT_INFLATER_SERVICE)获取该类的实例化对象。
        // 简单来说：LayoutInflater会把xml布局文件的内容转换为view对象
        View addFacilityView = LayoutInflater.from(activity).inflate(R.layout.dialog_alarm_setting, null);

        TriangleView triangle = addFacilityView.findViewById(R.id.alarm_setting_triangle_view);
        triangle.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        CardView homeAddFacilitySquareLayout = addFacilityView.findViewById(R.id.dialog_alarm_setting_square_layout);
        homeAddFacilitySquareLayout.setCardBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        LinearLayout homeEventSubscriptLayout = addFacilityView.findViewById(R.id.ll_alarm_setting_event_subscript);
        LinearLayout homeClearAlarmLayout = addFacilityView.findViewById(R.id.ll_alarm_setting_clear_alarm);

        TextView homeEventSubscriptText = addFacilityView.findViewById(R.id.tv_alarm_setting_event_subscript);
        TextView homeClearAlarmText = addFacilityView.findViewById(R.id.tv_alarm_setting_clear_alarm);

        CustomTypefaceTextView homeEventSubscriptTypeFace = addFacilityView.findViewById(R.id.ct_alarm_setting_event_subscript);
        CustomTypefaceTextView homeClearAlarmTypeFace = addFacilityView.findViewById(R.id.ct_alarm_setting_clear_alarm);

        homeEventSubscriptText.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        homeEventSubscriptText.setText(UIUtils.getString(R.string.TK_EventSubscript));
        homeClearAlarmText.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        homeClearAlarmText.setText(UIUtils.getString(R.string.TK_ClearAlarm));

        homeEventSubscriptTypeFace.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        homeClearAlarmTypeFace.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        homeAddFacilityDialog.setContentView(addFacilityView);

        // The popup is closed before the Flutter page opens so it is not left behind over it.
        homeEventSubscriptLayout.setOnClickListener(v -> {
            // 跳转flutter告警筛选页
            homeAddFacilityDialog.dismiss();
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/alarm_filter")
                    .opaque(false)
                    .build();
            FlutterBoost.instance().open(options);
        });
        homeClearAlarmLayout.setOnClickListener(v -> {
            homeAddFacilityDialog.dismiss();
            // Swaps the popup for the confirmation dialog, which builds its own window.
            clearAllAlarmDialog(activity);
        });

        //获得显示对象
        int width;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        //设置显示位置
        Window dialogWindow = homeAddFacilityDialog.getWindow();
        // With RIGHT gravity, Android measures x from the right edge, so x = 20 keeps the popup 20
        // px from the right; y is measured from the top.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Measured with each TextView's own paint, so the widths reflect the inflated text size
        // and font.
        float len1 = homeEventSubscriptText.getPaint().measureText(UIUtils.getString(R.string.TK_EventSubscript));
        float len2 = homeClearAlarmText.getPaint().measureText(UIUtils.getString(R.string.TK_ClearAlarm));
        float maxWidth = 0;
        // Tablets get a fixed half-screen width regardless of label length, and a smaller top
        // offset than phones.
        if (UIUtils.isTablet(activity)) {
            layoutParams.width = width / 2;
            layoutParams.x = 20;
            layoutParams.y = 80;
        } else {
            float padding = context.getResources().getDimension(R.dimen.dp_100);
            // Example: on a 1080 px screen with labels of 200 and 300 px and 300 px padding,
            // maxWidth is 600, under the 675 px cap, so 600 is used; a 400 px label gives 700,
            // which is capped to 675.
            maxWidth = Math.max(len1, len2) + padding;
            if (maxWidth > (float) width * 5 / 8) {
                layoutParams.width = (int) ((float) width * 5 / 8);
            } else {
                layoutParams.width = (int) maxWidth;
            }
            layoutParams.x = 20;
            layoutParams.y = 120;
        }
        dialogWindow.setAttributes(layoutParams);
        homeAddFacilityDialog.show();
    }

    /**
     * Opens the Flutter search page, passing the smart-motion UI type from the maintenance
     * configuration as the uiType argument.
     */
    public void gotoAlarmsSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("uiType", CustomConfigureManager.getInstant().getConfigurationMaintenance().getEvents().getSmart_motion().getUi_type());
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/alarm_search")
                .arguments(map)
                .opaque(false)
                .build();
        FlutterBoost.instance().open(options);
    }
}
