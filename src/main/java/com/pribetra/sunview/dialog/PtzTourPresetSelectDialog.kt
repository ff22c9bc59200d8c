/*
 * Shows a three-wheel picker for a tour preset, a time and a speed. In portrait it appears as a
 * full-width panel at the bottom of the screen; in landscape it is a 414 dp panel on the end side
 * at full height. The constructor reads the orientation once and inflates only one of two layouts.
 * Every later method checks both bindings and acts on whichever one exists. Callers fill the
 * wheels and attach listeners through the chainable setters, and onCreate styles the inflated
 * layout and sizes the window. The OK button reports the three wheel positions and does not
 * dismiss the dialog itself.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.databinding.DialogPtzTourPresetBinding
import com.pribetra.sunview.databinding.DialogPtzTourPresetLandBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.UIUtils
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

class PtzTourPresetSelectDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    /**
     * Exactly one of binding and landBinding is non-null for the whole life of the dialog, and the
     * orientation at construction decides which. Colors and window placement in onCreate query the
     * orientation again instead of checking which binding exists.
     */
    private var binding: DialogPtzTourPresetBinding? = null
    private var landBinding: DialogPtzTourPresetLandBinding? = null
    /**
     * Receives the current position of each wheel, in the order preset, time, speed, when OK is
     * pressed. If it is still null at click time, the click does nothing.
     */
    var okListener: ((wheelPreset: Int, wheelTime: Int, wheelSpeed: Int) -> Unit)? = null

    /**
     * Inflating here, not in onCreate, lets the setters below reach the wheels and title before
     * the dialog is first shown.
     */
    init {
        if (ScreenUtils.isPortrait()) {
            binding = DialogPtzTourPresetBinding.inflate(LayoutInflater.from(context))
        } else {
            landBinding = DialogPtzTourPresetLandBinding.inflate(LayoutInflater.from(context))
        }
    }

    /**
     * Immersive mode is applied again each time the dialog starts, on top of the call in onCreate,
     * so it also holds when the dialog is shown again after being hidden.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            DialogUtils.setImmersiveMode(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A single style object is shared by all six wheels. Each color comes from a different
        // palette entry depending on the orientation, and the selected row is drawn at 17 against
        // 15 for the other rows.
        val wheelViewStyle = WheelView.WheelViewStyle().apply {
            selectedTextColor = Color.parseColor(
                if (ScreenUtils.isPortrait()) {
                    ColorManager.getInstant().getColorInfo().text1
                } else {
                    ColorManager.getInstant().getColorInfo().content1
                }
            )
            textColor = Color.parseColor(
                if (ScreenUtils.isPortrait()) {
                    ColorManager.getInstant().getColorInfo().gray3
                } else {
                    ColorManager.getInstant().getColorInfo().gray5
                }
            )
            backgroundColor = if (ScreenUtils.isPortrait()) {
                Color.parseColor(ColorManager.getInstant().getColorInfo().color_bg_whiteDeepGray)
            } else {
                Color.parseColor(ColorManager.getInstant().getColorInfo().text5)
            }
            holoBorderColor = Color.parseColor(
                if (ScreenUtils.isPortrait()) {
                    ColorManager.getInstant().getColorInfo().div1
                } else {
                    ColorManager.getInstant().getColorInfo().gray_2
                }
            )
            textSize = 15
            selectedTextSize = 17
        }

        // Portrait setup. This block runs only when the portrait layout was inflated in init.
        binding?.let { binding ->

            binding.whPreset.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }
            binding.whTime.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }
            binding.whSpeed.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }

            val radius = UIUtils.dip2px(4)
            val okBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(radius, Color.parseColor(ColorManager.getInstant().getColorInfo().brand1))
            binding.btnOk.background = okBgDrawable
            binding.btnOk.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().content1))
            // The positions are read when the button is clicked, so they reflect the user's last
            // scroll and not the values given to the set*WheelData calls.
            binding.btnOk.setOnClickListener {
                if (this@PtzTourPresetSelectDialog.binding != null) {
                    okListener?.invoke(
                        this@PtzTourPresetSelectDialog.binding!!.whPreset.currentPosition,
                        this@PtzTourPresetSelectDialog.binding!!.whTime.currentPosition,
                        this@PtzTourPresetSelectDialog.binding!!.whSpeed.currentPosition
                    )
                }
            }

            val cancelBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(radius, Color.parseColor(ColorManager.getInstant().getColorInfo().gray1))
            binding.btnCancel.background = cancelBgDrawable
            binding.btnCancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().brand1))

            // The corner array gives the 15 dp radius to its first four entries and zero to the
            // last four. The landscape branch below uses the first two and last two entries
            // instead.
            val bottomRadius = UIUtils.dip2px(15).toFloat()
            val dialogBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(
                floatArrayOf(bottomRadius, bottomRadius, bottomRadius, bottomRadius, 0f, 0f, 0f, 0f),
                Color.parseColor(ColorManager.getInstant().getColorInfo().content1)
            )
            this.binding!!.root.background = dialogBgDrawable

            // Only the bottom system-bar inset is applied as padding, so the panel's content stays
            // above the navigation bar. Returning CONSUMED stops the insets from reaching child
            // views.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(0, 0, 0, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }

            setContentView(binding.root)
        }

        // Landscape setup mirrors the portrait block, but with different palette entries for the
        // buttons and the background.
        landBinding?.let { landBinding ->

            landBinding.whPreset.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }
            landBinding.whTime.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }
            landBinding.whSpeed.apply {
                setSkin(WheelView.Skin.Holo)
                setStyle(wheelViewStyle)
            }

            val radius = UIUtils.dip2px(4)
            val okBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(radius, Color.parseColor(ColorManager.getInstant().getColorInfo().content_1))
            landBinding.btnOk.background = okBgDrawable
            landBinding.btnOk.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().brand1))
            landBinding.btnOk.setOnClickListener {
                if (this@PtzTourPresetSelectDialog.landBinding != null) {
                    okListener?.invoke(
                        this@PtzTourPresetSelectDialog.landBinding!!.whPreset.currentPosition,
                        this@PtzTourPresetSelectDialog.landBinding!!.whTime.currentPosition,
                        this@PtzTourPresetSelectDialog.landBinding!!.whSpeed.currentPosition
                    )
                }
            }

            val cancelBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(radius, Color.parseColor(ColorManager.getInstant().getColorInfo().text103))
            landBinding.btnCancel.background = cancelBgDrawable
            landBinding.btnCancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().gray103))

            val bottomRadius = UIUtils.dip2px(15).toFloat()
            val dialogBgDrawable = GradientDrawableUtils.getRoundedSolidRectangle(
                floatArrayOf(bottomRadius, bottomRadius, 0f, 0f, 0f, 0f, bottomRadius, bottomRadius),
                Color.parseColor(ColorManager.getInstant().getColorInfo().text5)
            )
            this.landBinding!!.root.background = dialogBgDrawable

            // The landscape panel runs the full height along one edge, so it is padded by the
            // system-bar insets on all four sides.
            ViewCompat.setOnApplyWindowInsetsListener(landBinding.root) { v, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }

            setContentView(landBinding.root)
        }

        // Portrait also passes its root to setSystemBarInsets. In landscape, setImmersiveMode is
        // called a second time on the same window.
        window?.let {
            DialogUtils.setImmersiveMode(it)
            binding?.let { binding ->
                DialogUtils.setSystemBarInsets(it, binding.root)
            }
            landBinding?.let { landBinding ->
                DialogUtils.setImmersiveMode(it)
            }
        }

        // The attributes are changed on a copy taken from the window and only take effect when
        // assigned back below.
        val lp = window!!.attributes
        if (ScreenUtils.isPortrait()) {
            lp.width = ScreenUtils.getScreenWidth()
            lp.gravity = Gravity.BOTTOM
        } else {
            window!!.setWindowAnimations(R.style.DialogAnimation_Right)
            lp.gravity = Gravity.END
            // The panel width of 414 is converted from dp to pixels, so its physical size stays
            // the same across screen densities.
            lp.width = UIUtils.dp2px(context, 414f)
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = lp
        // With setCancelable(false), the back key does not close the dialog, so a caller must
        // dismiss it or use the button wired up by setCancelListener.
        window!!.setDimAmount(0.4f)
        setCancelable(false)
    }

    /**
     * Returns this so the setters can be chained after construction. Passing true selects the edit
     * title, and passing false selects the add title.
     */
    fun setTitle(isEdit: Boolean): PtzTourPresetSelectDialog {
        if (isEdit) {
            binding?.let {
                it.tvTitle?.setText(R.string.TK_TourEditPreset)
            }
            landBinding?.let {
                it.tvTitle?.setText(R.string.TK_TourEditPreset)
            }
        } else {
            binding?.let {
                it.tvTitle?.setText(R.string.TK_TourAddPreset)
            }
            landBinding?.let {
                it.tvTitle?.setText(R.string.TK_TourAddPreset)
            }
        }

        return this
    }

    /**
     * Each call builds a new adapter with 56 dp rows and no wrap-around, which replaces any
     * earlier data. selectPosition is passed to setSelection unchanged and is not range-checked
     * here. For example, a list of "1", "2", "3" with selectPosition 2 starts the wheel at index 2
     * of that list.
     */
    fun setPresetWheelData(list: List<String>, selectPosition: Int): PtzTourPresetSelectDialog {
        binding?.let {
            it.whPreset?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        landBinding?.let {
            it.whPreset?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        return this
    }

    /**
     * Fills the time wheel in the same way as setPresetWheelData. The index that OK reports for
     * this wheel refers to the list given here.
     */
    fun setTimeWheelData(list: List<String>, selectPosition: Int): PtzTourPresetSelectDialog {
        binding?.let {
            it.whTime?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        landBinding?.let {
            it.whTime?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        return this
    }

    /**
     * Fills the speed wheel in the same way as setPresetWheelData. The index that OK reports for
     * this wheel refers to the list given here.
     */
    fun setSpeedWheelData(list: List<String>, selectPosition: Int): PtzTourPresetSelectDialog {
        binding?.let {
            it.whSpeed?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        landBinding?.let {
            it.whSpeed?.apply {
                val adapter = ArrayWheelAdapter<String>(this@PtzTourPresetSelectDialog.context)
                adapter.setItemHeight(UIUtils.dip2px(56))
                setWheelAdapter(adapter)
                setWheelData(list)
                setLoop(false)
                setSelection(selectPosition)
            }
        }
        return this
    }

    /**
     * Until this method is called, the cancel button has no click handler in this class. Each call
     * replaces the previous handler. The callback runs before dismiss, so it still sees the dialog
     * as showing.
     */
    fun setCancelListener(listener: () -> Unit) {
        binding?.let { it ->
            it.btnCancel?.setOnClickListener {
                listener.invoke()
                dismiss()
            }
        }
        landBinding?.let { it ->
            it.btnCancel?.setOnClickListener {
                listener.invoke()
                dismiss()
            }
        }
    }

    /**
     * Only the position is passed on, and the selected String is dropped. Setting a new listener
     * replaces the previous one on that wheel.
     */
    fun setWhPresetSelectionListener(listener: (selection: Int) -> Unit) {
        binding?.let {
            it.whPreset?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
        landBinding?.let {
            it.whPreset?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
    }

    /**
     * Works like setWhPresetSelectionListener but for the time wheel. The reported position uses
     * the same indexing as the list given to setTimeWheelData.
     */
    fun setWhTimeSelectionListener(listener: (selection: Int) -> Unit) {
        binding?.let {
            it.whTime?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
        landBinding?.let {
            it.whTime?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
    }

    /**
     * Works like setWhPresetSelectionListener but for the speed wheel. The reported position uses
     * the same indexing as the list given to setSpeedWheelData.
     */
    fun setWhSpeedSelectionListener(listener: (selection: Int) -> Unit) {
        binding?.let {
            it.whSpeed?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
        landBinding?.let {
            it.whSpeed?.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener<String> { position, _ ->
                listener.invoke(position)
            })
        }
    }
}
