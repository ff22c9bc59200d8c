/*
 * Shows a centered dialog that asks for a name for a new PTZ preset, prefilled with the TK_Preset
 * string followed by the lowest free id in the given list. initView colors the views from
 * ColorManager and attaches a watcher that disables OK while the text is blank. ok() recomputes
 * the id and fills in a default name if the field is empty. It then rejects a name already in the
 * list or longer than 32 bytes, and asks the VideoPlayWindow to store the preset. The list passed
 * to the constructor is kept and read again on each OK click, and the callback fires only when
 * presetPTZSet returns 0.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.video.VideoPlayWindow;

public class DialogOfAddPreset extends BaseCenterDialog {

    @BindView(R.id.addPresetDialogRoot)
    LinearLayout addPresetDialogRoot;
    @BindView(R.id.add_preset_dialog_title)
    TextView add_preset_dialog_title;
    @BindView(R.id.add_preset_et)
    EditText add_preset_et;
    @BindView(R.id.addPresetDivider)
    View addPresetDivider;
    @BindView(R.id.add_preset_cancel)
    TextView addPresetCancelTv;
    @BindView(R.id.add_preset_ok)
    TextView addPresetOk;

    private VideoPlayWindow mVideoPlayWindow;
    /**
     * Read both for the next free id and for duplicate names; nothing in this class adds to or
     * changes it.
     */
    private com.pribetra.sunview.bean.PresetList mPresetList;
    private String defaultTitle;
    private AddPresetCallBack mCallBack;

    public DialogOfAddPreset(Context context, VideoPlayWindow videoPlayWindow, com.pribetra.sunview.bean.PresetList list, AddPresetCallBack callBack) {
        super(context, R.style.fishDialogStyle);
        // Built from the list argument, so it does not depend on the fields assigned below; with
        // ids 1 and 2 taken, the default is the TK_Preset string with 3 appended.
        defaultTitle = mContext.getString(R.string.TK_Preset) + getAddPresetNewID(list);
        mVideoPlayWindow = videoPlayWindow;
        mPresetList = list;
        mCallBack = callBack;
    }


    @Override
    protected int getWidth() {
        // Portrait uses 3/4 of the display width and landscape 3/4 of its height; the multiply
        // comes before the integer divide, so 1080 gives 3240 / 4 = 810.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        if (ScreenUtils.isPortrait()) {
            return display.getWidth() * 3/4;
        } else {
            return display.getHeight() * 3/4;
        }
    }

    @Override
    protected void initView() {
        float r = UIUtils.dip2px(5);
        // GradientDrawable takes an x and a y radius for each of the four corners, hence eight
        // equal 5dp values.
        float [] radius = new float[] {r,r,r,r,r,r,r,r};
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException if a theme string is not a valid color,
        // so every color lookup here relies on well-formed ColorManager values.
        drawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        drawable.setCornerRadii(radius);
        addPresetDialogRoot.setBackground(drawable);
        add_preset_dialog_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        d.setCornerRadii(radius);
        add_preset_et.setBackground(d);
        add_preset_et.setText(defaultTitle);
        // Puts the cursor after the prefilled name.
        add_preset_et.setSelection(defaultTitle.length());
        addPresetCancelTv.setText(mContext.getString(R.string.TK_Cancel));
        addPresetOk.setText(mContext.getString(R.string.TK_OK));
        add_preset_dialog_title.setText(mContext.getString(R.string.TK_Preset));
        addPresetCancelTv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        addPresetOk.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        // Only onTextChanged does any work; the other two callbacks are left empty.
        add_preset_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changBtnOk(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Greys out and disables OK when the text is empty or only whitespace, and restores the brand
     * color and enables it otherwise.
     */
    private void changBtnOk(String s) {
        TextView tv = findViewById(R.id.add_preset_ok);
        if (StringUtils.isSpace(s)) {
            tv.setTextColor(getContext().getColor(R.color.color_view_bg_dark));
            tv.setEnabled(false);
        } else {
            tv.setTextColor(getContext().getColor(R.color.Brand1));
            tv.setEnabled(true);
        }
    }

    @Override
    @OnClick(R.id.add_preset_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.add_preset_ok)
    public void ok() {
        String presetName = add_preset_et.getText().toString();
        // Recomputed from the current list at click time rather than reused from the constructor.
        int PresetId = getAddPresetNewID(mPresetList);
        // Only a zero-length name gets the default; a whitespace-only name is kept as typed.
        if (presetName.length() == 0) {
            presetName = UIUtils.getString(R.string.TK_Preset) + PresetId;
            add_preset_et.setText(presetName);
        }
        // On a duplicate or an over-long name the dialog stays open with no message. The limit
        // counts bytes in the default charset, so eleven three-byte UTF-8 characters (33 bytes)
        // are rejected.
        if (isHasSameName(presetName, mPresetList) || presetName.getBytes().length > 32) {
            return;
        }
        // A return of 0 counts as success; the dialog is dismissed whatever the result, so a
        // failure closes it without a callback.
        if (mVideoPlayWindow.presetPTZSet(PresetId, presetName) == 0) {
            if (mCallBack != null) {
                mCallBack.addSuccess(PresetId, presetName);
            }
        }
        dismiss();
    }

    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_preset;
    }

    // Returns the smallest preset id, starting at 1, that is not used in the list.
    public int getAddPresetNewID(com.pribetra.sunview.bean.PresetList list) {
        int size = list.getMessageList().size();
        if (size == 0) {
            return 1;
        }
        // With ids [2, 1, 3]: 1 matches at the second entry, so newID becomes 2 and the scan
        // restarts. 2 then matches, giving 3 and another restart, and 3 matches last, giving 4.
        // The final pass finds no match, so 4 is returned. Setting i to 0 is followed by i++, so
        // the next check is index 0 again.
        int newID = 1;
        for (int i = 1; i <= size; i++) {
            if (newID == list.getMessageList().get(i - 1).getPresetId()) {
                newID = newID + 1;
                // rescan the whole list for the next candidate
                i = 0;
            }
        }
        return newID;
    }

    /**
     * Exact, case-sensitive comparison that returns on the first match and returns false for an
     * empty list.
     */
    public boolean isHasSameName(String newPresetName, com.pribetra.sunview.bean.PresetList list) {
        int count = list.getMessageList().size();
        for (int i = 0; i < count; i++) {
            if (newPresetName.equals(list.getMessageList().get(i).getPresetName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from ok() only after presetPTZSet returns 0, with the id and final name that were
     * sent.
     */
    public interface AddPresetCallBack {
        void addSuccess(int presetID, String presetName);
    }
}
