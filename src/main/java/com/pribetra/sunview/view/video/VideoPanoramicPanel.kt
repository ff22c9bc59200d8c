/*
 * Shows the panoramic options as a four-column grid inside a panel that is added to and removed
 * from a parent view. Each attach registers for events, rebuilds the items, sends a video scale
 * event and, on the calling thread, opens panoramic mode on the play window if it is not open.
 * Detaching unregisters and resets the selection unless the panel from
 * getVideoHorizontalPanoramicPanel is attached. Closing turns panoramic off, stops auto rotation,
 * resets the selection to 0 and removes the panel. Closing is triggered by the close text, quick
 * event type 4, PanoramicEvent state 4099 or CloseAllEvent type 1052688.
 */
package com.pribetra.sunview.view.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.pribetra.sunview.EventBusBean.CloseAllEvent
import com.pribetra.sunview.EventBusBean.PanoramicEvent
import com.pribetra.sunview.EventBusBean.VideoPlayLiveQuickEvent
import com.pribetra.sunview.R
import com.pribetra.sunview.activity.MainVideoActivity
import com.pribetra.sunview.adapter.VideoPanoramicItemAdapter
import com.pribetra.sunview.bean.video.VideoPanoramicItem
import com.pribetra.sunview.databinding.VideoPanoramicPanelBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.PanoramicPanelUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPanoramicPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: VideoPanoramicPanelBinding =
        VideoPanoramicPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var itemAdapter: VideoPanoramicItemAdapter? = null
    private val itemList: MutableList<VideoPanoramicItem> = mutableListOf()
    private var selectColor: Int = 0
    private var normalColor: Int = 0
    private var selectItemId = 0
    private var rotateItemSelect = false

    /**
     * Init reads this while it is still false, so setIsPlayBack changes the items only from the
     * next attach, when initData runs again.
     */
    private var isPlayBack: Boolean = false // 是否是查看回放传输过来的
    fun setIsPlayBack(playBack: Boolean) {
        this.isPlayBack = playBack
    }

    init {
        this.isClickable = true
        this.isFocusable = true
        initData()
        initView()
    }

    private fun initView() {
        selectColor = Color.parseColor(ColorManager.getInstant().colorInfo.brand1)
        normalColor = Color.parseColor(ColorManager.getInstant().colorInfo.text1)
        // Requires a MainVideoActivity context; any other context throws ClassCastException during
        // construction.
        itemAdapter = VideoPanoramicItemAdapter(
            selectColor, normalColor, selectItemId, rotateItemSelect, context as MainVideoActivity
        ).apply {
            setDataList(itemList)
        }
        // Four columns: in live mode the 7 items fill [0,1,2,3] and [4,5,-1]; in playback mode the
        // 5 items fill [0,1,2,3] and [-1].
        binding.dataRv.layoutManager = GridLayoutManager(context, 4)
        binding.dataRv.adapter = itemAdapter
        binding.titleTv.text = context.getString(R.string.TK_Panoramic)
        binding.closeTv.setOnClickListener { panoramicClose() }
    }

    private fun panoramicClose() {
        PanoramicPanelUtils.closePanoramic()
        // Rotation is switched off only if it was on, and the flag is cleared before being passed
        // on.
        if (rotateItemSelect) {
            rotateItemSelect = false
            PanoramicPanelUtils.setPanoramicAutoRotate(rotateItemSelect)
        }
        selectItemId = 0
        itemAdapter?.update(selectItemId, rotateItemSelect)
        itemAdapter?.notifyDataSetChanged()
        (this.parent as? ViewGroup)?.removeView(this)
    }

    private fun initData() {
        // Clearing first keeps repeated attaches from duplicating items.
        itemList.clear()
        itemList.apply {
            add(VideoPanoramicItem(0, "E95C", true))

            add(VideoPanoramicItem(1, "E95D", true))

            add(VideoPanoramicItem(2, "E95B", true))

            add(VideoPanoramicItem(3, "E95A", true))
            // Items 4 and 5 are left out for playback, so the auto-rotate entry moves up to the
            // fifth position.
            if (!isPlayBack) {
                add(VideoPanoramicItem(4, "E95F", true))
                add(VideoPanoramicItem(5, "E95E", true))
            }
            //自动旋转
            add(VideoPanoramicItem(-1, "E953", false))
        }
    }

    fun updateUiInfo(selectItem: Int, rotate: Boolean) {
        selectItemId = selectItem
        rotateItemSelect = rotate
        // Without an adapter, only the stored state changes; initView later passes it to the
        // adapter it creates.
        itemAdapter ?: return
        itemAdapter?.update(selectItem, rotate)
        itemAdapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
        initData()
        itemAdapter?.setDataList(itemList)
        itemAdapter?.notifyDataSetChanged()
        // Sent on every attach, before panoramic mode is opened.
        EventBusUtils.setVideoScaleEvent(2, 1f)
        val playWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (playWindow != null){
            // This check and the open call run on the main thread during attach.
            if (!playWindow.isOpenPanoramic){
                PanoramicPanelUtils.openPanoramic()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
        val videoHorizontalPanoramicPanel = VideoPlayWindowSingleManager.getInstance()
            .getVideoHorizontalPanoramicPanel(context)
        if (!videoHorizontalPanoramicPanel.isAttachedToWindow) {
            // The selection is kept when the horizontal panel is attached, so switching panels
            // does not lose it.
            updateUiInfo(0, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMoreQuickPlayLiveClick(pLiveQuickEvent: VideoPlayLiveQuickEvent) {
        when (pLiveQuickEvent.eventType) {
            // Only event type 4 closes the panel; other types are ignored.
            4 -> {
                panoramicClose()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPanoramicEvent(event: PanoramicEvent) {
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
