/*
 * Builds a modal dialog whose content is a translucent dark vertical panel with a spinner above a
 * message taken from a string resource. show and canncel each check isShowing first, so calling
 * either one twice in a row does nothing the second time.
 */
package com.pribetra.sunview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Modal "please wait" dialog: a spinner over a message. It cannot be cancelled by the user;
 * the caller closes it with canncel() when the operation ends.
 */
public class WaitDialog {

    private final Dialog mDialog;

    public WaitDialog(Context context, @StringRes int messageId) {
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // This is 16 dp converted to pixels with the screen density. At density 2.0 the panel gets
        // 32 px on every side, and the message gets half of that, 16 px, above it.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Alpha 204 of 255 makes the black about 80% opaque.
        root.setBackgroundColor(Color.argb(204, 0, 0, 0));
        root.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(messageId);
        message.setPadding(0, padding / 2, 0, 0);
        root.addView(message);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With both set to false, neither the back key nor a touch outside the panel closes the
        // dialog, so only canncel does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (mDialog.getWindow() != null) {
            // A transparent window background lets only the panel's own colour show, not the
            // default dialog frame.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void canncel() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
