/*
 * Renders a row of live-video toolbar buttons in a RecyclerView, each drawn as an icon-font glyph
 * with an optional caption. Callers fill menuList through setMenuList and set the flags expand,
 * isCloseAll, showName and speedTTf. onBindViewHolder first resets a row to enabled, then picks
 * the glyph by the item's numeric id, often using the current play window from
 * VideoPlayWindowSingleManager. It then dims and disables rows through shared rules. Taps go
 * through OperatorHolder to itemListener as adapter positions.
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
import com.pribetra.sunview.R
import com.pribetra.sunview.base.APPType
import com.pribetra.sunview.bean.custom.MenuItem
import com.pribetra.sunview.databinding.ItemLiveOperatorTopPanelBinding
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.manager.CustomConfigureManager
import com.pribetra.sunview.utils.ClickUtils
import com.pribetra.sunview.utils.ResourceMapper
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.utils.gone
import com.pribetra.sunview.utils.visible
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

class LiveOperatorTopPanelAdapter(val context: Context) :
    RecyclerView.Adapter<LiveOperatorTopPanelAdapter.OperatorHolder>() {

    /**
     * Order matters, because each holder's width is this list's size split across the screen, and
     * click positions index into it.
     */
    val menuList = mutableListOf<MenuItem>()

    var itemListener: OnItemClickListener? = null
    /**
     * Only rows whose id is 4 are rebound on change, since only that item's glyph depends on
     * expand; the other rows keep their current drawing.
     */
    var expand = false
        set(value) {
            field = value
            menuList.forEachIndexed { position, bean ->
                if (bean.id == 4) {
                    notifyItemChanged(position)
                }
            }
        }

    /**
     * Java callers reach this flag as getIsCloseAll and setIsCloseAll. Changing it redraws nothing
     * by itself.
     */
    @get:JvmName("getIsCloseAll")
    @set:JvmName("setIsCloseAll")
    var isCloseAll = false

    private var itemWidth: Int = 0

    var showName = false
    /**
     * When non-empty, this text is shown as-is for the id 5 button instead of that item's img
     * glyph.
     */
    var speedTTf: String = ""

    /**
     * Replaces the contents in place without any notify call, so rows change only when the caller
     * refreshes the adapter.
     */
    fun setMenuList(list: MutableList<MenuItem>) {
        menuList.clear()
        menuList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperatorHolder {
        val viewBinding = ItemLiveOperatorTopPanelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OperatorHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    /**
     * Each bind starts from full opacity, clickable and text1 colour because holders are recycled;
     * without the reset, a dimmed row could keep its dim state under another item.
     */
    override fun onBindViewHolder(holder: OperatorHolder, position: Int) {

        val bean = menuList[position]
        holder.itemIcon.alpha = 1.0F
        holder.itemName.alpha = 1.0F
        holder.parentLayout.isClickable = true
        holder.itemIcon.setTextColor(Color.parseColor(ColorManager.getInstant().colorInfo.text1))
        holder.itemName.gone()
        if (!TextUtils.isEmpty(bean.title)) {
            holder.itemName.visible()
            // If the title has no mapped resource, the caption text is set to null.
            holder.itemName.text = ResourceMapper.getResourceId(bean.title)
                ?.let { context.getString(it) }
        }

        // The ids 0 and 17 share the play or pause handling. Any id without its own branch falls
        // back to the img glyph.
        when (bean.id) {
            0, 17 -> {
                setVideoPlayStop(holder, bean)
            }
            1 -> {
                setVideoStream(holder, bean)
            }
            2 -> {
                // Only for the US30 app type does the split-screen icon switch to brand1 when
                // selected. Other app types keep the text1 colour from the reset above.
                if (CustomConfigureManager.getInstant().app_type == APPType.US30) {
                    if (bean.isSelect) {
                        holder.itemIcon.setTextColor(
                            Color.parseColor(ColorManager.getInstant().colorInfo.brand1)
                        )
                    } else {
                        holder.itemIcon.setTextColor(
                            Color.parseColor(ColorManager.getInstant().colorInfo.text1)
                        )
                    }

                }
                setVideoSplitScreen(holder, bean)
            }
            3 -> {
                setVideoCloseAll(holder, bean)
            }
            4 -> {
                // A null glyph here leaves whatever text the recycled holder already had.
                if (expand) {
                    bean.select_img?.let {
                        holder.itemIcon.text = getTTfIcon(it)
                    }
                } else {
                    bean.img?.let {
                        holder.itemIcon.text = getTTfIcon(it)
                    }
                }
            }
            5 -> {
                setVideoSpeed(holder, bean)
            }
            6 -> {
                setVideoFrame(holder, bean)
            }
            7 -> {
                if (!TextUtils.isEmpty(bean.img)) {
                    holder.itemIcon.text = getTTfIcon(bean.img)
                }
            }
            8 -> {
                setAudio(holder, bean)
            }
            else -> {
                if (!TextUtils.isEmpty(bean.img)) {
                    holder.itemIcon.text = getTTfIcon(bean.img)
                }
            }
        }

        // These rules run after the per-id helpers, so they can override a helper that re-enabled
        // a row. While isCloseAll is set, every id except 4, 2, 3 and 16 is dimmed to 0.4 and made
        // unclickable.
        if (
            bean.id != 4 &&
            bean.id != 2 &&
            bean.id != 3 &&
            bean.id != 16 &&
            isCloseAll
        ) {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }
        // When isPlayLimit is false, the ids 0, 17, 1, 3, 5, 6 and 7 are disabled. For example,
        // the speed button (id 5) on a window whose status is 13 is set to 1.0 by setVideoSpeed,
        // then dimmed back to 0.4 here.
        if (
            (bean.id == 0 ||
                    bean.id == 17 ||
                    bean.id == 1 ||
                    bean.id == 3 ||
                    bean.id == 6 ||
                    bean.id == 5 ||
                    bean.id == 7)
            && !VideoPlayWindowSingleManager.getInstance().isPlayLimit
        ) {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }

        // This runs last, so showName alone decides whether the caption is visible, whatever the
        // title check above did.
        if (showName) {
            holder.itemName.visible()
        } else {
            holder.itemName.gone()
        }
    }


    /**
     * A missing play window counts the same as a window with a status other than 13: the button is
     * disabled.
     */
    private fun setVideoSpeed(holder: OperatorHolder, bean: MenuItem) {
        if (TextUtils.isEmpty(speedTTf)) {
            bean.img?.let {
                holder.itemIcon.text = getTTfIcon(it)
            }
        } else {
            holder.itemIcon.text = speedTTf
        }

        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoPlayWindow != null && videoPlayWindow.videoStatus == 13) { //播放中
            holder.itemIcon.alpha = 1.0F
            holder.itemName.alpha = 1.0F
            holder.parentLayout.isClickable = true
        } else {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }
    }

    /**
     * The glyph follows openAudioState, with built-in on and off glyphs used when the item gives
     * none. Enablement uses the same status 13 check as the speed button.
     */
    private fun setAudio(holder: OperatorHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoPlayWindow != null && videoPlayWindow.openAudioState) {
            if (bean.select_img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_audio_on)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_audio_off)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.img)
            }
        }
        if (videoPlayWindow != null && videoPlayWindow.videoStatus == 13) { //播放中
            holder.itemIcon.alpha = 1.0F
            holder.itemName.alpha = 1.0F
            holder.parentLayout.isClickable = true
        } else {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }
    }

    /**
     * The icon and caption both switch: select_img and selectTitle apply while the status is 13,
     * and img and title apply otherwise. An empty glyph field falls back to the built-in pause
     * glyphs.
     */
    private fun setVideoPlayStop(holder: OperatorHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoPlayWindow != null && videoPlayWindow.videoStatus == 13) { //播放中
            if (bean.select_img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_pause_s)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.select_img)
            }
            if (!TextUtils.isEmpty(bean.selectTitle)) {
                holder.itemName.text =
                    ResourceMapper.getResourceId(bean.selectTitle)?.let { context.getString(it) }
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_pause_n)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.img)
            }
            if (!TextUtils.isEmpty(bean.title)) {
                holder.itemName.text =
                    ResourceMapper.getResourceId(bean.title)?.let { context.getString(it) }
            }
        }
    }

    /**
     * A videoQuality of 1 picks the HD glyph, and any other value or a null window picks SD.
     * Unlike the speed and audio buttons, a null window leaves this row enabled; only a present
     * window with a status other than 13 disables it.
     */
    private fun setVideoStream(holder: OperatorHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoPlayWindow != null && videoPlayWindow.videoQuality == 1) {
            if (bean.select_img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_hd)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_sd)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.img)
            }
        }
        if (
            videoPlayWindow != null &&
            (videoPlayWindow.videoStatus != 13)
        ) {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }
    }

    /**
     * The button stays enabled for status 13 or 16, or when there is no window. Any other status
     * of a present window disables it.
     */
    private fun setVideoFrame(holder: OperatorHolder, bean: MenuItem) {
        val videoPlayWindow = VideoPlayWindowSingleManager.getInstance().playWindow
        if (!TextUtils.isEmpty(bean.img)) {
            holder.itemIcon.text = getTTfIcon(bean.img)
        }
        if (
            videoPlayWindow != null &&
            (videoPlayWindow.videoStatus != 13 && videoPlayWindow.videoStatus != 16)
        ) {
            holder.itemIcon.alpha = 0.4F
            holder.itemName.alpha = 0.4F
            holder.parentLayout.isClickable = false
        }
    }

    /**
     * Only the split counts 1, 4, 9 and 16 have glyphs. Any other value shows the single-layout
     * glyph.
     */
    private fun setVideoSplitScreen(holder: OperatorHolder, bean: MenuItem) {
        when (VideoPlayWindowSingleManager.getInstance().multiSplitScreen) {
            1 -> holder.itemIcon.text = context.getString(R.string.ttf_toolbar_layout1)
            4 -> holder.itemIcon.text = context.getString(R.string.ttf_toolbar_layout4)
            9 -> holder.itemIcon.text = context.getString(R.string.ttf_toolbar_layout9)
            16 -> holder.itemIcon.text = context.getString(R.string.ttf_toolbar_layout16)
            else -> holder.itemIcon.text = context.getString(R.string.ttf_toolbar_layout1)
        }
    }

    /**
     * With isCloseAll set, the item shows select_img, or the all-play glyph when that is empty.
     * Otherwise it shows img, or the all-stop glyph.
     */
    private fun setVideoCloseAll(holder: OperatorHolder, bean: MenuItem) {
        if (isCloseAll) {
            if (bean.select_img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_allplay)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.select_img)
            }
        } else {
            if (bean.img.isEmpty()) {
                holder.itemIcon.text = UIUtils.getString(R.string.ttf_toolbar_allstop)
            } else {
                holder.itemIcon.text = getTTfIcon(bean.img)
            }
        }
    }

    /**
     * This builds an HTML hex character reference for an icon-font glyph. For example, "0xe601"
     * becomes "&#xe601;", which parses to one character.
     */
    private fun getTTfIcon(res: String): Spanned {
        // Every "0x" in the input is removed, so "e601" and "0xe601" give the same glyph.
        return Html.fromHtml("&#x" + res.replace("0x", "") + ";")
    }

    inner class OperatorHolder(binding: ItemLiveOperatorTopPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val itemIcon = binding.itemIcon
        val itemName = binding.itemName
        val parentLayout = binding.root

        /**
         * Read once per holder, so the caption colour set in init does not follow later colour
         * changes for holders that already exist.
         */
        var lText1 = ColorManager.getInstant().colorInfo.text1

        init {
            // Creation happens only when getItemCount is above zero, so the division is safe. For
            // example, a 1080 px portrait width with 6 items gives each button 180 px; in
            // landscape, the screen height is divided instead.
            if (ScreenUtils.isPortrait()) {
                binding.root.layoutParams.width = ScreenUtils.getScreenWidth() / menuList.size
            } else {
                binding.root.layoutParams.width = ScreenUtils.getScreenHeight() / menuList.size
            }
            binding.root.layoutParams.height =
                context.resources.getDimension(R.dimen.dp_48).toInt()

            binding.root.setOnClickListener {
                // Rapid repeat taps are dropped. The reported position is bindingAdapterPosition,
                // which RecyclerView gives as NO_POSITION (-1) when the item is no longer bound.
                if (!ClickUtils.isFastDoubleClick()) {
                    itemListener?.onItemClick(bindingAdapterPosition)
                }
            }

            binding.itemName.setTextColor(Color.parseColor(lText1))

        }

    }

    /**
     * Receives the tapped row's adapter position, which the listener maps back into menuList.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
