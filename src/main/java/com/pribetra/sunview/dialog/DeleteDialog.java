/*
 * A confirmation dialog built on BaseBottomDialog with a Delete action and a Cancel action. It
 * reports the choice to a DeleteListener passed to the constructor. initView draws a rounded
 * background and sets texts and colors from ColorManager, with the Delete text in the danger
 * color. Both actions dismiss the dialog, but Delete calls the listener first while Cancel
 * dismisses first.
 */
package com.pribetra.sunview.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetra.sunview.Listener.DeleteListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.lang.ref.WeakReference;

public class DeleteDialog extends BaseBottomDialog {

    /**
     * A field named LinearLayout obscures the class name inside this class, so a bare LinearLayout
     * in an expression here refers to this field.
     */
    @BindView(R.id.delete_root_layout)
    LinearLayout LinearLayout;
    @BindView(R.id.tv_dialog_delete_device)
    CustomTypefaceTextView tv_dialog_delete_device;

    @BindView(R.id.tv_dialog_cancel_delete_device)
    CustomTypefaceTextView tv_dialog_cancel_delete_device;


    @BindView(R.id.dialog_delete_line)
    View dialog_delete_line;

    private final String TAG = "DeleteDialog";

    private DeleteListener listener;

    /**
     * The listener may be null; both click handlers check for that before calling it.
     */
    public DeleteDialog(Context context, DeleteListener listener) {
        super(context, R.style.DialogStyle);
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.mContext = contextWeakReference.get();

        this.listener = listener;
    }

    /**
     * -1 is the same value as ViewGroup.LayoutParams.MATCH_PARENT.
     */
    @Override
    protected int getWidth() {
        return -1;
    }

    @Override
    protected void initView() {

        // A radius of 10 dp is converted to pixels and applied to all four corners as x/y pairs.
        float radius = UIUtils.dip2px(10);
        float[] innerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(innerRadii);
        gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        LinearLayout.setBackground(gradientDrawable);

        tv_dialog_delete_device.setText(UIUtils.getString(R.string.TK_Delete));
        tv_dialog_delete_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
        tv_dialog_cancel_delete_device.setText(UIUtils.getString(R.string.TK_Cancel));
        tv_dialog_cancel_delete_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        dialog_delete_line.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
    }


    /**
     * The listener sees the delete click before dismiss runs.
     */
    @OnClick(R.id.tv_dialog_delete_device)
    public void sureDelete() {
        if (listener != null) {
            listener.sureDelete();
        }
        dismiss();
    }

    /**
     * Here dismiss runs first, so cancelDelete is called after the dialog has started closing.
     */
    @OnClick(R.id.tv_dialog_cancel_delete_device)
    public void cancelDelete() {
        dismiss();
        if (listener != null) {
            listener.cancelDelete();
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_device;
    }
}
