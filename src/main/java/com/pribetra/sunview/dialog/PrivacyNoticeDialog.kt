/*
 * Shows the privacy notice, which cannot be closed by touching outside or by the back key. Cancel
 * exits the whole app. OK saves the current state of the checkbox text through
 * SharePreferenceConfig and closes the dialog. Tapping the checkbox text flips isCheck and swaps
 * its label between the checked and unchecked strings.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogPrivacyNoticeBinding
import com.pribetra.sunview.utils.SharePreferenceConfig

/**
 * @description: 隐私政策声明
 */
class PrivacyNoticeDialog (context: Context) : Dialog(context, R.style.DialogStyle) {

    private var listener: ((String) -> Unit)? = null
    private val mBinding = DialogPrivacyNoticeBinding.inflate(LayoutInflater.from(context))
    /**
     * Starts unchecked, so tapping OK without touching the checkbox saves false.
     */
    private var isCheck = false
    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        // The window wraps its content, and the decor view padding below keeps 15 dp of space on
        // the left and right.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var params = window!!.attributes
        val paddingValue = context.resources.getDimensionPixelOffset(R.dimen.dp_15)
        window!!.attributes = params
        window!!.decorView.setPadding(paddingValue, 0, paddingValue, 0)
        mBinding.cancelBtn.setOnClickListener {
            // Cancel ends the app instead of only closing the dialog, so the user cannot go on
            // without agreeing.
            AppUtils.exitApp()
        }

        mBinding.noPopsUp.setOnClickListener {
            isCheck = !isCheck
            if(isCheck){
                mBinding.noPopsUp.text = context.getString(R.string.ttf_item_checkbox_s)
            }else{
                mBinding.noPopsUp.text = context.getString(R.string.ttf_item_checkbox_n)
            }
        }
        mBinding.okBtn.setOnClickListener {
            // Saves the checkbox state, not simply true, as the agreement flag.
            SharePreferenceConfig.getInstance().putIsPrivacyAgreement(isCheck)
            dismiss()
        }
    }
}
