/*
 * Builds a rounded, theme-colored dialog with a message, a toggleable checkbox and sure/cancel
 * buttons, and shows it at three quarters of the screen width. The constructor inflates the
 * layout, wraps it in a Dialog and binds every view, so each setter can be called right after
 * construction and then chained. The checkbox state lives in chooseState, which the checkbox click
 * handler flips. The companion helpers wire the sure button so it reports that state before
 * dismissing. A branch on AppTypeUtils.isBR16 swaps the checkbox's text glyph for image drawables.
 */
package com.pribetra.sunview.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.pribetra.sunview.R
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.AppTypeUtils
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.utils.gone
import com.pribetra.sunview.view.CustomTypefaceTextView

/**
 * @description:
 * 带单选框与确认、取消按钮的Dialog
 */
class DialogBuilder(val activity: Activity) {

    /**
     * These views are assigned in initViews, which init calls, so they are set before any setter
     * on the builder runs.
     */
    private lateinit var horizontalLine1: View
    private lateinit var bottomVerticalLine2: View
    private lateinit var contentTv: AppCompatTextView
    private lateinit var sureButton: CustomTypefaceTextView
    private lateinit var cancelButton: CustomTypefaceTextView

    private lateinit var checkbox:CustomTypefaceTextView
    private lateinit var checkboxTitle: AppCompatTextView
    /**
     * Starts false and changes only through the click handler installed by setChoseText; without
     * that call it stays false.
     */
    var chooseState = false
    var dialogInstance: Dialog
    var chooseCallBack: ((state: Boolean) -> Unit)? = null

    init {
        // Inflated with no parent, so this root is the dialog's whole content view and takes the
        // rounded background below.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_flow, null)
        val customDialog = Dialog(activity, R.style.AlarmDialogStyle)
        customDialog.setContentView(view)
        dialogInstance = customDialog

        //左上，右上，右下，左下
        val radius = UIUtils.dip2px(10).toFloat()
        // GradientDrawable reads eight values as x/y radius pairs for the four corners, so
        // repeating one value gives every corner the same 10dp rounding.
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val drawable = GradientDrawable().apply {
            cornerRadii = radii
            // Color.parseColor throws IllegalArgumentException if the theme string cannot be
            // parsed; the same holds for every theme color read in this class.
            color = ColorStateList.valueOf(Color.parseColor(ColorManager.getInstant().colorInfo.content1))
        }
        view.background = drawable
        // Must run after setContentView, because Dialog.findViewById searches only the content
        // view that has already been set.
        initViews()
    }

