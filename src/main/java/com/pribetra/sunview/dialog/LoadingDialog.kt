/*
 * Shows a 145 dp square loading dialog with rounded corners and an optional message line under the
 * indicator. All window and background setup runs in init, so the dialog can be shown right after
 * it is constructed.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogLoadingBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.UIUtils

class LoadingDialog(context: Context) : Dialog(context, R.style.deviceDialogStyle) {

    private val binding = DialogLoadingBinding.inflate(LayoutInflater.from(this.context))

    init {
        setContentView(binding.root)
        // Touching outside does not close it, but the back key still can, because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false)
        //相关参数配置
        window!!.attributes = (window!!.attributes.apply {
            width = context.resources.getDimensionPixelOffset(R.dimen.dp_145)
            height = context.resources.getDimensionPixelOffset(R.dimen.dp_145)
            gravity = Gravity.CENTER
        })

        // The same radius is used for all eight entries, which rounds all four corners equally.
        val radius = UIUtils.dip2px(5).toFloat()

        binding.root.background = UIUtils.getGradientDrawable(
            floatArrayOf(radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius),
            Color.parseColor(ColorManager.getInstant().colorInfo.content1)
        )
    }


    fun setLoadingMsg(msg: String?) {
        // Null and empty messages both hide the text view, so the layout shrinks to the indicator
        // alone.
        if (TextUtils.isEmpty(msg)) {
            binding.tvLoadMsg.visibility = View.GONE
        } else {
            binding.tvLoadMsg.visibility = View.VISIBLE
            binding.tvLoadMsg.text = msg
        }
    }
}
