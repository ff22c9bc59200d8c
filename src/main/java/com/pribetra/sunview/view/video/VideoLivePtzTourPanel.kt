/*
 * Shows the list of PTZ tours for a live video view as a portrait or landscape panel, and lets the
 * user start, pause, add, edit and delete tours. Data comes from an activity-scoped
 * PtzTourViewModel that is fetched on attach. Three LiveData streams are observed: tour list
 * updates fill the adapter and reopen dialogs, and add and edit page states close the preset
 * editor. The ViewModel also holds the open-dialog flags, the clicked index, the current operation
 * and the tour being edited, so a newly attached panel can rebuild the same screen. Add and edit
 * lay a VideoLivePtzTourPresetPanel over this panel.
 */
package com.pribetra.sunview.view.video

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.EventBusBean.PTZTourEvent
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.PtzTourAdapter
import com.pribetra.sunview.adapter.SelectListDialogAdapter
import com.pribetra.sunview.base.State
import com.pribetra.sunview.bean.TourMessage
import com.pribetra.sunview.databinding.VideoPtzTourPanelBinding
import com.pribetra.sunview.databinding.VideoPtzTourPanelLandBinding
import com.pribetra.sunview.dialog.SelectListDialog
import com.pribetra.sunview.dialog.TipsDialog
import com.pribetra.sunview.utils.ClickUtils
import com.pribetra.sunview.utils.EventBusUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.ToastUtil
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.viewmodel.PtzTourViewModel

/**
 * isPortrait picks the layout once, at construction; the panel never switches layouts while it
 * lives.
 */
