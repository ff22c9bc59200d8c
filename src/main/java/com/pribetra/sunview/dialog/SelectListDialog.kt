/*
 * Builds a bottom list picker whose title, items, item callback and cancel callback are set
 * through chainable setters before show. The binding is inflated in the constructor so those
 * setters can run first. onCreate then caps the list height, sizes the window and applies
 * immersive mode, and onStart reapplies immersive mode each time the dialog is shown.
 */
package com.pribetra.sunview.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.SelectListDialogAdapter
import com.pribetra.sunview.databinding.DialogSelectListBinding

class SelectListDialog(context: Context):Dialog(context, R.style.DialogStyle) {
    private val binding: DialogSelectListBinding = DialogSelectListBinding.inflate(LayoutInflater.from(getContext()))
    private val selectAdapter = SelectListDialogAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // Caps the list at 30% of screen height in portrait and 60% in landscape: a 2400 px
            // tall portrait screen gives 720 px.
            val size = if(ScreenUtils.isPortrait())
                (ScreenUtils.getScreenHeight() * 0.3).toInt()
            else
                (ScreenUtils.getScreenHeight() * 0.6).toInt()
            rvSelection.setMaxHeight(size)
            rvSelection.isVerticalScrollBarEnabled = true
            rvSelection.adapter = selectAdapter
        }
        setContentView(binding.root)
        with(window!!) {
            attributes = attributes.apply {
                // Uses the shorter screen side, so in landscape the sheet is no wider than it
                // would be in portrait.
                width = minOf(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                gravity = Gravity.BOTTOM
            }
            setDimAmount(0.4f)
        }
        // Back press does not close the dialog, but the cancel row dismisses it.
        setCancelable(false)
        
        // 设置沉浸式模式和系统栏插入回调
        window?.let { w ->
            DialogUtils.setImmersiveMode(w)
            DialogUtils.setSystemBarInsets(w, binding.root)
        }
    }
    
    override fun onStart() {
        super.onStart()
        // 保持沉浸式模式
        window?.let { DialogUtils.setImmersiveMode(it) }
    }

    fun setListTitle(strRes: Int):SelectListDialog {
        binding.tvTitle.setText(strRes)
        binding.tvTitle.visibility = View.VISIBLE
        return this
    }
    fun setListTitle(title: String): SelectListDialog {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = View.VISIBLE
        return this
    }

    /**
     * Hides both the cancel row and its separator line.
     */
    fun hideDefaultCancel() {
        with(binding) {
            tvCancel.visibility = View.GONE
            line.visibility = View.GONE
        }
    }

    fun setList(list: List<SelectListDialogAdapter.Selection>):SelectListDialog {
        selectAdapter.data = list
        return this
    }
    fun setItemClickListener(listener: (position: Int) -> Unit):SelectListDialog {
        selectAdapter.itemClickListener = listener
        return this
    }

    fun setCancelListener(listener: () -> Unit):SelectListDialog {
        // Dismisses first, then runs the callback.
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener()
        }
        return this
    }
}
