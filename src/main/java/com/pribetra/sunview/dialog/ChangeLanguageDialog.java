/*
 * Shows a centred dialog that asks the user to change language and reports the answer through
 * ChangeLanguageDialogListener. onCreate inflates a view-binding layout, applies system bar
 * insets, makes the window background transparent and sizes the window to three quarters of the
 * display width. It also fills the message and button texts from string resources. Each button
 * calls the matching listener method, if one is set, and then dismisses the dialog.
 */
package com.pribetra.sunview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.pribetra.sunview.R;
import com.pribetra.sunview.databinding.DialogChangeLanguageBinding;
import com.pribetra.sunview.utils.UIUtils;

public class ChangeLanguageDialog extends Dialog {

    private DialogChangeLanguageBinding binding;
    private ChangeLanguageDialogListener mListener;

    public ChangeLanguageDialog(Context context) {
        super(context);
    }

    public ChangeLanguageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChangeLanguageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener is read on every click, so it can be set at any time before a tap; if it is
     * null, the callback is skipped.
     */
    public void setChangeLanguageDialogListener(ChangeLanguageDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogChangeLanguageBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            DialogUtils.INSTANCE.setSystemBarInsets(getWindow(), binding.getRoot());
        }
        // A transparent window background means only the inflated layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 背景透明
        // With both flags off, back presses and outside taps do not close the dialog, so in this
        // class the two buttons are the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getDialogWidth();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        binding.messageTv.setText(UIUtils.getString(R.string.TK_ChangeLanguage_Msg));
        binding.cancelBtn.setText(UIUtils.getString(R.string.TK_ChangeLanguage_NoLater));
        binding.okBtn.setText(UIUtils.getString(R.string.TK_Yes));

        // The listener runs before dismiss, so it is called while the dialog is still showing.
        binding.cancelBtn.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onCancel();
            }
            ChangeLanguageDialog.this.dismiss();
        });

        binding.okBtn.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onOk();
            }
            ChangeLanguageDialog.this.dismiss();
        });
    }

    private int getDialogWidth() {
        // Multiplies before dividing so the integer result stays accurate. For example, a 1080 px
        // display gives 1080 * 3 / 4 = 810 px.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        return width;
    }

    public interface ChangeLanguageDialogListener {
        void onCancel();

        void onOk();
    }
}
