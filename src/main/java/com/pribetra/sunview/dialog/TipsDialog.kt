/*
 * Centered dialog that shows one string resource and an OK button that dismisses it. The window is
 * sized to three quarters of the shorter screen side, wraps its content in height, and sits 70dp
 * above center. The same layout is set in initView and again in onStart, so it is re-applied each
 * time the dialog starts.
 */
package com.pribetra.sunview.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.pribetra.sunview.R

class TipsDialog(context: Context, val msgId: Int, themeStyle: Int = R.style.DialogStyle) : BaseCenterDialog(context,
    themeStyle) {
    override fun initView() {
        val tvMsg = findViewById<TextView>(R.id.tv_msg)
        // setText(Int) treats msgId as a string resource id, not as a number to display.
        tvMsg.setText(msgId)
        val btnOk = findViewById<TextView>(R.id.btn_ok)
        btnOk.setOnClickListener {
            dismiss()
        }

        window?.let {
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(it.attributes)
            lp.width = getWidth()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            // With CENTER gravity, a negative y moves the window up from the middle.
            lp.y = -SizeUtils.dp2px(70f)
            it.attributes = lp
        }
    }

    override fun getDimAmount(): Float {
        return 0.4f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_important_tips
    }

    override fun getWidth(): Int {
        // Example: on a 1080x2340 screen, min is 1080, and 1080*3/4 gives 810 px; using the
        // shorter side keeps the width the same in landscape.
        return Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 3 / 4;
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(it.attributes)
            lp.width = getWidth()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            lp.y = -SizeUtils.dp2px(70f)
            it.attributes = lp
        }
    }
}
