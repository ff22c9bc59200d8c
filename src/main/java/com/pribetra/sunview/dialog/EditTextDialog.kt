/*
 * Shows a centred text-input dialog whose width is three quarters of the shorter screen side, e.g.
 * 1080x2340 gives 810 px. The binding is inflated at construction, so the chaining setters can
 * fill the title, text and listeners before show() runs onCreate. onCreate styles the dialog and,
 * after a 200 ms delay, focuses the field and asks for the soft keyboard. The OK button is only
 * enabled or disabled as the user types when addTextChangeListener has been registered.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogModifyTextBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.UIUtils
import kotlin.math.min

/**
 * @description:通用对话框
 */
class EditTextDialog(context: Context) : Dialog(context, R.style.DialogStyle) {
    /**
     * Inflated eagerly rather than in onCreate, so setTitle, setText and the listener setters work
     * on a dialog that has not been shown yet.
     */
    private val binding = DialogModifyTextBinding.inflate(LayoutInflater.from(this.context))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.attributes = window!!.attributes.apply {
            // Taking the smaller of the two sides keeps the same dialog width in portrait and
            // landscape.
            val width = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            this.width = width * 3 / 4
            gravity = Gravity.CENTER
        }
        window!!.setDimAmount(0.4f)
        // Asks for the keyboard to be visible when the window gets focus; the delayed
        // showSoftInput below makes the request again once the field exists on screen.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        setCancelable(false)
        binding.root.background = GradientDrawableUtils.getRoundedSolidRectangle(
            UIUtils.dip2px(5),Color.parseColor(ColorManager.getInstant().colorInfo.content1)
        )

        binding.et.background=   GradientDrawableUtils.getRoundedSolidRectangle(
            UIUtils.dip2px(5),Color.parseColor(ColorManager.getInstant().colorInfo.gray1)
        )

        //延迟弹出键盘
        binding.et.postDelayed({
            // The field needs focus before showSoftInput, or the keyboard has no target to attach
            // to.
            binding.et.requestFocus()
            val inputManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(binding.et, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    fun setTitle(title: String): EditTextDialog {
        binding.tvTitle.text = title
        return this
    }

    fun setText(text: String): EditTextDialog {
        binding.et.setText(text)
        // Moves the cursor to the end of the new text, e.g. after setText("abc") the caret sits at
        // index 3.
        binding.et.setSelection(binding.et.text.length)
        return this
    }

    /**
     * Clicking OK does not dismiss the dialog; the caller's listener must do that.
     */
    fun setConfirmListener(listener: (String) -> Unit): EditTextDialog {
        binding.btnOk.setOnClickListener {
            listener(binding.et.text.toString())
        }
        return this
    }

    fun setCancelListener(listener: () -> Unit): EditTextDialog {
        binding.btnCancel.setOnClickListener {
            // Cancel dismisses first and then calls the listener, so the listener runs with the
            // dialog already closed.
            dismiss()
            listener()
        }
        return this
    }

    fun changBtnOk(content: String) {
        // StringUtils.isSpace treats null, empty and whitespace-only text alike, so "   " disables
        // OK just as "" does.
        if (StringUtils.isSpace(content)) {
            binding.btnOk.setTextColor(context.getColor(R.color.color_view_bg_dark))
            binding.btnOk.isEnabled = false
        } else {
            binding.btnOk.setTextColor(context.getColor(R.color.Brand1))
            binding.btnOk.isEnabled = true
        }
    }

    fun addTextChangeListener(listener: (String) -> Unit): EditTextDialog {
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The caller's listener sees the new text before the OK button's enabled state and
            // colour are updated.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener(s.toString())
                changBtnOk(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        return this
    }
}
