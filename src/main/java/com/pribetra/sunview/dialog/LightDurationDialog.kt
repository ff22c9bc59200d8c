/*
 * Shows a dialog that asks for a fill-light duration in seconds and hands the trimmed text to a
 * WhiteLightDurationListener when OK is tapped. The caller sets the listener and the
 * LightParamBean, and the bean's type chooses the upper limit the input is clamped to while
 * typing. All views are bound in onCreate, so the binding exists only after the dialog is first
 * shown.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.video.LightParamBean
import com.pribetra.sunview.databinding.DialogWhitelightDurationBinding
import com.pribetra.sunview.utils.AppTypeUtils
import com.pribetra.sunview.utils.UIUtils

/**
 * @Description: 补光时间弹窗
 */
class LightDurationDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogWhitelightDurationBinding

    private var durationListener: WhiteLightDurationListener? = null

    /**
     * Read on every keystroke; when it is null, or its type is not 1, 2 or 3, typed values are not
     * clamped.
     */
    private var lightParamBean: LightParamBean? = null

    interface WhiteLightDurationListener {

        fun onWhiteLightDuration(duration: String)

    }

    fun setWhiteLightDurationListener(listener: WhiteLightDurationListener?) {
        this.durationListener = listener
    }

    fun setLightParamBean(bean: LightParamBean?) {
        this.lightParamBean = bean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWhitelightDurationBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            DialogUtils.setSystemBarInsets(this, binding.root)
            setBackgroundDrawable(ColorDrawable(0))
        }
        setCancelable(false)

        //补光开启时长
        binding.whitelightDurationTv.text =
            "${context.getString(R.string.TK_LightDuration)}(s)"
        window!!.attributes = window!!.attributes.apply {
            width = getDialogWidth()
            gravity = Gravity.CENTER
        }
        binding.whitelightCancelTv.text = UIUtils.getString(R.string.TK_Cancel)
        binding.whitelightOkTv.text = UIUtils.getString(R.string.TK_OK)

        // The OK text colour is only set when the dialog has an owner activity, because the
        // resources are taken from it.
        ownerActivity?.resources?.apply {
            if (AppTypeUtils.isNA01) {
                binding.whitelightOkTv.setTextColor(getColor(R.color.color_na01_main_theme))
            } else {
                binding.whitelightOkTv.setTextColor(getColor(R.color.Brand1))
            }
        }

        binding.whitelightCancelTv.setOnClickListener { dismiss() }
        binding.whitelightOkTv.setOnClickListener {
            // Passes the text as typed and trimmed, so an empty string reaches the listener if the
            // field was left blank.
            durationListener?.onWhiteLightDuration(binding.whitelightDurationEdit.text.toString().trim())
            dismiss()
        }
        binding.whitelightDurationEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field is allowed and skips the limit checks.
                if (s.toString().isEmpty()) {
                    return
                }
                // toIntOrNull gives null for text that is not a number or has too many digits for
                // an Int, e.g. "99999999999"; mapping that to Int.MAX_VALUE makes the limit below
                // replace it.
                val duration = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                if (lightParamBean != null) {
                    when (lightParamBean!!.type) {
                        1 -> {
                            // Example: with type 1, typing "2000" gives 2000 > 1800, so the field
                            // becomes "1800". That setText fires this watcher again, but 1800 is
                            // not above the limit, so it does not repeat.
                            if (duration > 1800) {
                                binding.whitelightDurationEdit.setText("1800")
                                // setText puts the cursor back at the start, so it is moved to the
                                // end to let typing continue.
                                binding.whitelightDurationEdit.setSelection(
                                    binding.whitelightDurationEdit.length()
                                )
                            }
                        }
                        2 -> {
                            // The limit is 12 hours in seconds, 12 * 3600 = 43200, which is why
                            // the literal written back is "43200".
                            if (duration > 12 * 3600) {
                                binding.whitelightDurationEdit.setText("43200")
                                binding.whitelightDurationEdit.setSelection(
                                    binding.whitelightDurationEdit.length()
                                )
                            }
                        }
                        3 -> {
                            if (duration > 1800) {
                                binding.whitelightDurationEdit.setText("1800")
                                binding.whitelightDurationEdit.setSelection(
                                    binding.whitelightDurationEdit.length()
                                )
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {


            }
        })

    }

    /**
     * Uses three quarters of the display width in portrait and of the display height otherwise,
     * e.g. 1080 px wide in portrait gives 810.
     */
    private fun getDialogWidth(): Int {
        val display = window!!.windowManager.defaultDisplay
        return if (ScreenUtils.isPortrait()) {
            display.width * 3 / 4
        } else display.height * 3 / 4
    }
}
