/*
 * Centered, non-cancelable dialog that shows one message in its title line and has a single OK
 * button that dismisses it. The content line is hidden, and colors and the rounded background come
 * from ColorManager. The width is half the display width on tablets and five sixths otherwise.
 */
package com.pribetra.sunview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class ShareDeviceDialog extends BaseCenterDialog {

    private final String TAG = "ShareDeviceDialog";
    @BindView(R.id.device_apppush_root)
    LinearLayout device_apppush_root;
    @BindView(R.id.device_apppush_error_title)
    CustomTypefaceTextView device_apppush_error_title;
    @BindView(R.id.device_apppush_error_content)
    CustomTypefaceTextView device_apppush_error_content;
    @BindView(R.id.device_apppush_error_ok)
    CustomTypefaceTextView device_apppush_error_ok;
    @BindView(R.id.device_apppush_div)
    View device_apppush_div;

    private String textMag;

    /**
     * textMag is the message shown as the title when initView runs.
     */
    public ShareDeviceDialog(Context context, String textMag) {
        super(context, R.style.deviceDialogStyle);
        this.textMag = textMag;
    }


    @Override
    protected int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        if (UIUtils.isTablet(mContext)) {
            return width / 2;
        } else {
            // Multiplying before dividing keeps precision: a 1080 px display gives 1080 * 5 / 6 =
            // 900.
            return width * 5 / 6;
        }


    }

    @Override
    protected void initView() {
        // With cancel disabled, back and outside taps leave the dialog open, so OK is the only way
        // out.
        setCancelable(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        device_apppush_root.setBackground(drawable);
        device_apppush_error_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        device_apppush_error_title.setText(textMag);
        // The title carries the whole message, so the secondary line is removed from the layout.
        device_apppush_error_content.setVisibility(View.GONE);
        device_apppush_error_ok.setText(UIUtils.getString(R.string.TK_OK));
        device_apppush_error_ok.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        device_apppush_error_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_apppush_error_dailog;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * Changes only the title view and only once it is bound. The textMag field keeps the
     * constructor value, so a later initView shows that value again.
     */
    public void setTextMag(String textMag) {
        if (device_apppush_error_title != null) {
            device_apppush_error_title.setText(textMag);
        }
    }
}
