/*
 * Dialog for entering a privacy-region name, prefilled with the given name. Each edit restarts a
 * 500 ms timer; when it fires, the handler trims the text and truncates it to 32 via StringUtils,
 * writes it back and shows a toast if it was cut. Save rejects blank input with a toast and
 * otherwise passes the trimmed name to the RegionNameListener; it does not dismiss the dialog
 * itself. portraitUI and landscapeUI recolor every bound view from ColorManager for the current
 * orientation.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.Listener.RegionNameListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.StringUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

/**
 * @description：类的用途：隐私框命名弹窗 <p>
 */

public class RegionPrivacyMaskNameDialog extends BaseCenterNotFullScreenDialog {

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.etRegionName)
    EditText mEditTextName;
    @BindView(R.id.title)
    CustomTypefaceTextView title;
    @BindView(R.id.dialogClose)
    CustomTypefaceTextView dialogClose;
    @BindView(R.id.dialogSave)
    CustomTypefaceTextView dialogSave;
    @BindView(R.id.dividerLine)
    View dividerLine;
    @BindView(R.id.dividerLine1)
    View dividerLine1;
    private String name;
    private RegionNameListener regionNameListener;
    /**
     * Message 0 is the only one acted on; it runs the truncation check on the handler's thread
     * after the debounce delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {

                setRegionName();
            }
        }
    };
    /**
     * Kept in a field so afterTextChanged can cancel this same instance with removeCallbacks
     * before posting it again.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(0);

    /**
     * name must be non-null, because initView reads its length to place the cursor.
     */
    public RegionPrivacyMaskNameDialog(Context context, String name, RegionNameListener regionNameListener) {
        super(context, R.style.fishDialogStyle);
        this.name = name;
        this.regionNameListener = regionNameListener;
    }

    @Override
    protected int getWidth() {
        // Three quarters of the screen width in portrait, or of the height in landscape. The
        // division comes first, so 1081 gives 270 * 3 = 810.
        return ((ScreenUtils.isPortrait()) ? ScreenUtils.getScreenWidth() / 4 : ScreenUtils.getScreenHeight() / 4) * 3;
    }

    @Override
    protected void initView() {
        title.setText(UIUtils.getString(R.string.TK_Name));
        dialogClose.setText(UIUtils.getString(R.string.TK_Cancel));
        dialogSave.setText(UIUtils.getString(R.string.TK_Save));
        mEditTextName.setText(name);
        mEditTextName.setSelection(name.length());//将光标移至文字末尾
        mEditTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending run first restarts the 500 ms window on every keystroke,
                // so the truncation check runs once typing pauses instead of once per character.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }
        });

        if (ScreenUtils.isPortrait()) {
            portraitUI();
        } else {
            landscapeUI();
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_region_name_layout;
    }

    @OnClick(R.id.dialogClose)
    public void dialogClose() {
        dismiss();
    }

    @OnClick(R.id.dialogSave)
    public void dialogSave() {
        // Trimmed so that input made only of spaces counts as empty and is refused.
        String name = mEditTextName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_InputName));
            return;
        }

        // The dialog stays open after a save; closing it on success is left to whoever handles
        // save.
        if (regionNameListener != null) {
            regionNameListener.save(name);
        }
    }

    private void setRegionName() {
        String regionName = mEditTextName.getText().toString().trim();
        // A shorter result means text was cut. Only then is the field rewritten. Untruncated text
        // keeps its surrounding spaces even though the check trims them.
        String newRegionName = StringUtils.truncateString(regionName, 32);
        if (regionName.length() > newRegionName.length()) {
            // setText fires the TextWatcher again and schedules one more check, which finds
            // nothing to cut and stops.
            mEditTextName.setText(newRegionName);
            // 将光标定位到末尾
            mEditTextName.setSelection(newRegionName.length());
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_LA_STRING_TOO_LONG));
        }
    }

    public void portraitUI() {
        GradientDrawable drawableRoot = new GradientDrawable();
        drawableRoot.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        // Eight equal radii round all four corners of the dialog body.
        drawableRoot.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        root.setBackground(drawableRoot);

        GradientDrawable drawableEditText = new GradientDrawable();
        drawableEditText.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        drawableEditText.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        // The portrait edit box gets rounded corners and a 2 px outline; the landscape version
        // sets neither.
        drawableEditText.setStroke(2, Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        mEditTextName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        mEditTextName.setBackground(drawableEditText);

        title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        dialogClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        dialogSave.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

        dividerLine.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        dividerLine1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
    }

    public void landscapeUI() {
        GradientDrawable drawableRoot = new GradientDrawable();
        drawableRoot.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
        drawableRoot.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        root.setBackground(drawableRoot);

        // No corner radii or stroke are set here, so the landscape edit box is a plain filled
        // rectangle.
        GradientDrawable drawableEditText = new GradientDrawable();
        drawableEditText.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        mEditTextName.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        mEditTextName.setBackground(drawableEditText);

        title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialogClose.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialogSave.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        dividerLine.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        dividerLine1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
    }
}
