/*
 * Renders a horizontal row of icon-font buttons for video playback controls, one per MenuItem.
 * Each bind first resets the text view to full opacity, clickable, a base size and the content
 * colour, then picks a glyph by MenuItem.id with a helper. The helpers read the shared
 * VideoPlayWindowSingleManager play window and the flags held by this adapter. After that, a
 * series of checks can only dim and disable the button, so the reset at the top is the only step
 * that re-enables it. Flag setters take effect at the next bind, and clicks reach
 * OnItemClickListener by adapter position after a 400 ms repeat filter.
 */
package com.pribetra.sunview.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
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
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

class PlayBackHorizontalBottomMenuAdapter(val mContext: Context) : RecyclerView.Adapter<PlayBackHorizontalBottomMenuAdapter.LiveBottomMenuHolder>() {

    /**
     * The holder init reads this list's size, so the list object is kept and only its contents
     * change.
     */
    val menuItemList: MutableList<MenuItem> = ArrayList()

    /**
     * Clears and copies the given items, so later changes to the caller's list do not reach the
     * adapter.
     */
    fun setMenuItemList(list: List<MenuItem>) {
        this.menuItemList.clear()
        this.menuItemList.addAll(list)
    }

    /**
     * When non-empty, this text replaces the id 5 glyph as shown, without going through
     * getTTfIcon.
     */
    private var speedTTf: String = ""
    private var isSynchronize: Boolean = false
    /**
     * Chooses between the normal and back glyph for id 4.
     */
    private var isLevel2View: Boolean = false
    /**
     * When true, id 3 shows its select_img or all-play glyph, and most other buttons are dimmed in
     * onBindViewHolder.
     */
    private var isCloseAll: Boolean = false

    private var itemListener: OnItemClickListener? = null

