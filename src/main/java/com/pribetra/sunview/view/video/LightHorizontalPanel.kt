/*
 * A landscape light-control panel that lists the light entries held by
 * VideoPlayWindowSingleManager in a horizontal list and lets the user pick one, switch it on or
 * off, and edit its duration. On attach it registers with EventBus and sends panel events. It then
 * sizes itself and copies the manager's list and saved selection into its adapter. Each selection
 * change is written back to the manager so a later attach restores it. On detach it unregisters
 * and dismisses any open dialog, and it resets the manager's light state if the manager's own
 * panel is no longer attached. The panel removes itself from its parent on close, on an
 * orientation event while in portrait, or on a LightPanelEvent with state 4097.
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
import com.pribetra.sunview.EventBusBean.LightPanelEvent
import com.pribetra.sunview.EventBusBean.RightPanelEvent
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.LightPanelAdapter
import com.pribetra.sunview.bean.video.LightParamBean
import com.pribetra.sunview.databinding.LightHorizontalPanelLayoutBinding
import com.pribetra.sunview.dialog.LightDurationDialog
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.LightUtils
import com.pribetra.sunview.utils.gone
import com.pribetra.sunview.utils.invisible
import com.pribetra.sunview.utils.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LightHorizontalPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LightHorizontalPanelLayoutBinding
    private val cornerRadius = SizeUtils.dp2px(5f)
    private val strokeSize = SizeUtils.dp2px(1f)
    /**
     * Parsed from the brand color string and used for both the stroke and the text of the on and
     * off buttons.
     */
    private val strokeColor = Color.parseColor(ColorManager.getInstant().getColorInfo().brand1)

    /**
     * The panel's own copy of the manager's list, refilled on each attach; selectItemPosition
     * indexes into it.
     */
    private val itemList = mutableListOf<LightParamBean>()
    private val itemAdapter = LightPanelAdapter(context, true)
    private var selectItemPosition = 0
    /**
     * Keeps at most one tracked dialog: opening a new one cancels the previous one, and detaching
     * dismisses it.
     */
    private var durationDialog: LightDurationDialog? = null

    init {
        // Passing true attaches the inflated layout directly as a child of this FrameLayout.
        binding = LightHorizontalPanelLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Being clickable makes the panel consume touches, so they do not reach views behind it.
        isClickable = true
        isFocusable = true
        initView()
    }

    private fun initView(){
        binding.channelOn.background = GradientDrawableUtils.getRoundedRectangle(cornerRadius, strokeSize, strokeColor)
        binding.channelOff.background = GradientDrawableUtils.getRoundedRectangle(cornerRadius, strokeSize, strokeColor)
        binding.channelOn.setTextColor(strokeColor)
        binding.channelOff.setTextColor(strokeColor)

        binding.controlTv.text = context.getString(R.string.TK_LightControl)
        binding.durationTitle.text = "${context.getString(R.string.TK_LightDuration)}(s)"

        binding.titleTv.invisible()
        // Sends event 1001 and then removes the panel from its parent, if it has one; the removal
        // triggers onDetachedFromWindow.
        binding.closeTv.setOnClickListener{
            EventBusUtils.sendPanelOperateEvent(1001)
            (parent as? ViewGroup)?:return@setOnClickListener
            (parent as ViewGroup).removeView(this)
        }
        // 初始化横向选项
        binding.itemRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemRv.adapter = itemAdapter

        // 选项点击
        itemAdapter.setOnItemListener(object : LightPanelAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectItemPosition = position
                // Saved in the manager so the same entry is selected when the panel is attached
                // again.
                VideoPlayWindowSingleManager.getInstance().setLightPanelSelectItem(selectItemPosition)
                setDurationTx()
                itemAdapter.setSelectPosition(position)
            }

        })

        // 开
        binding.channelOn.setOnClickListener{
            // Does nothing when there are no entries or when the selected entry has no params;
            // otherwise it sends the entry's type and its current duration.
            if (itemList.isEmpty()) return@setOnClickListener
            val bean = itemList[selectItemPosition]
            bean.params?:return@setOnClickListener
            val time = bean.params?.duration
            LightUtils.operator(bean.type, 1, time!!)
        }

        // 关
        binding.channelOff.setOnClickListener{
            if (itemList.isEmpty()) return@setOnClickListener
            val bean = itemList[selectItemPosition]
            bean.params?:return@setOnClickListener
            val time = bean.params?.duration
            LightUtils.operator(bean.type, 0, time!!)
        }

        // 弹出时间设置弹窗
        binding.durationTv.setOnClickListener{
            if (itemList.isEmpty()) return@setOnClickListener
            val bean:LightParamBean = itemList[selectItemPosition]
            durationDialog?.cancel()
            // The dialog is given the selected entry so it can start from that entry's values.
            val dialog = LightDurationDialog(context)
            durationDialog = dialog
            dialog.setLightParamBean(bean)
            dialog.setWhiteLightDurationListener(object : LightDurationDialog.WhiteLightDurationListener {
                override fun onWhiteLightDuration(duration: String) {
                    // Writes the parsed value into the entry selected when the callback runs and
                    // refreshes the label; text that is not numeric makes parseInt throw.
                    val params = itemList[selectItemPosition].params
                    params?.duration = Integer.parseInt(duration)
                    setDurationTx()
                }
            })
            dialog.show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
        EventBusUtils.sendPanelOperateEvent(1003)
        RightPanelEvent.sendPanelOpen(false)
        // Width is two thirds of the screen height; for example, a screen height of 1080 px gives
        // 720 px.
        val screenWidth = ScreenUtils.getScreenHeight() * 2 / 3
        // 设置整个LightHorizontalPanel的宽度
        binding.root.layoutParams.width = screenWidth
        itemAdapter.setScreenWidth(screenWidth)
        VideoPlayWindowSingleManager.getInstance().setLightOpen(true)

        // 设置数据
        val list = VideoPlayWindowSingleManager.getInstance().getLightParamList()
        // With more than one entry, a general title is shown along with the list. Otherwise the
        // list is hidden and the title comes from the single entry's type, 1, 2 or 3. Any other
        // type, or an empty list, leaves the title unchanged.
        if (list.size > 1){
            binding.titleTv.text = context.getString(R.string.TK_LightTitle)
            binding.itemRv.visible()
        } else {
            for (bean in list){
                when(bean.type){
                    1 -> binding.titleTv.text = context.getString(R.string.TK_RedBlueLight)
                    2 -> binding.titleTv.text = context.getString(R.string.TK_FlashLight)
                    3 -> binding.titleTv.text = context.getString(R.string.TK_WhiteLight)
                }
            }
            binding.itemRv.gone()
        }
        // Clearing first stops repeated attaches from adding duplicates; because the items are
        // copied into this list, clearing the manager's list on detach does not empty it.
        itemList.clear()
        itemList.addAll(list)

        // 设置选项
        selectItemPosition = VideoPlayWindowSingleManager.getInstance().lightPanelSelectItem
        itemAdapter.setSelectPosition(selectItemPosition)
        itemAdapter.setDataList(itemList)

        setDurationTx()
    }

    // 设置持续时间显示
    private fun setDurationTx(){
        if (itemList.isEmpty()) {
            return
        }
        val bean = itemList[selectItemPosition]
        // If the selected entry has no params, the label shows the text "null".
        binding.durationTv.text = bean.params?.duration.toString()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.sendPanelOperateEvent(1004)
        EventBusUtils.unregister(this)
        RightPanelEvent.sendPanelOpen(true)
        val videoPlayWindowSingleManager = VideoPlayWindowSingleManager.getInstance()
        if (videoPlayWindowSingleManager != null) {
            // Resets the shared state only when the manager's own panel instance is not attached.
            // If that instance is still on screen, its list and selection stay in place.
            if (!videoPlayWindowSingleManager.getLightPanel(context).isAttachedToWindow){
                videoPlayWindowSingleManager.setLightOpen(false)
                videoPlayWindowSingleManager.getLightParamList().clear()
                videoPlayWindowSingleManager.setLightPanelSelectItem(0)
            }
        }
        durationDialog?.dismiss()
    }

    /**
     * The panel is removed only when the screen is in portrait and it is still a child of its
     * parent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleScreenOrientationChange(event: ActivityScreenOrientationEvent?) {
        // 判断是否处于竖屏
        if (ScreenUtils.isPortrait()) {
            val mParent = parent
            if (mParent is ViewGroup) {
                if (mParent.indexOfChild(this) > -1){
                    mParent.removeView(this)
                }
            }
        }
    }

    /**
     * This method is called when a lightPanelEvent is received and the subscriber threadMode is
     * ThreadMode.MAIN. It receives the specified lightPanelEvent object as a parameter.
     *
     * @param event The lightPanelEvent object that was received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleLightPanelState(event: LightPanelEvent?) {
        if (event == null) return
        // Only state 4097 removes the panel, and only while it is still a child of its parent;
        // other states are ignored.
        if (event.state == 4097){
            val mParent = parent
            if (mParent is ViewGroup){
                if(mParent.indexOfChild(this) > -1){
                    mParent.removeView(this)
                }
            }
        }
    }

}
