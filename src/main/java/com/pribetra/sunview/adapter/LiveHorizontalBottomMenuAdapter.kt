/*
 * Binds a horizontal row of icon-font menu buttons for a live-video screen, one MenuItem per cell,
 * and forwards taps to an OnItemClickListener as adapter positions. onBindViewHolder first resets
 * each cell to enabled, then picks a glyph per item id from the shared
 * VideoPlayWindowSingleManager play window state and the isCloseAll and isLevel2View flags. It
 * then applies a series of dimming rules that can only disable a cell. The setters change state
 * but never notify the adapter, so the caller must trigger a rebind for changes to appear.
 */
package com.pribetra.sunview.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.pribetra.sunview.R
import com.pribetra.sunview.base.APPType
import com.pribetra.sunview.bean.custom.MenuItem
import com.pribetra.sunview.databinding.ItemLiveHorizontalBottomMenuBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.manager.CustomConfigureManager
import com.pribetra.sunview.utils.ClickUtils
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.view.CustomTypefaceTextView
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

/**
 * Takes a Context that is used only to load the split-screen glyph strings; the other glyphs come
 * from UIUtils.getString.
 */
class LiveHorizontalBottomMenuAdapter(val mContext: Context) :
    RecyclerView.Adapter<LiveHorizontalBottomMenuAdapter.LiveBottomMenuHolder>() {
    /**
     * Owned by the adapter. setMenuItemList copies the elements in, so the caller can later change
     * its own list without affecting what is shown.
     */
    val menuItemList: MutableList<MenuItem>
    private var itemListener: OnItemClickListener? = null
    /**
     * Read only by setVideoMore, where it switches between the more glyph and the back glyph.
     */
    private var isLevel2View = false
    /**
     * Cached singleton, used only for multiSplitScreen; every other method calls getInstance
     * again.
     */
    private val singleManager: VideoPlayWindowSingleManager =
        VideoPlayWindowSingleManager.getInstance()
    /**
     * Read at bind time, both to choose the close-all glyph and to dim most buttons.
     */
    private var isCloseAll = false

    init {
        this.menuItemList = ArrayList<MenuItem>()
    }

    fun getIsCloseAll(): Boolean {
        return isCloseAll
    }

    fun setIsCloseAll(closeAll: Boolean) {
        this.isCloseAll = closeAll
    }

    fun setIsLevel2View(isLevel2: Boolean) {
        this.isLevel2View = isLevel2
    }

    /**
     * The list is cleared and refilled with no notify call, so old rows stay on screen until the
     * caller refreshes the adapter.
     */
    fun setMenuItemList(list: MutableList<MenuItem>) {
        this.menuItemList.clear()
        this.menuItemList.addAll(list)
    }

    fun setItemListener(listener: OnItemClickListener) {
        this.itemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveBottomMenuHolder {
        val binding: ItemLiveHorizontalBottomMenuBinding =
            ItemLiveHorizontalBottomMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return LiveBottomMenuHolder(binding)
    }

    override fun getItemCount(): Int {
        return menuItemList.size
    }

    override fun onBindViewHolder(holder: LiveBottomMenuHolder, position: Int) {
        // Holders are recycled, so alpha, clickability and colour are reset first; otherwise a
        // cell dimmed for an earlier item would stay dimmed.
        holder.itemName.alpha = 1.0f
        holder.itemName.isClickable = true
        holder.itemName.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.content1))
        val item: MenuItem = menuItemList[position]
        // Ids 0 and 17 share the play/stop rendering. An unlisted id only gets its img glyph, and
        // keeps its previous text when img is null.
        when (item.id) {
            1 -> {
                setVideoStream(holder, item)
            }

            2 -> {
                // The brand colour applies only to the US30 app type with a selected item, and
                // survives because setVideoSplitScreen changes only the text.
                if (CustomConfigureManager.getInstant()
                        .getApp_type().equals(APPType.US30) && item.isSelect()
                ) {
                    holder.itemName.setTextColor(
                        Color.parseColor(
                            ColorManager.getInstant().colorInfo.brand1
                        )
                    )
                }
                setVideoSplitScreen(holder, item)
            }

            3 -> {
                setVideoCloseAll(holder, item)
            }

            4 -> {
                setVideoMore(holder, item)
            }

            8 -> {
                setAudio(holder, item)
            }

            9 -> {
                setVideoImageAdj(holder, item)
            }

            10 -> {
                setPtz(holder, item)
            }

            11 -> {
                setIOControl(holder, item)
            }

            12 -> {
                setFishEye(holder, item)
            }

            17 -> {
                setVideoPlayStop(holder, item)
            }

            0 -> {
                setVideoPlayStop(holder, item)
            }

            else -> {
                if (item.img != null) {
                    holder.itemName.text = getTTfIcon(item.img)
                }
            }

        }

        //云台无权限
        if (!VideoPlayWindowSingleManager.getInstance().isPtzAbility()) {
            // Ids 10 and 21 to 25 are disabled together when the PTZ ability is missing.
            if (item.getId() == 10 || item.getId() == 21 || item.getId() == 22 ||
                item.getId() == 23 || item.getId() == 24 || item.getId() == 25
            ) {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
        if (!VideoPlayWindowSingleManager.getInstance().isPtzWiperAbility()) {
            if (item.getId() == 26) {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
        // The dimming rules below only ever disable cells. Because they run after the per-id
        // setters, they override any enabling done there, such as setFishEye at status 13. For
        // example, id 11 with isCloseAll true stays dimmed.
        if (isCloseAll) {
            if (item.getId() != 2 && item.getId() != 4 && item.getId() != 9 && item.getId() != 3) {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
        // Apart from ids 2, 4 and 16, every button is dimmed when isPlayLimit is false, including
        // ids 3 and 9 that the close-all rule leaves active.
        if (item.getId() != 2 && item.getId() != 4 && item.getId() != 16) {
            if (!VideoPlayWindowSingleManager.getInstance().isPlayLimit) {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
        // Safe calls make a null play window compare unequal, so this rule is skipped when there
        // is no window.
        if (VideoPlayWindowSingleManager.getInstance().getPlayWindow()?.videoStatus == 15 ||
            VideoPlayWindowSingleManager.getInstance().getPlayWindow()?.videoStatus == 11
        ) {
            if (item.getId() == 20 || item.getId() == 11 || item.getId() == 1) {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
    }

    private fun setVideoImageAdj(holder: LiveBottomMenuHolder, bean: MenuItem) {
        if (bean.img != null) {
            holder.itemName.text = getTTfIcon(bean.img)
        }
    }

    /**
     * Sets alpha and clickability itself, so fish-eye is enabled only at video status 13, unless a
     * later rule dims it.
     */
    private fun setFishEye(holder: LiveBottomMenuHolder, bean: MenuItem) {
        if (bean.img != null) {
            holder.itemName.text = getTTfIcon(bean.img)
        }
        if (VideoPlayWindowSingleManager.getInstance()
                .getPlayWindow().videoStatus == 13
        ) {
            holder.itemName.alpha = 1.0f
            holder.itemName.isClickable = true
        } else {
            holder.itemName.alpha = 0.4f
            holder.itemName.isClickable = false
        }
    }

    private fun setIOControl(holder: LiveBottomMenuHolder, bean: MenuItem) {
        if (bean.img != null) {
            holder.itemName.text = getTTfIcon(bean.img)
        }
    }

    private fun setPtz(holder: LiveBottomMenuHolder, bean: MenuItem) {
        if (bean.img != null) {
            holder.itemName.text = getTTfIcon(bean.img)
        }
    }

    private fun setVideoMore(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // In each state toggle below, select_img is used in the active state and img otherwise. An
        // empty string falls back to a built-in glyph resource.
        if (isLevel2View) {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_back)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_item_more)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        }
    }

    private fun setVideoSplitScreen(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // Values 4, 9 and 16 map to their own layout glyphs. Any other value, including 1, shows
        // the single-layout glyph.
        when (singleManager.multiSplitScreen) {
            4 -> {
                holder.itemName.text = mContext.getString(R.string.ttf_toolbar_layout4)
            }

            9 -> {
                holder.itemName.text = mContext.getString(R.string.ttf_toolbar_layout9)
            }

            16 -> {
                holder.itemName.text = mContext.getString(R.string.ttf_toolbar_layout16)
            }

            else -> {
                holder.itemName.text = mContext.getString(R.string.ttf_toolbar_layout1)
            }
        }
    }

    //关闭所有播放
    private fun setVideoCloseAll(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // While close-all is on, the glyph switches to the select_img glyph or the all-play glyph,
        // and it reverts to the all-stop glyph when close-all is off.
        if (isCloseAll) {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_allplay)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_allstop)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        }
    }

    //播放/暂停
    private fun setVideoPlayStop(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // Only video status 13 selects the select_img or pause_s glyph. Any other status, or a
        // null window, gives the img or pause_n glyph.
        if (VideoPlayWindowSingleManager.getInstance()
                .getPlayWindow()?.videoStatus == 13
        ) {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_pause_s)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_pause_n)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        }
    }

    private fun setVideoStream(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // Only quality 1 shows the select_img or HD glyph. Every other value shows the img or SD
        // glyph.
        if (VideoPlayWindowSingleManager.getInstance().getPlayWindow().videoQuality == 1) {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_hd)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_sd)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        }
    }

    //音频，开和关
    private fun setAudio(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // The glyph follows openAudioState, but enabling depends only on video status 13. An
        // audio-on glyph can therefore appear dimmed.
        if (VideoPlayWindowSingleManager.getInstance().getPlayWindow().openAudioState) {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_audio_on)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_audio_off)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        }
        if (VideoPlayWindowSingleManager.getInstance()
                .getPlayWindow().videoStatus == 13
        ) {
            holder.itemName.alpha = 1.0f
            holder.itemName.isClickable = true
        } else {
            holder.itemName.alpha = 0.4f
            holder.itemName.isClickable = false
        }
    }

    /**
     * An inner class, so each holder reads the adapter's current menuItemList and itemListener.
     */
    inner class LiveBottomMenuHolder(binding: ItemLiveHorizontalBottomMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemName: CustomTypefaceTextView = binding.item

        init {
            // The width is computed once, when the holder is created, from the list size at that
            // moment. For example, take a 1080 px screen where 40 dp is 120 px, which leaves 960
            // px. Twelve items give 80 px each, while any count under ten gives a fixed 96 px per
            // cell.
            if (menuItemList.size >= 10) {
                binding.item.layoutParams.width =
                    (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(40f)) / menuItemList.size
            } else {
                binding.item.layoutParams.width =
                    (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(40f)) / 10
            }

            // Converting 25 dp to px and then to sp cancels the font scale when setTextSize
            // applies sp. The glyph therefore stays about 25 dp whatever the user's text-size
            // setting.
            itemName.setTextSize(SizeUtils.px2sp(SizeUtils.dp2px(25f).toFloat()).toFloat())
            binding.item.setOnClickListener {
                // The position is read at tap time rather than bind time, so it reflects later
                // moves. Taps flagged by isFastDoubleClick are dropped, and nothing happens while
                // no listener is set.
                if (!ClickUtils.isFastDoubleClick()) itemListener?.onItemClick(bindingAdapterPosition)
            }
            itemName.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.content1))
        }
    }

    // 自定义接口，用于回调点击事件
    interface OnItemClickListener {
        /**
         * Receives the tapped cell's adapter position, to be looked up in menuItemList by the
         * caller.
         */
        fun onItemClick(position: Int)
    }

    /**
     * Wraps the hex code point in an HTML numeric entity so the icon font renders one glyph, e.g.
     * "0xe601" becomes "&#xe601;". A value without the "0x" prefix is used as is.
     */
    private fun getTTfIcon(res: String): Spanned {
        // replace strips every "0x" in the string, not only a leading one.
        val huaWenTSong = "&#x" + res.replace("0x", "") + ";"
        return Html.fromHtml(huaWenTSong)
    }
}