    private fun initViews() {
        horizontalLine1 = dialogInstance.findViewById<View>(R.id.video_flow_line1).apply {
            setBackgroundColor(Color.parseColor(ColorManager.getInstant().colorInfo.div1))
        }
        bottomVerticalLine2 = dialogInstance.findViewById<View>(R.id.video_flow_line2).apply {
            setBackgroundColor(Color.parseColor(ColorManager.getInstant().colorInfo.div1))
        }
        contentTv = dialogInstance.findViewById(R.id.tv_video_flow_title)
        sureButton = dialogInstance.findViewById(R.id.tv_video_flow_sure)
        cancelButton = dialogInstance.findViewById(R.id.tv_video_flow_cancel)
        sureButton.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.brand1))
        cancelButton.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))

        checkbox = dialogInstance.findViewById(R.id.ttf_tv_checkbox)
        checkbox.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))

        checkboxTitle = dialogInstance.findViewById(R.id.ttf_tv_checkbox_title)

        // For isBR16 the checkbox shows a drawable instead of a glyph, so its text is cleared and
        // the unchecked image is set at start.
        if (AppTypeUtils.isBR16) {
            checkbox.text = ""
            checkbox.background = ContextCompat.getDrawable(activity, R.mipmap.br16_main_cb_normal)
        }
    }

    fun setContent(content: String):DialogBuilder {
        contentTv.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        contentTv.text = content
        return this
    }

    @SuppressLint("SetTextI18n")
    fun setChoseText(choseText: String): DialogBuilder {
        // Each call replaces the previous listener, but chooseState is not reset, so repeated
        // calls keep the current choice.
        checkbox.setOnClickListener {
            chooseState = !chooseState
            if (AppTypeUtils.isBR16) {
                checkbox.text = ""
                checkbox.background = if (chooseState)  ContextCompat.getDrawable(activity, R.mipmap.br16_main_cb_select) else ContextCompat.getDrawable(activity, R.mipmap.br16_main_cb_normal)
            } else {
                // Outside isBR16 the checked or unchecked look comes only from the string resource
                // picked here.
                checkbox.text = UIUtils.getString(if (chooseState) R.string.ttf_item_checkbox_s else R.string.ttf_item_checkbox_n)
            }
        }
        checkboxTitle.text = choseText
        return this
    }

    fun setContentGravity(gravity: Int) {
        contentTv.gravity = gravity
    }

    /**
     * 设置确认按钮文字。
     *
     * @param nextText 确认按钮文字
     */
    fun setSureText(nextText: String):DialogBuilder {
        sureButton.text = nextText
        return this
    }

    /**
     * 设置取消按钮文字。
     *
     * @param nextText 取消按钮文字
     */
    fun setCancelText(nextText: String):DialogBuilder {
        cancelButton.text = nextText
        return this
    }

    fun setCancelButtonVisible(visible: Boolean):DialogBuilder {
        cancelButton.visibility = if (visible) View.VISIBLE else View.GONE
        // Only hiding touches the divider; passing true shows the button but leaves the divider's
        // visibility unchanged.
        if (visible.not()) bottomVerticalLine2.gone()
        return this
    }

    fun setSureButtonVisible(visible: Boolean):DialogBuilder {
        sureButton.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * With a null listener a click dismisses the dialog; a given listener replaces that, so it
     * must call dismiss itself, as the companion helpers do.
     */
    fun setCancelClickListener(listener: (() -> Unit)? = null):DialogBuilder {
        cancelButton.setOnClickListener {
            if (listener != null) listener.invoke() else dialogInstance.dismiss()
        }
        return this
    }

    fun setSureClickListener(listener: (() -> Unit)? = null):DialogBuilder {
        sureButton.setOnClickListener {
            if (listener != null) listener.invoke() else dialogInstance.dismiss()
        }
        return this
    }

    fun setOnDismissListener(listener: (() -> Unit)? = null) {
        // Each call replaces the previous dismiss listener; with null, dismissing runs nothing
        // extra.
        dialogInstance.setOnDismissListener { listener?.invoke() }
    }

    //定义一个颜色渲染用的抽象类
    abstract class ColorableClickableSpan(private val color: Int) : ClickableSpan() {
        /**
         * super applies the default link color and underline from the paint, then both are
         * overridden so every link uses the given theme color.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = true  // add underline
        }
    }

    fun setDialogContentWithClickableLinks(
        content: String
    ):DialogBuilder {
        val spannableText = SpannableString(content)
        val linkColor = Color.parseColor(ColorManager.getInstant().colorInfo.brand1)
        // Add click link for phone number
        val phoneNumberPattern = Regex("""\+99\s*99\s*5550[-–]\d{4}""")
        // Each match gets its own span; range.last is inclusive while setSpan's end is exclusive,
        // so a match at 4..9 is spanned from 4 to 10.
        phoneNumberPattern.findAll(content).forEach { phoneMatch ->
            val start = phoneMatch.range.first
            val end = phoneMatch.range.last

            spannableText.setSpan(object : ColorableClickableSpan(linkColor) {
                override fun onClick(widget: View) {
                    // Every phone match opens the dialer with the number written in this Uri, not
                    // with the matched text.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+999955500000"))
                    activity.startActivity(intent)
                }
            }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Add click link for website URL
        val urlPattern = Regex("""www\.brand\.example/cam""")
        urlPattern.findAll(content).forEach { urlMatch ->
            val start = urlMatch.range.first
            val end = urlMatch.range.last

            spannableText.setSpan(object : ColorableClickableSpan(linkColor) {
                override fun onClick(widget: View) {
                    // ACTION_VIEW lets the system pick an app for the fixed URL; the matched text
                    // is used only to place the span.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brand.example/cam"))
                    activity.startActivity(intent)
                }
            }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        contentTv.text = spannableText
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so
        // onClick would never fire.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun show() {
        val dm = DisplayMetrics()
        // Reads the full display width in pixels; the dialog width is three quarters of it by
        // integer division, e.g. 1080 gives 810.
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        dialogInstance.window?.apply {
            setGravity(Gravity.CENTER)
            val params = attributes
            params.width = width * 3 / 4
            attributes = params
        }
        // Checking isShowing means a second show() call only reapplies gravity and width instead
        // of showing the dialog again.
        if (dialogInstance.isShowing.not()) {
            dialogInstance.show()
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers call these helpers on the class without going through
         * Companion.
         */
        @JvmStatic
        fun showUVDNFirstTipDialog(activity: Activity, chooseCallBack: (state: Boolean) -> Unit, dismiss: () -> Unit) {
            val builder = DialogBuilder(activity)
            builder.setContent(UIUtils.getString(R.string.TK_UVDNFirstUseAppTip))
            builder.setChoseText(UIUtils.getString(R.string.TK_NoAlert))
            builder.setCancelButtonVisible(false)
            // The choice is passed to chooseCallBack before dismiss, so the choice callback runs
            // before the dismiss callback set below.
            builder.setSureClickListener {
                chooseCallBack.invoke(builder.chooseState)
                builder.dialogInstance.dismiss()
            }
            builder.setSureText(UIUtils.getString(R.string.TK_OK))
            builder.setOnDismissListener {
                dismiss.invoke()
            }
            builder.show()
        }

        @JvmStatic
        fun showBR16FirstTipDialog(activity: Activity, chooseCallBack: (state: Boolean) -> Unit, dismiss: () -> Unit) {
            val builder = DialogBuilder(activity)
            // Used in place of setContent so the phone number and URL in the string become
            // tappable links.
            builder.setDialogContentWithClickableLinks(UIUtils.getString(R.string.TK_BR16FirstUseAppTip))
            builder.setChoseText(UIUtils.getString(R.string.TK_BR16PopPromptCb))
            builder.setSureText(UIUtils.getString(R.string.TK_BR16PopNextBtn))
            builder.setCancelButtonVisible(false)
            // Aligns the longer, link-bearing message to the start edge, following the layout
            // direction.
            builder.setContentGravity(GravityCompat.START)
            builder.setSureClickListener {
                chooseCallBack.invoke(builder.chooseState)
                builder.dialogInstance.dismiss()
            }
            builder.setOnDismissListener {
                dismiss.invoke()
            }
            builder.show()
        }
    }
}
