/*
 * Shows a bottom sheet that asks the user to accept the license agreement, with update or
 * first-time notification text picked by a boolean argument passed through newInstance. onCreate
 * reads that argument before onCreateView inflates the layout and calls initData, so the flag is
 * set by the time the texts are chosen. onCreateDialog opens the sheet fully expanded. Declining
 * dismisses the sheet and exits the app. Agreeing only takes effect once the checkbox is ticked,
 * and then stores protocol_flag = 1 through CommSharedUtil before dismissing.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.AppUtils
import com.pelnodor.languagelib.CommSharedUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pribetra.sunview.R
import com.pribetra.sunview.activity.PribetraUserProtocolActivity

class PribetraProtocolDialog : BottomSheetDialogFragment() {
    
    private lateinit var titleTv: AppCompatTextView
    private lateinit var contentTv: AppCompatTextView
    private lateinit var agreeCb: AppCompatCheckBox
    private lateinit var agreeTv: AppCompatTextView
    private lateinit var disAgreeBtn: AppCompatTextView
    private lateinit var agreeBtn: AppCompatTextView
    /**
     * Set only from the arguments in onCreate; it stays false when there are no arguments or the
     * key is absent, which selects the first-time notification texts.
     */
    private var isShowUpdateContent: Boolean = false

    companion object {
        private const val ARG_UPDATE = "isNeedUpdate"

        /**
         * The flag travels in the arguments Bundle, not a constructor, so the fragment gets it
         * back when the system recreates it.
         */
        fun newInstance(isNeedUpdate: Boolean): PribetraProtocolDialog {
            val fragment = PribetraProtocolDialog()
            val args = Bundle()
            args.putBoolean(ARG_UPDATE, isNeedUpdate)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isShowUpdateContent = it.getBoolean(ARG_UPDATE, false)
        }
        // With this false, back presses and outside taps do not close the sheet, so only the two
        // buttons can end it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_protocol_layout, container, false)
        titleTv = view.findViewById(R.id.tv_protocol_title)
        contentTv = view.findViewById(R.id.tv_protocol_content)
        agreeCb = view.findViewById(R.id.cb_agree)
        agreeTv = view.findViewById(R.id.tv_agree_content)
        disAgreeBtn = view.findViewById(R.id.tv_disagree)
        agreeBtn = view.findViewById(R.id.tv_agree)
        // All lateinit views are assigned above, so initData must stay after them; calling it
        // earlier would throw on the first uninitialized field.
        initData()
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(0)
        dialog.setOnShowListener { dialogInterface ->
            val behavior = BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener)
            behavior.apply {
                // Combined with STATE_EXPANDED, this opens the sheet at full height instead of
                // stopping at the peek height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    private fun initData() {
        if (isShowUpdateContent) {
            titleTv.text = getString(R.string.TK_UpdateNotification)
            contentTv.text = getString(R.string.TK_UpdateNotificationDesc)
        } else {
            titleTv.text = getString(R.string.TK_Notification)
            contentTv.text = getString(R.string.TK_NotificationDesc)
        }
        
        val str = getString(R.string.TK_AgreeLicense)
        val str2 = getString(R.string.TK_Agreement)
        val spannableString = createStyledText(str, str2)
        agreeTv.text = spannableString

        // This only recolors the agree button, blue when checked and Gray5 otherwise; the real
        // gate is the isChecked test in agreeBtn's listener.
        agreeCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                agreeBtn.setTextColor(resources.getColor(R.color.color_007aff))
            } else {
                agreeBtn.setTextColor(resources.getColor(R.color.Gray5))
            }
        }
        disAgreeBtn.setOnClickListener {
            dismiss()
            AppUtils.exitApp()
        }

        // The whole agreement line is clickable, not just the blue part.
        agreeTv.setOnClickListener {
            startActivity(Intent(activity, PribetraUserProtocolActivity::class.java))
        }

        agreeBtn.setOnClickListener {
            // While the box is unchecked, a tap does nothing and the sheet stays open.
            if (agreeCb.isChecked) {
                CommSharedUtil.getInstance(activity).putInt("protocol_flag", 1)
                dismiss()
            }
        }
    }

    fun createStyledText(blackText: String, blueUnderlineText: String): SpannableString {
        val text = "$blackText $blueUnderlineText"

        val spannableString = SpannableString(text)
        
        // 第一部分：黑色，无下划线
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK), // 黑色
            0, // 起始位置
            blackText.length, // 结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 第二部分：蓝色，下划线
        if(blueUnderlineText.isNotEmpty()) {
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_007aff)), // 蓝色
                blackText.length + 1, // 起始位置（+1 是为了空格）
                text.length, // 结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                UnderlineSpan(), // 添加下划线
                blackText.length + 1, // 起始位置（+1 是为了空格）
                text.length, // 结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