class VideoLivePtzTourPanel @JvmOverloads constructor(
    context: Context, val isPortrait: Boolean = true, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "PtzTourPanel"
    }

    /**
     * Set in onAttachedToWindow only when the context is an AppCompatActivity; the listeners and
     * observers reach it through this field.
     */
    private lateinit var viewModel: PtzTourViewModel
    private val mAdapter = PtzTourAdapter()
    /**
     * Exactly one of binding and landBinding is inflated. All later code uses ?. on both, so each
     * block only touches the layout that exists.
     */
    private var binding: VideoPtzTourPanelBinding? = null
    private var landBinding: VideoPtzTourPanelLandBinding? = null

    private var moreDialog: SelectListDialog? = null
    private var confirmDialog: SelectListDialog? = null

    /**
     * Created in init but registered in onAttachedToWindow with observeForever, which has no
     * lifecycle, so onDetachedFromWindow must remove it by hand.
     */
    private var tourMessagesObserver: Observer<State<List<TourMessage>>>
    /**
     * Replaced on every initView call, so the detach code unregisters the observer added by the
     * latest attach.
     */
    private lateinit var adapterObservable: RecyclerView.AdapterDataObserver

    private var editObserver: Observer<PageState<TourMessage>>
    private var addObserver: Observer<PageState<TourMessage>>

    private var ptzTourPresetPanel: VideoLivePtzTourPresetPanel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        // A clickable view consumes touches, so taps on empty parts of the panel do not fall
        // through to views beneath it.
        isClickable = true
        isFocusable = true
        if (isPortrait) {
            binding = VideoPtzTourPanelBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            landBinding =
                VideoPtzTourPanelLandBinding.inflate(LayoutInflater.from(context), this, true)
            val mRadius = UIUtils.dip2px(15).toFloat()

            // The eight values are radius pairs, one per corner: the first and last pairs get 15
            // dp and the middle two stay square.
            val gd = GradientDrawableUtils.getRoundedSolidRectangle(
                floatArrayOf(
                    mRadius,
                    mRadius,
                    0f,
                    0f,
                    0f,
                    0f,
                    mRadius,
                    mRadius
                ), com.blankj.utilcode.util.ColorUtils.getColor(R.color.live_right_panel_bg)
            )
            landBinding!!.root.background = gd
        }

        // On success the list is refreshed first, because showMoreDialog and showConfirmDialog
        // read mAdapter.itemList at clickTourListIndex.
        tourMessagesObserver = Observer { state ->
            when (state) {
                is State.Success -> {
                    Log.i(
                        TAG, " mAdapter.setData: ${state.data.size}" +
                                " hash${hashCode()}"
                    )
                    mAdapter.setData(state.data)
                    // The dialog flags live in the ViewModel and stay set across detach, so a
                    // re-attached panel reopens the same dialog once data arrives.
                    if (viewModel.isMoreDialogShow) {
                        if (moreDialog == null || !moreDialog!!.isShowing) {
                            showMoreDialog(viewModel.clickTourListIndex)
                        }
                    }

                    if (viewModel.isDelConfirmDialogShow) {
                        if (confirmDialog == null || !confirmDialog!!.isShowing) {
                            showConfirmDialog(viewModel.clickTourListIndex)
                        }
                    }

                    // addingBefore is false only while a fetch started by addTour is pending; this
                    // success finishes that add.
                    if (!addingBefore) {
                        addTour()
                    }
                }

                is State.Error -> {
                    // Resets the add handshake so the next add click starts a fresh fetch instead
                    // of waiting on a result that failed.
                    addingBefore = true
                    ToastUtil.showTextToast(StringUtils.getString(R.string.TK_OpenFail))
                }

                is State.Loading -> {

                }

                is State.Idle -> {

                }
            }
        }

        // Both a saved edit (Update) and leaving the editor (Back) close the preset panel.
        editObserver = Observer {
            when (it) {
                is PageState.Back -> {
                    Log.i(TAG, "editObserver Back >>>>>>>>>")
                    removeTourPresetPanel()
                }

                is PageState.Update -> {
                    removeTourPresetPanel()
                }
                else -> {}
            }
        }
        addObserver = Observer {
            when (it) {
                is PageState.Back -> {
                    Log.i(TAG, "addObserver Back >>>>>>>>>")
                    removeTourPresetPanel()
                }

                is PageState.Update -> {
                    removeTourPresetPanel()
                }
                else -> {}
            }
        }
    }

    /**
     * Clearing operation and currentTourMessage stops onAttachedToWindow from restoring the editor
     * on the next attach.
     */
    private fun removeTourPresetPanel() {
        viewModel.operation = PtzTourViewModel.Operation.IDLE
        viewModel.currentTourMessage = null
        removeView(ptzTourPresetPanel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "onAttachedToWindow: >>>>>>>>> isPortrait $isPortrait")
        initView()

        val activity = context as? AppCompatActivity
        activity?.let {
            lifecycleOwner = it
            viewModel = ViewModelProvider(it).get(PtzTourViewModel::class.java)
            // fetchData runs before the observers are added, and addingBefore is true at this
            // point, so the success it brings only fills the list and does not open the add
            // editor.
            viewModel.fetchData()
            viewModel.tourMessageState.observeForever(tourMessagesObserver)
            viewModel.tourEditState.observeForever(editObserver)
            viewModel.tourAddState.observeForever(addObserver)

            Log.i(TAG, "current operation ${viewModel.operation}")

            // Rebuilds an editor that was open when the previous panel detached, using the
            // operation stored in the ViewModel.
            if (viewModel.currentTourMessage != null) {
                Log.i(TAG, "need restore preset view ")
                if (viewModel.operation == PtzTourViewModel.Operation.ADD) {
                    addTour()
                } else if (viewModel.operation == PtzTourViewModel.Operation.EDIT) {
                    editTour(viewModel.currentTourMessage!!)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "onDetachedFromWindow: >>>>>>>>> isPortrait $isPortrait")
        // Dialogs are dismissed but the ViewModel flags are left as they are, so a later attach
        // shows them again.
        moreDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                moreDialog = null
            }
        }

        confirmDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                confirmDialog = null
            }
        }

        mAdapter.unregisterAdapterDataObserver(adapterObservable)

        viewModel.tourEditState.removeObserver(editObserver)
        viewModel.tourAddState.removeObserver(addObserver)
        // Without these removals the activity-scoped LiveData would keep calling into this
        // detached panel.
        viewModel.tourMessageState.removeObserver(tourMessagesObserver)
        removeView(ptzTourPresetPanel)
        ptzTourPresetPanel = null
        lifecycleOwner = null
    }

    /**
     * Starts true. addTour flips it to false to request a fetch, and the success observer calls
     * addTour again, which sets it back to true and continues.
     */
    private var addingBefore = true

    private fun initView() {
        // itemChildClickListener gives the clicked view id, the item and its adapter position.
        mAdapter.itemChildClickListener = { view, itemData, pos ->
            when (view) {
                R.id.btn_more -> {
                    if (!ClickUtils.isFastDoubleClick()) {
                        // The position is saved in the ViewModel so the tour list observer can
                        // reopen this dialog after re-attach.
                        viewModel.clickTourListIndex = pos
                        showMoreDialog(pos)
                    }
                }

                R.id.btn_start -> {
                    //更新所有列表项的canPause为false
                    var oldPausePos = -1
                    mAdapter.itemList.forEachIndexed { index, it ->
                        //保存旧的暂停项位置，后续更新该项
                        if (index != pos && it.isCanPause) {
                            it.isCanPause = false
                            oldPausePos = index
                        }
                    }
                    // Only the last other flagged item found is redrawn; the clicked item gets the
                    // flag after the loop.
                    if (oldPausePos != -1) {
                        mAdapter.itemList[oldPausePos].isCanPause = false
                        mAdapter.notifyItemChanged(oldPausePos)
                    }
                    itemData.isCanPause = true
                    viewModel.runPtzTour(itemData.tourId)
                }

                R.id.btn_play -> {
                    // The second argument is true when the item is flagged isCanPause, and the
                    // flag is then cleared. Otherwise the flag moves from any other item to this
                    // one and false is sent.
                    if (itemData.isCanPause) {
                        viewModel.pauseOrNotPtzTour(itemData.tourId, true)
                        itemData.isCanPause = false
                    } else {
                        var oldPausePos = -1
                        mAdapter.itemList.forEachIndexed { index, it ->
                            //保存旧的暂停项位置，后续更新该项
                            if (index != pos && it.isCanPause) {
                                it.isCanPause = false
                                oldPausePos = index
                            }
                        }
                        if (oldPausePos != -1) {
                            mAdapter.itemList[oldPausePos].isCanPause = false
                            mAdapter.notifyItemChanged(oldPausePos)
                        }
                        viewModel.pauseOrNotPtzTour(itemData.tourId, false)
                        itemData.isCanPause = true
                    }
                }
            }
        }
        // Each change to the adapter toggles between the list and the empty view. For example,
        // deleting the only tour drops itemCount to 0, which hides rvTours and shows emptyViewAdd.
        val adapterObservable = object : RecyclerView.AdapterDataObserver() {
            private fun checkEmpty() {
                if (mAdapter.itemCount == 0) {
                    binding?.rvTours?.visibility = View.GONE
                    binding?.emptyViewAdd?.visibility = View.VISIBLE

                    landBinding?.rvTours?.visibility = View.GONE
                    landBinding?.emptyViewAdd?.visibility = View.VISIBLE
                } else {
                    binding?.rvTours?.visibility = View.VISIBLE
                    binding?.emptyViewAdd?.visibility = View.GONE

                    landBinding?.rvTours?.visibility = View.VISIBLE
                    landBinding?.emptyViewAdd?.visibility = View.GONE
                }
            }

            override fun onChanged() {
                checkEmpty()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                checkEmpty()
            }
        }

        this.adapterObservable = adapterObservable
        mAdapter.registerAdapterDataObserver(adapterObservable)

        binding?.also {
            it.rvTours.adapter = mAdapter
            // The back button is shown only when the manager reports that the panel was opened
            // from the PTZ view. Back and close both clear the ViewModel before posting their
            // event.
            if (VideoPlayWindowSingleManager.getInstance().isTourPanelFromPtz()) {
                it.ptzTourBack.visibility = View.VISIBLE
                it.ptzTourBack.setOnClickListener {
                    viewModel.clear()
                    EventBusUtils.setPTZTourEvent(PTZTourEvent(4))
                }
            } else {
                it.ptzTourBack.visibility = View.GONE
            }
            it.ptzTourClose.setOnClickListener {
                viewModel.clear()
                EventBusUtils.setPTZTourEvent(PTZTourEvent(2))
            }
            it.ptzTourAdd.setOnClickListener { addTour() }
            it.emptyViewAdd.setOnClickListener { addTour() }
        }

        landBinding?.also {
            it.rvTours.adapter = mAdapter
            if (VideoPlayWindowSingleManager.getInstance().isTourPanelFromPtz()) {
                it.ptzTourBack.visibility = View.VISIBLE
                it.ptzTourBack.setOnClickListener {
                    viewModel.clear()
                    EventBusUtils.setPTZTourEvent(PTZTourEvent(4))
                }
            } else {
                it.ptzTourBack.visibility = View.GONE
            }
            it.ptzTourClose.setOnClickListener {
                viewModel.clear()
                EventBusUtils.setPTZTourEvent(PTZTourEvent(2))
            }
            it.ptzTourAdd.setOnClickListener { addTour() }
            it.emptyViewAdd.setOnClickListener { addTour() }
        }
    }

    private fun addTour() {
        // First call: it only starts a fetch with fetchData(true) and returns. The success
        // observer then calls back in with addingBefore false, and the checks below run on fresh
        // data.
        if (addingBefore) {
            Log.d(TAG, "addTour: >>>>> before fetchData")
            addingBefore = false
            viewModel.fetchData(true)
            return
        }
        addingBefore = true

        if (viewModel.getTourData() == null) {
            return
        }

        // A tour needs presets to choose from, so with no presets a tip dialog is shown and no
        // editor opens.
        val size = viewModel.getPresetData()?.getMessageList()?.size ?: 0
        if (size == 0) {
            TipsDialog(context, R.string.TK_EmptyPresetAlertTitle).show()
            return
        }

        if (viewModel.getTourData() != null) {
            // The count of allowed tours is the inclusive id range from the capability data. For
            // example, beginId 1 and endId 8 gives 8, and an eighth existing tour blocks adding
            // with that number in the toast.
            val max =
                viewModel.getTourCap()!!.tourCapData.endId - viewModel.getTourCap()!!
                    .tourCapData.beginId + 1

            if ((viewModel.getTourData()!!.messageList?.size ?: 0) >= max) {
                ToastUtil.showTextToast(
                    StringUtils.getString(
                        R.string.TK_TourMaxLimit,
                        max
                    ), Gravity.BOTTOM
                )
                return
            }
        }

        viewModel.operation = PtzTourViewModel.Operation.ADD
        addPresetView()
    }

    private fun delTour(item: TourMessage) {
        viewModel.delPtzTour(item)
    }

    private fun editTour(item: TourMessage) {
        viewModel.operation = PtzTourViewModel.Operation.EDIT
        // The points are copied into a new list, so the editor works on objects apart from the
        // adapter's item. The copy reaches the editor as PageState.Init.
        val copyList =
            item.points?.map { it.copy() }?.toMutableList() ?: mutableListOf()
        val copyItem = TourMessage(item.tourId, item.tourName, copyList, item.isCanPause)
        viewModel.tourEditState.value = PageState.Init(copyItem)

        addPresetView()
    }

    private fun addPresetView() {
        // In portrait the editor covers the whole panel; in landscape it is 414 dp wide and full
        // height.
        val lp = if (isPortrait) {
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        } else {
            val width = SizeUtils.dp2px(414f)
            LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // A new editor is created on every call. The field keeps only the latest one, and that is
        // the one removeTourPresetPanel and detach remove.
        ptzTourPresetPanel = VideoLivePtzTourPresetPanel(
            context,
            isPortrait = isPortrait
        )
        addView(ptzTourPresetPanel, lp)
    }

    private fun showMoreDialog(pos: Int) {
        val warnColor = ColorUtils.getColor(R.color.Danger)
        val selectionList = listOf(
            SelectListDialogAdapter.Selection(1, R.string.TK_EditTour),
            SelectListDialogAdapter.Selection(
                2,
                R.string.TK_DelTour,
                warnColor
            )
        )
        // The item is taken when the dialog is built, so Edit and Delete act on that tour even if
        // the list changes later.
        val item = mAdapter.itemList[pos]
        moreDialog = SelectListDialog(context)
        moreDialog!!.setListTitle(item.tourName)
            .setList(selectionList)
            .setCancelListener {
                viewModel.isMoreDialogShow = false
                viewModel.clickTourListIndex = -1
            }
            .setItemClickListener {
                when (it) {
                    1 -> {
                        editTour(item)
                        // Only Edit resets the clicked index. Delete keeps it so the confirm
                        // dialog can be reopened at the same position.
                        viewModel.clickTourListIndex = -1
                    }

                    2 -> {
                        showConfirmDialog(pos)
                    }
                }
                moreDialog?.dismiss()
                viewModel.isMoreDialogShow = false
            }
        // The show is posted and skipped if the panel has detached by then. The flag is still set
        // right away, so a detach before the post runs leaves the dialog to be reopened on the
        // next attach.
        post {
            if (isAttachedToWindow()) {
                moreDialog?.show()
            }
        }
        viewModel.isMoreDialogShow = true
    }

    private fun showConfirmDialog(pos: Int) {
        // pos must still be valid in itemList; it comes from a click or from clickTourListIndex
        // restored after a fresh list load.
        val item = mAdapter.itemList[pos]
        val warnColor = ColorUtils.getColor(R.color.Danger)
        val selectionList = listOf(
            SelectListDialogAdapter.Selection(1, R.string.TK_Delete, warnColor),
            SelectListDialogAdapter.Selection(2, R.string.TK_Cancel)
        )
        confirmDialog = SelectListDialog(context)
        confirmDialog!!.setList(selectionList)
        confirmDialog!!.hideDefaultCancel()
        confirmDialog!!.setItemClickListener {
            when (it) {
                1 -> {
                    // The delete request goes to the ViewModel, and the item is also removed from
                    // the local list at once. The removal notice makes the adapter observer show
                    // the empty view if no tours remain.
                    delTour(item)
                    mAdapter.itemList.remove(item)
                    mAdapter.notifyItemRemoved(pos)

                }

                2 -> {
                    confirmDialog?.dismiss()
                }
            }
            // Every choice closes the dialog and clears the flag and index, so the confirm dialog
            // is not restored after either choice.
            confirmDialog?.dismiss()
            viewModel.isDelConfirmDialogShow = false
            viewModel.clickTourListIndex = -1
        }
        post {
            if (isAttachedToWindow()) {
                confirmDialog?.show()
            }
        }
        viewModel.isDelConfirmDialogShow = true
    }
}
