/*
 * Shows the panoramic options as a two-column grid inside a panel that is added to and removed
 * from a parent view. Each attach rebuilds the item list, registers for events and reports the
 * panel as open. It also launches a coroutine on the IO dispatcher that opens panoramic mode on
 * the play window if it is not already open. Closing turns panoramic off, stops auto rotation,
 * resets the selection to 0 and removes the panel. Closing is triggered by the close button, by
 * PanoramicEvent state 4099 or by CloseAllEvent type 1052688. Turning the screen to portrait also
 * removes the panel.
 */
package com.pribetra.sunview.view.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ScreenUtils
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent
import com.pribetra.sunview.EventBusBean.CloseAllEvent
import com.pribetra.sunview.EventBusBean.PanoramicEvent
import com.pribetra.sunview.EventBusBean.RightPanelEvent
import com.pribetra.sunview.R
import com.pribetra.sunview.activity.MainVideoActivity
import com.pribetra.sunview.adapter.VideoPanoramicItemAdapter
import com.pribetra.sunview.bean.video.VideoPanoramicItem
import com.pribetra.sunview.databinding.ItemVideoHorizontalPanoramicPanelBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.PanoramicPanelUtils
import com.pribetra.sunview.utils.gone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPanoramicHorizontalPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ItemVideoHorizontalPanoramicPanelBinding =
        ItemVideoHorizontalPanoramicPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var itemAdapter: VideoPanoramicItemAdapter? = null
    private val itemList: MutableList<VideoPanoramicItem> = mutableListOf()
    private var selectColor: Int = 0
    private var normalColor: Int = 0
    /**
     * Id of the highlighted item; 0 is the reset value used on close and detach.
     */
    private var selectItemId = 0
    /**
     * Whether the auto-rotate item is active; panoramicClose reads it to decide whether rotation
     * must be switched off.
     */
    private var rotateItemSelect = false
    /**
     * Pending open-panoramic coroutine from the last attach, cancelled on re-attach and on detach.
     */
    private var mJob: Job? = null
    /**
     * Read only by initData. Because init runs while this is still false, a value set through
     * setIsPlayBack takes effect only at the next attach.
     */
    private var isPlayBack: Boolean = false // 是否是查看回放传输过来的

    init {
        this.isClickable = true
        this.isFocusable = true
        // The list is filled before initView so the adapter is created with data.
        initData()
        initView()
    }

    fun setIsPlayBack(playBack: Boolean) {
        this.isPlayBack = playBack
    }
    private fun initView() {
        selectColor = Color.parseColor(ColorManager.getInstant().colorInfo.brand1)
        normalColor = Color.parseColor(ColorManager.getInstant().colorInfo.content1)
        // The cast requires the panel to be built with a MainVideoActivity context; any other
        // context throws ClassCastException during construction.
        itemAdapter = VideoPanoramicItemAdapter(
            selectColor, normalColor, selectItemId, rotateItemSelect, context as MainVideoActivity
        ).apply {
            setDataList(itemList)
        }
        binding.dataRv.layoutManager = GridLayoutManager(context, 2)
        binding.dataRv.adapter = itemAdapter
        binding.titleTv.text = context.getString(R.string.TK_Panoramic)
        // The title text is set but then hidden, so this layout shows no title.
        binding.titleTv.gone()
        binding.close.setOnClickListener { panoramicClose() }
    }

    private fun panoramicClose() {
        PanoramicPanelUtils.closePanoramic()
        // Auto rotation is switched off only when it was on, so no rotate call is made otherwise.
        if (rotateItemSelect) {
            rotateItemSelect = false
            PanoramicPanelUtils.setPanoramicAutoRotate(rotateItemSelect)
        }
        selectItemId = 0
        itemAdapter?.update(selectItemId, rotateItemSelect)
        itemAdapter?.notifyDataSetChanged()
        (this.parent as? ViewGroup)?.removeView(this)
        EventBusUtils.sendPanelOperateEvent(1002)
    }

    private fun initData() {
        // Clearing first lets every attach rebuild the list without duplicating items.
        itemList.clear()
        // Live mode lists 7 items, which fill 4 rows of 2 with the -1 auto-rotate entry in the
        // left column of the third row. Playback mode also lists 7 items: rows [0,-1], [1,blank],
        // [2,blank], [3]. The id-100 entries with empty icons only pad the grid.
        if (!isPlayBack) {
            itemList.add(VideoPanoramicItem(0, "E95C", true))
            itemList.add(VideoPanoramicItem(4, "E95F", true))
            itemList.add(VideoPanoramicItem(1, "E95D", true))
            itemList.add(VideoPanoramicItem(5, "E95E", true))
            itemList.add(VideoPanoramicItem(2, "E95B", true))

            //自动旋转
            itemList.add(VideoPanoramicItem(-1, "E953", false))
            itemList.add(VideoPanoramicItem(3, "E95A", true))
        } else {
            itemList.add(VideoPanoramicItem(0, "E95C", true))
            // 自动旋转
            itemList.add(VideoPanoramicItem(-1, "E953", false))
            itemList.add(VideoPanoramicItem(1, "E95D", true))

            //空白view
            itemList.add(VideoPanoramicItem(100, "", true))

            itemList.add(VideoPanoramicItem(2, "E95B", true))
            //空白view
            itemList.add(VideoPanoramicItem(100, "", true))

            itemList.add(VideoPanoramicItem(3, "E95A", true))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Event 1003 is sent on attach and 1004 on detach, bracketing the panel's time on screen.
        EventBusUtils.sendPanelOperateEvent(1003)
        initData()
        itemAdapter?.setDataList(itemList)
        itemAdapter?.notifyDataSetChanged()
        RightPanelEvent.sendPanelOpen(false)
        EventBusUtils.register(this)
        // Cancelling first ensures only one pending open call exists across repeated attaches.
        mJob?.cancel()
        // If the context is not a MainVideoActivity, the chain yields null, no job is launched and
        // panoramic mode is not opened.
        mJob = ((context as? MainVideoActivity)?.lifecycleScope)?.launch(Dispatchers.IO){
            val playWindow = VideoPlayWindowSingleManager.getInstance().playWindow
            if (playWindow != null){
                if (!playWindow.isOpenPanoramic){
                    PanoramicPanelUtils.openPanoramic()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.sendPanelOperateEvent(1004)
        EventBusUtils.unregister(this)
        RightPanelEvent.sendPanelOpen(true)
        val videoPanoramicPanel = VideoPlayWindowSingleManager.getInstance()
            .getVideoPanoramicPanel(context)
        // The selection is reset only when the panel from getVideoPanoramicPanel is not attached,
        // so moving between the two panels keeps the current choice.
        if (!videoPanoramicPanel.isAttachedToWindow) {
            updateUiInfo(0, false)
        }
        mJob?.cancel()
    }

    fun updateUiInfo(selectItem: Int, rotate: Boolean) {
        selectItemId = selectItem
        rotateItemSelect = rotate
        // With no adapter yet, the new state is only stored; initView picks it up when creating
        // the adapter.
        itemAdapter?: return
        itemAdapter?.update(selectItem, rotate)
        itemAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleScreenOrientationSwitch(pOrientationEvent: ActivityScreenOrientationEvent?) {
        // Only a switch to portrait removes the panel; the indexOfChild check skips removal when
        // it is no longer a child.
        if (ScreenUtils.isPortrait()){
            if(this.parent is ViewGroup){
                (this.parent as ViewGroup).apply {
                    if (indexOfChild(this@VideoPanoramicHorizontalPanel)>=0)
                        removeView(this@VideoPanoramicHorizontalPanel)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPanoramicEvent(event: PanoramicEvent) {
        // Any other state leaves the panel open.
        if (event.state == 4099) {
            panoramicClose()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handelCloseAllEvent(event: CloseAllEvent) {
        if (event.type == 1052688) {
            panoramicClose()
        }
    }

}
