/*
 * Shows a non-cancelable, centered prompt with a message, confirm and cancel buttons, and a
 * tappable row that toggles a checked flag. The row's label switches between two strings as the
 * flag changes. The layout is attached in the constructor, so callers can set the message and
 * buttons before showing. onCreate then sizes the window and wires up the toggle. Each button
 * listener receives the dialog before it is dismissed, so it can call isCheck() to learn the row's
 * final state.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogNoPromptBinding
import com.pribetra.sunview.utils.AppTypeUtils

class PublicPromptDialog(context: Context) : Dialog(context) {
    private val binding: DialogNoPromptBinding =
        DialogNoPromptBinding.inflate(LayoutInflater.from(context))

    private var isCheck = false

    init {
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { w ->
            DialogUtils.setSystemBarInsets(w, binding.root)
            // Makes the window background transparent so only the layout's own background is
            // drawn.
            w.setBackgroundDrawable(ColorDrawable(0))
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.let {
            it.attributes = it.attributes?.apply {
                // Three quarters of the display width: a 1080 px wide display gives 1080*3/4 = 810
                // px.
                width = getDialogWidth()
                gravity = Gravity.CENTER
            }
        }
        binding.promptLayout.setOnClickListener {
            isCheck = !isCheck
            setPromptCb()
        }
        // Called once up front so the label matches the unchecked starting state before any tap.
        setPromptCb()
    }

    private fun setPromptCb() {
        if (isCheck) {
            binding.promptCb.text = context.getString(R.string.ttf_item_checkbox_s)
        } else {
            binding.promptCb.text = context.getString(R.string.ttf_item_checkbox_n)
        }
    }

    private fun getDialogWidth(): Int {
        return window!!.windowManager.defaultDisplay.width * 3 / 4
    }

    fun isCheck(): Boolean {
        return isCheck
    }

    fun setConfirmButton(text: String, listener: ((PublicPromptDialog) -> Unit)?) {
        if (AppTypeUtils.isNA01) {
            binding.okBtn.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_na01_main_theme
                )
            )
        } else {
            binding.okBtn.setTextColor(ContextCompat.getColor(context, R.color.Brand1))
        }

        binding.okBtn.text = text
        binding.okBtn.setOnClickListener {
            // The listener runs before dismiss, so isCheck() still reflects the toggle at that
            // moment.
            listener?.invoke(this)
            dismiss()
        }
    }

    fun setCancelButton(
        text: String,
        listener: ((PublicPromptDialog) -> Unit)?
    ) {
        binding.cancelBtn.text = text
        binding.cancelBtn.setOnClickListener {
            listener?.invoke(this)
            dismiss()
        }
    }

    fun setMessage(message: String) {
        binding.messageTv.text = message
    }

    fun showDialog() {
        show()
    }
}
