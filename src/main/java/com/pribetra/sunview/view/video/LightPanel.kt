/*
 * Shows a panel for switching lights on or off and setting each light item's duration in seconds.
 * On attach, it copies the light list and the selected index from VideoPlayWindowSingleManager,
 * picks the title and list visibility from the list size, and marks the light as open. On detach,
 * it resets that shared state only when the horizontal light panel is not also attached. Adapter
 * clicks, the on/off buttons and the duration dialog all work on itemList[selectItemPosition].
 * Event bus messages, subscribed between attach and detach, remove the panel or dismiss the
 * dialog.
 */
package com.pribetra.sunview.view.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent
import com.pribetra.sunview.EventBusBean.CloseAllEvent
import com.pribetra.sunview.EventBusBean.LightPanelEvent
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.LightPanelAdapter
import com.pribetra.sunview.bean.video.LightParamBean
import com.pribetra.sunview.databinding.LightPanelLayoutBinding
import com.pribetra.sunview.dialog.LightDurationDialog
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.LightUtils
import com.pribetra.sunview.utils.gone
import com.pribetra.sunview.utils.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LightPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val binding: LightPanelLayoutBinding = LightPanelLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)
    private val cornerRadius = SizeUtils.dp2px(5F)
    private val strokeSize = SizeUtils.dp2px(1F)
    /**
     * The brand colour is read once, when the panel is built, and is used for both the button
     * outlines and the button text.
     */
    private val strokeColor = Color.parseColor(ColorManager.getInstant().getColorInfo().brand1)
    private var durationDialog: LightDurationDialog? = null
    private val itemList = ArrayList<LightParamBean>()
    private val itemAdapter = LightPanelAdapter(context, false)
    /**
     * This is an index into itemList. It is restored from the manager on each attach and changed
     * by item clicks.
     */
    private var selectItemPosition = 0

    init {
        // A clickable view takes the touches that land on it, so taps on the panel do not reach
        // the views underneath.
        this.isClickable = true
        this.isFocusable = true
        initView()
    }

    private fun initView() {
        binding.channelOn.background = GradientDrawableUtils.getRoundedRectangle(cornerRadius, strokeSize, strokeColor)
        binding.channelOff.background = GradientDrawableUtils.getRoundedRectangle(cornerRadius, strokeSize, strokeColor)
        binding.channelOn.setTextColor( strokeColor)
        binding.channelOff.setTextColor( strokeColor)
        binding.controlTv.text = context.getString(R.string.TK_LightControl)
        binding.durationTitle.text = context.getString(R.string.TK_LightDuration) + "(s)"
        // Removing the view from its parent triggers onDetachedFromWindow, which does the cleanup.
        binding.closeTv.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
        }

        // The adapter gets the screen width in portrait and the screen height in landscape, so it
        // gets the same side of the screen whichever way the device is held.
        if (ScreenUtils.isPortrait()) {
            itemAdapter.setScreenWidth(ScreenUtils.getScreenWidth())
        } else {
            itemAdapter.setScreenWidth( ScreenUtils.getScreenHeight())
        }
        binding.itemRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemRv.adapter = itemAdapter

        itemAdapter.setOnItemListener(object : LightPanelAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // The index is also stored in the manager so the selection survives a detach and
                // reattach.
                selectItemPosition = position
                VideoPlayWindowSingleManager.getInstance().setLightPanelSelectItem(selectItemPosition)
                setDurationTx()
                itemAdapter.setSelectPosition(position)
            }
        })

        binding.channelOn.setOnClickListener {
            // Nothing is sent when the list is empty or the selected item has no params.
            if (itemList.isEmpty()) return@setOnClickListener
            val bean = itemList[selectItemPosition]
            bean.params ?: return@setOnClickListener
            val duration:Int = bean.params!!.duration
            // The second argument is 1 to switch the selected light type on; the off handler
            // passes 0. Both pass the item's stored duration.
            LightUtils.operator(bean.type, 1,duration)
        }
        binding.channelOff.setOnClickListener {
            if (itemList.isEmpty()) return@setOnClickListener
            val bean = itemList[selectItemPosition]
            bean.params ?: return@setOnClickListener
            val duration:Int = bean.params!!.duration
            LightUtils.operator(bean.type,0,duration)
        }

        binding.durationTv.setOnClickListener {
            if (itemList.isEmpty()) return@setOnClickListener
            val bean = itemList[selectItemPosition]
            // Any earlier dialog is cancelled before a new one is created, so only one is ever
            // open.
            durationDialog?.cancel()
            durationDialog = LightDurationDialog(context).apply {
                setLightParamBean(bean)
                setWhiteLightDurationListener( object:LightDurationDialog.WhiteLightDurationListener{
                    override fun onWhiteLightDuration(duration: String) {
                        // Applies to the item selected when the callback fires
                        itemList[selectItemPosition].params?.duration = duration.toInt()
                        setDurationTx()
                    }
                })
            }
            durationDialog?.show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
        // When the list has more than one item, the generic title and the selectable list are
        // shown. Otherwise the title comes from the single item's type and the list is hidden.
        // With an empty list, the title keeps its layout default.
        val datalist = VideoPlayWindowSingleManager.getInstance().lightParamList
        if (datalist.size > 1) {
            binding.titleTv.text = context.getString(R.string.TK_LightTitle)
            binding.itemRv.visible()
        } else {
            // Light type codes: 1 red/blue, 2 flash, 3 white
            for (bean: LightParamBean in datalist) {
                when (bean.type) {
                    1 ->{
                        binding.titleTv.text = context.getString(R.string.TK_RedBlueLight)
                    }
                    2 -> {
                        binding.titleTv.text = context.getString(R.string.TK_FlashLight)
                    }
                    3 ->{
                        binding.titleTv.text = context.getString(R.string.TK_WhiteLight)
                    }

                }
            }
            binding.itemRv.gone()
        }
        // The list is cleared before being refilled, so reattaching does not duplicate items.
        itemList.clear()
        itemList.addAll(datalist)
        selectItemPosition = VideoPlayWindowSingleManager.getInstance().lightPanelSelectItem
        itemAdapter.setSelectPosition(selectItemPosition)
        itemAdapter.setDataList(itemList)

        VideoPlayWindowSingleManager.getInstance().setLightOpen(true)

        setDurationTx()
    }
    /**
     * Shows the selected item's duration. It does nothing while the list is empty.
     */
    private fun setDurationTx(){
        if (itemList.isNotEmpty()) {
            val bean = itemList[selectItemPosition]
            binding.durationTv.text = bean.params?.duration.toString()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
        // The dialog is dismissed so it does not outlive the panel.
        durationDialog?.dismiss()
        val singleManager = VideoPlayWindowSingleManager.getInstance()
        // The shared list, open flag and selection are reset only when the horizontal panel from
        // the same manager is not attached, because that panel may still be using them.
        if (!singleManager.getLightHorizontalPanel(context).isAttachedToWindow) {
            singleManager.setLightOpen(false)
            singleManager.lightParamList.clear()
            singleManager.setLightPanelSelectItem(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleScreenOrientationChange(pOrientationEvent: ActivityScreenOrientationEvent?) {
        // The dialog is dismissed only when the new orientation is not portrait. In portrait it
        // stays open.
        if (!ScreenUtils.isPortrait()) {
            durationDialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleLightPanelState(pLightPanelEvent: LightPanelEvent?) {
        // A null event is ignored.
        pLightPanelEvent ?: return
        // State 4097 closes the panel
        if (pLightPanelEvent.state == 4097) {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * Like the other subscribers, this runs on the main thread because it removes the view from
     * its parent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handelCloseAllEvent(event: CloseAllEvent) {
        // Close type 1052688 targets the light panel
        if (event.type == 1052688) {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

}