    fun setItemListener(listener: OnItemClickListener) {
        this.itemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveBottomMenuHolder {
        val binding = ItemLiveHorizontalBottomMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveBottomMenuHolder(binding)

    }

    override fun getItemCount(): Int {
        return menuItemList.size
    }

    override fun onBindViewHolder(holder: LiveBottomMenuHolder, position: Int) {

        // Holders are recycled, so state dimmed by an earlier bind must be cleared before the
        // rules below run.
        holder.itemName.alpha = 1f
        holder.itemName.isClickable = true
        // The pixel size of 25 dp is converted to sp, so the glyph renders at about 25 dp whatever
        // the font scale. For example, at density 3 that is 75 px; with scaledDensity 3.3 it gives
        // 23 sp, which is about 76 px.
        holder.itemName.textSize = SizeUtils.px2sp(SizeUtils.dp2px(25f).toFloat()).toFloat()
        holder.itemName.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.content1))
        val bean = menuItemList[position]
        // Ids 0 and 17 share the play/stop helper, and ids 12 and 19 share the fish-eye helper.
        // Any other id shows its img glyph.
        when (bean.id) {
            0 -> {
                //播放与停止 ★
                setVideoPlayStop(holder, bean)
            }
            1 -> {
                //视频流 ★
                setVideoStream(holder, bean)
            }
            2 -> {
                //分屏  ★
                if (CustomConfigureManager.getInstant().app_type.equals(APPType.US30)) {
                    // A selected split-screen item uses the brand colour instead of content1.
                    if (bean.isSelect) {
                        holder.itemName.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.brand1))

                    }
                    setVideoSplitScreen(holder, bean)
                }

            }
            3 -> {
                //全部播放停止 ★
                setVideoCloseAll(holder, bean)
            }
            4 -> {
                //更多  ★
                setVideoMore(holder, bean)
            }
            5 -> {
                //音视频 ★
                holder.itemName.textSize = SizeUtils.px2sp(SizeUtils.dp2px(30f).toFloat()).toFloat()
                setVideoSpeed(holder, bean)
            }
            8 -> {
                //音频 ★
                setAudio(holder, bean)
            }
            12 -> {
                //鱼眼
                setFishEye(holder, bean)
            }

            19 -> {
                //鱼眼
                setFishEye(holder, bean)
            }

            14 -> {
                //同步
                setVideoSync(holder, bean)
            }
            17 -> {
                //暂停
                setVideoPlayStop(holder, bean)
            }
            else -> {

                bean.img?.let {
                    holder.itemName.text = getTTfIcon(it)
                }
            }


        }

        // In close-all mode only ids 2, 4, 9 and 3 stay enabled.
        if (isCloseAll && (bean.id != 2 && bean.id != 4 && bean.id != 9 && bean.id != 3)) {
            //非分屏  更多 全部播放/停止  画面全屏 禁用
            holder.itemName.alpha = 0.4f
            holder.itemName.isClickable = false
        }

        // When isPlayLimit is false, everything except ids 2 and 4 is disabled, including 3 and 9,
        // which the check above leaves alone.
        if (bean.id != 2 && bean.id != 4 && !VideoPlayWindowSingleManager.getInstance().isPlayLimit) {
            //非分屏 更多禁用
            holder.itemName.alpha = 0.4f
            holder.itemName.isClickable = false
        }


        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        // Ids 1, 8 and 5 stay enabled only at videoStatus 13. With no play window they keep the
        // enabled state from the reset.
        if (videoPlayWindow != null && videoPlayWindow.videoStatus != 13) {
            if (bean.id == 1 || bean.id == 8 || bean.id == 5) {
                //非播放状态禁用功能
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }
        // Id 6 is allowed at videoStatus 13 or 16.
        if (videoPlayWindow != null && videoPlayWindow.videoStatus != 13 && videoPlayWindow.videoStatus != 16) {
            if (bean.id == 6) {
                //非播放或暂停状态禁用 标记
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        }


    }


    private fun setVideoMore(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // The level-2 view shows select_img, or the back glyph when select_img is empty. Otherwise
        // it shows img, or the default more glyph.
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

    private fun setVideoSync(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // When synchronised the item shows img, otherwise select_img.
        if (isSynchronize) {
            bean.img?.let {
                holder.itemName.text = getTTfIcon(it)
            }
        } else {
            bean.select_img?.let {
                holder.itemName.text = getTTfIcon(it)
            }
        }

    }

    private fun setFishEye(holder: LiveBottomMenuHolder, bean: MenuItem) {
        bean.img?.let {
            holder.itemName.text = getTTfIcon(it)
        }

        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoPlayWindow != null) {


            // Fish-eye is enabled only when a play window exists and its status is 13 or 16. Every
            // other case dims it, including a missing window.
            if (videoPlayWindow.videoStatus == 13 || videoPlayWindow.videoStatus == 16) {

            } else {
                holder.itemName.alpha = 0.4f
                holder.itemName.isClickable = false
            }
        } else {
            holder.itemName.alpha = 0.4f
            holder.itemName.isClickable = false
        }


    }

    private fun setVideoCloseAll(holder: LiveBottomMenuHolder, bean: MenuItem) {
        // The branch follows isCloseAll: true offers all-play, and false offers all-stop.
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

    private fun setAudio(holder: LiveBottomMenuHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow

        // The "on" glyph is used only when a play window exists and its openAudioState is true. A
        // missing window shows the "off" glyph.
        if (videoPlayWindow != null && videoPlayWindow.openAudioState) {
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


    }

    private fun setVideoStream(holder: LiveBottomMenuHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow


        // Quality 2 shows img or the SD glyph. Any other quality, or no window, shows select_img
        // or the HD glyph.
        if (videoPlayWindow != null && videoPlayWindow.videoQuality == 2) {
            if (bean.img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_sd)
            } else {
                holder.itemName.text = getTTfIcon(bean.img)
            }
        } else {
            if (bean.select_img.isEmpty()) {
                holder.itemName.text = UIUtils.getString(R.string.ttf_toolbar_hd)
            } else {
                holder.itemName.text = getTTfIcon(bean.select_img)
            }
        }

    }

    private fun setVideoSplitScreen(holder: LiveBottomMenuHolder, bean: MenuItem) {

        // Layouts 4, 9 and 16 map to their own glyphs, and any other value falls back to the
        // single-layout glyph.
        when (VideoPlayWindowSingleManager.getInstance().multiSplitScreen) {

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

    private fun setVideoSpeed(holder: LiveBottomMenuHolder, bean: MenuItem) {

        // An empty speedTTf falls back to the item's img glyph.
        if (TextUtils.isEmpty(speedTTf)) {
                bean.img?.let {
                    holder.itemName.text = getTTfIcon(it)
                }

        } else {
            holder.itemName.text = speedTTf
        }

    }

    private fun setVideoPlayStop(holder: LiveBottomMenuHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        // Status 13 shows select_img or the pause_s glyph. Any other status, or no window, shows
        // img or pause_n.
        if (videoPlayWindow != null && videoPlayWindow.videoStatus == 13) {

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

    /**
     * Every "0x" in res is removed, not only a leading one, so a value given without the prefix is
     * used as is.
     */
    private fun getTTfIcon(res: String): Spanned {
        // A hex code such as "0xE001" becomes "&#xE001;", which Html parses into the single
        // character with that code point in the icon font.
        return Html.fromHtml("&#x" + res.replace("0x", "") + ";");
    }

    /**
     * The value is stored only. The id 5 button shows it the next time it is bound.
     */
    fun setSpeedTTf(ttf: String) {
        this.speedTTf = ttf;
    }

    fun getIsCloseAll(): Boolean {
        return isCloseAll
    }

    /**
     *  true 就显示全部播放
     */
    fun setIsCloseAll(isClokseAll: Boolean) {
        // Stored only; the new value is used by the next onBindViewHolder.
        this.isCloseAll = isClokseAll
    }


    fun setIsLevel2View(level2View: Boolean) {
        // Read by setVideoMore when id 4 is bound.
        this.isLevel2View = level2View

    }

    /**
     * 是否为 同步
     */
    fun setIsSynchronize(isSyn: Boolean) {
        // Read by setVideoSync when id 14 is bound.
        isSynchronize = isSyn
    }


    /**
     * An inner class, so the holder reads the adapter's menuItemList and itemListener.
     */
    inner class LiveBottomMenuHolder(binding: ItemLiveHorizontalBottomMenuBinding) : RecyclerView.ViewHolder(binding.root) {

        val itemName = binding.item

        init {
            // Each button gets an equal share of the screen width minus 40 dp, divided by at least
            // 10. For example, at 1080 px and density 3 the share is 960 px: 96 px per button for
            // up to 10 items, or 80 px each for 12. The width is set once when the holder is
            // created.
            if (menuItemList.size >=10) {
                binding.item.layoutParams.width = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(40f))/menuItemList.size

            }else{
                binding.item.layoutParams.width = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(40f))/10

            }
            binding.item.setOnClickListener {

                // A click within 400 ms of the previous one is dropped.
                if (ClickUtils.isFastDoubleClick(400)) {
                    return@setOnClickListener
                }
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the item is no longer
                // bound, and that value is passed on unchanged.
                itemListener?.onItemClick(bindingAdapterPosition)

            }


        }


    }

    /**
     * Receives the adapter position of a clicked button. The listener looks up menuItemList
     * itself.
     */
    interface OnItemClickListener {
        fun onItemClick(pos: Int)

    }

}
