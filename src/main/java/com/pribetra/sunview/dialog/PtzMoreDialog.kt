/*
 * Shows a menu of extra pan-tilt-zoom actions as a dialog whose layout is chosen once in onCreate
 * from the current screen orientation. In portrait it is a full-width bottom sheet with rounded
 * top corners. In landscape it is a 220dp full-height panel at the end edge that slides in from
 * the right. Each action posts a numbered event through EventBusUtils, some after setting a flag
 * on VideoPlayWindowSingleManager, and then dismisses the dialog.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogPtzMoreBinding
import com.pribetra.sunview.databinding.DialogPtzMoreLandBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

class PtzMoreDialog(context: Context) :
    Dialog(context, R.style.DialogNoAnimationStyle) {

    /**
     * Exactly one of the two bindings is set in onCreate and the other stays null, so each
     * binding?.let block below runs for only one layout.
     */
    private var binding: DialogPtzMoreBinding? = null
    private var landBinding: DialogPtzMoreLandBinding? = null

    /**
     * Immersive mode is applied again on every start, on top of the call made in onCreate.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            DialogUtils.setImmersiveMode(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is read only here, so rotating while the dialog is open does not swap the
        // layout.
        if (ScreenUtils.isPortrait()) {
            binding = DialogPtzMoreBinding.inflate(LayoutInflater.from(context))
            setContentView(binding!!.root)
        }else{
            landBinding = DialogPtzMoreLandBinding.inflate(LayoutInflater.from(context))
            setContentView(landBinding!!.root)
        }

        window?.let { window ->
            //设置沉浸式状态栏和导航栏
            DialogUtils.setImmersiveMode(window)

            // Only the portrait root gets system bar insets applied.
            binding?.let { t->
                DialogUtils.setSystemBarInsets(window, t.root)
            }
            landBinding?.let { t->
                DialogUtils.setImmersiveMode(window)
            }
        }

        // window!! throws if the dialog has no window.
        val lp = window!!.attributes
        if (ScreenUtils.isPortrait()) {
            lp.width = ScreenUtils.getScreenWidth()
            lp.gravity = Gravity.BOTTOM
            val raduis = UIUtils.dip2px(5).toFloat()
            // Corner radii come in x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the top two corners are rounded by 5dp. Color.parseColor throws
            // if content1 is not a valid color string.
            val w_drawable = GradientDrawableUtils.getRoundedSolidRectangle(
                floatArrayOf(raduis, raduis, raduis, raduis, 0f, 0f, 0f, 0f),
                Color.parseColor(ColorManager.getInstant().colorInfo.content1)
            )
            binding?.root?.let { it.background = w_drawable }
        } else {
            window!!.setWindowAnimations(R.style.DialogAnimation_Right)

            lp.gravity = Gravity.END
            lp.width = UIUtils.dp2px(context, 220f)
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.setAttributes(lp)
        // The content behind the dialog is dimmed by 40 percent.
        window!!.setDimAmount(0.4f)

        // The portrait layout wires only the tour items, while the landscape layout also wires a
        // close icon and a preset item.
        binding?.let { t->
            t.itemTour.setOnClickListener {
                // The flag is set before event 9 is posted, so it is already in place when the
                // event goes out.
                VideoPlayWindowSingleManager.getInstance().setTourPanelFromPtz(true)
                EventBusUtils.setPTZRootEvent(9)
                dismiss()
            }
            t.itemHomeTour.setOnClickListener {
                EventBusUtils.setPTZRootEvent(6)
                dismiss()
            }
        }
        landBinding?.let { t->
            t.itemTour.setOnClickListener {
                VideoPlayWindowSingleManager.getInstance().setTourPanelFromPtz(true)
                EventBusUtils.setPTZRootEvent(9)
                dismiss()
            }
            t.itemHomeTour.setOnClickListener {
                EventBusUtils.setPTZRootEvent(6)
                dismiss()
            }
            t.iconClose.setOnClickListener {
                dismiss()
            }
            t.itemPreset.setOnClickListener {
                VideoPlayWindowSingleManager.getInstance().setPresetPanelFromPtz(true)
                EventBusUtils.setPTZRootEvent(5)
                dismiss()
            }
        }
    }
}
