/*
 * Process-wide singleton that builds and shows three themed dialogs: a non-cancelable loading
 * spinner, a retry-add prompt and a bottom delete confirmation. The confirm buttons of the add and
 * delete dialogs dismiss their own dialog, open the loading dialog through the same instance, then
 * notify the listener. The caller must later call hideLoadDialog. Each show call creates a new
 * Dialog and overwrites its field, so each hide method dismisses only the most recently shown
 * dialog of that kind. The add and delete dialogs cast the Context to Activity to read the screen
 * width, so they need an Activity context.
 */
package com.pribetra.sunview.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribetra.sunview.Listener.AddDeviceListener;
import com.pribetra.sunview.Listener.DeleteDeviceListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;

public class DialogUtil {

    /**
     * Latest loading dialog; showLoadDialog replaces it, and hideLoadDialog dismisses only this
     * one.
     */
    private Dialog loadDialogs;
    private Dialog addDeviceAgainDialog;
    private TextView tv_dialog_load;
    private static DialogUtil dialogUtil;
    private TextView tv_add_connect_device_failed_title;
    private Dialog deleteDeviceDialog;


    private DialogUtil() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads from each creating one.
     */
    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            synchronized (DialogUtil.class) {
                if (dialogUtil == null) {
                    dialogUtil = new DialogUtil();
                }
            }
        }
        return dialogUtil;
    }

    /**
     * 显示加载圈圈
     */
    public void showLoadDialog(Context context, String message) {
        loadDialogs = new Dialog(context, R.style.deviceDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        // Eight radius values give x and y radii for each of the four corners, so every corner is
        // rounded by 5dp.
        float dip2px = UIUtils.dip2px(5);
        view.setBackground(UIUtils.getGradientDrawable(new float[]{dip2px,dip2px,dip2px,dip2px,dip2px,dip2px,dip2px,dip2px},
                Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1())));
        tv_dialog_load = view.findViewById(R.id.tv_dialog_load);
        // The message view starts hidden and is shown only for non-empty text, so a null or empty
        // message leaves just the spinner.
        tv_dialog_load.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            tv_dialog_load.setText(message);
            tv_dialog_load.setVisibility(View.VISIBLE);
        }
        tv_dialog_load.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        loadDialogs.setContentView(view);
        // The loading dialog cannot be dismissed with the back button; only hideLoadDialog closes
        // it.
        loadDialogs.setCancelable(false);
        Window window = loadDialogs.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // These sizes are raw pixels, not dp, so the spinner's visual size depends on screen
        // density.
        lp.width = 320; // 宽度
        lp.height = 320; // 高度
        window.setAttributes(lp);
        loadDialogs.show();
    }

    /**
     * 隐藏加载圈圈
     */
    public void hideLoadDialog() {
        if (loadDialogs != null) {
            loadDialogs.dismiss();
        }
    }

    /**
     * 显示添加失败时弹出的对话框
     */
    public void showAddDeviceAgainDialog(final Context context, String message, final AddDeviceListener mAddDeviceListener) {
        addDeviceAgainDialog = new Dialog(context, R.style.deviceDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_connection_fail, null);
        float radius = UIUtils.dip2px(5);
        view.setBackground(UIUtils.getGradientDrawable(new float[]{radius,radius,radius,radius,radius,radius,radius,radius},
                Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1())));
        TextView tv_add_connect_device_failed_cancel = (TextView)view.findViewById(R.id.tv_add_connect_device_failed_cancel);
        TextView tv_add_connect_device_failed_add = (TextView)view.findViewById(R.id.tv_add_connect_device_failed_add);
        tv_add_connect_device_failed_title = (TextView)view.findViewById(R.id.tv_add_connect_device_failed_title);
        View view1 = (View)view.findViewById(R.id.add_connect_device_failed_line1);
        View view2 = (View)view.findViewById(R.id.add_connect_device_failed_line2);
        view1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        view2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        addDeviceAgainDialog.setContentView(view);
        tv_add_connect_device_failed_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_add_connect_device_failed_title.setText(message);
        tv_add_connect_device_failed_cancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_add_connect_device_failed_cancel.setText(UIUtils.getString(R.string.TK_Cancel));
        tv_add_connect_device_failed_add.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_add_connect_device_failed_add.setText(UIUtils.getString(R.string.TK_Add));
        tv_add_connect_device_failed_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddDeviceListener != null) {
                    mAddDeviceListener.addDeviceAgainDialogCancel();
                }
                // Cancel notifies the listener before dismissing; Add below dismisses first, then
                // shows the loading dialog, and only then notifies the listener.
                addDeviceAgainDialog.dismiss();
            }
        });
        tv_add_connect_device_failed_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeviceAgainDialog.dismiss();
                // The loading dialog opened here stays up until the listener side calls
                // hideLoadDialog.
                DialogUtil.getInstance().showLoadDialog(context, UIUtils.getString(R.string.TK_Adding));
                if (mAddDeviceListener != null) {
                    mAddDeviceListener.addDeviceAgainDialogSure();
                }
            }
        });
        int width;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        Window window = addDeviceAgainDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs first: a 1080px-wide screen gives 1080/5=216, then 216*3=648px.
        lp.width = width / 5 * 3;
        window.setAttributes(lp);
        addDeviceAgainDialog.show();
    }

    /**
     * 隐藏失败时弹出的对话框
     */
    public void hideAddDeviceAgainDialog() {
        if (addDeviceAgainDialog != null) {
            addDeviceAgainDialog.dismiss();
        }
    }

    /**
     * 显示删除设备时的Dialog
     */
    public void showDeleteDeviceDialog(final Context context, final DeleteDeviceListener mDeleteDeviceListener) {
        deleteDeviceDialog = new Dialog(context, R.style.AlarmDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_device, null);
        TextView tv_dialog_delete_device = view.findViewById(R.id.tv_dialog_delete_device);
        TextView tv_dialog_cancel_delete_device = view.findViewById(R.id.tv_dialog_cancel_delete_device);
        deleteDeviceDialog.setContentView(view);
        tv_dialog_cancel_delete_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog; the listener is not told.
                hideDeleteDeviceDialog();
            }
        });
        tv_dialog_delete_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDeleteDeviceDialog();
                DialogUtil.getInstance().showLoadDialog(context, UIUtils.getString(R.string.TK_Deleting));
                if (mDeleteDeviceListener != null) {
                    mDeleteDeviceListener.deleteDeviceSure();
                }
            }
        });
        int width;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        Window window = deleteDeviceDialog.getWindow();
        // With bottom gravity, lp.y is an offset up from the bottom edge, here 40px. The width
        // leaves 60px in total at the sides.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width -60;
        lp.y=40;
        window.setAttributes(lp);
        deleteDeviceDialog.show();
    }

    /**
     * 隐藏删除设备时的Dialog
     */
    public void hideDeleteDeviceDialog() {
        if (deleteDeviceDialog != null) {
            deleteDeviceDialog.dismiss();
        }
    }
}
