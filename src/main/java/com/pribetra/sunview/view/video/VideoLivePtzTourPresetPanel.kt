/*
 * Provides the screen panel for building or editing a PTZ tour: an ordered list of preset stops,
 * each with a stop time and a speed, plus the tour's name and number. On attach it gets the
 * activity-scoped PtzTourViewModel, seeds viewModel.currentTourMessage for the ADD or EDIT
 * operation, then wires whichever of the portrait or landscape bindings was inflated. Every list
 * edit changes both currentTourMessage.points and the adapter's itemList, then notifies the
 * adapter; an adapter observer refreshes the empty state, the save button and the count.
 * Dialog-open flags and the latest wheel picks live in the view model, so a new panel instance
 * reopens the same dialog in initView, while onDetachedFromWindow dismisses any dialog still
 * showing.
 */
package com.pribetra.sunview.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.adapter.PtzTourPresetAdapter
import com.pribetra.sunview.adapter.SelectListDialogAdapter
import com.pribetra.sunview.bean.PresetList.MessageList
import com.pribetra.sunview.bean.TourMessage
import com.pribetra.sunview.bean.TourPoint
import com.pribetra.sunview.databinding.VideoPtzTourPresetPanelBinding
import com.pribetra.sunview.databinding.VideoPtzTourPresetPanelLandBinding
import com.pribetra.sunview.dialog.EditTextDialog
import com.pribetra.sunview.dialog.PtzTourPresetSelectDialog
import com.pribetra.sunview.dialog.SelectListDialog
import com.pribetra.sunview.manager.ColorManager
import com.pribetra.sunview.utils.ClickUtils
import com.pribetra.sunview.utils.GradientDrawableUtils
import com.pribetra.sunview.utils.ToastUtil
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.viewmodel.PtzTourViewModel
import com.pribetra.sunview.viewmodel.PtzTourViewModel.Operation

/**
 * The suppression covers the notifyDataSetChanged call in the delete handler. isPortrait is fixed
 * at construction and decides which of the two layouts is inflated for the life of the panel.
 */
@SuppressLint("NotifyDataSetChanged")
class VideoLivePtzTourPresetPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isPortrait: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * hashCode is appended so log lines from different panel instances, such as a portrait and a
     * landscape one, can be told apart.
     */
    val TAG = "PtzTourPresetPanel@" + hashCode()

    /**
     * Exactly one of these two bindings is non-null, chosen in init by isPortrait. All UI code
     * reaches them through ?.let or ?:, so work aimed at the absent layout is skipped.
     */
    private var binding: VideoPtzTourPresetPanelBinding? = null
    private var landBinding: VideoPtzTourPresetPanelLandBinding? = null

    /**
     * Set from the activity on attach and cleared again on detach.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Assigned only in onAttachedToWindow, and only when the context is an AppCompatActivity. With
     * any other context, the first read of operation in that method throws because the property
     * was never initialised.
     */
    lateinit var viewModel: PtzTourViewModel

    /**
     * Displays the tour's points. Callers keep its itemList and the model's points list in step by
     * hand.
     */
    private val mAdapter = PtzTourPresetAdapter()

    /**
     * The three dialog references are kept so that onDetachedFromWindow can dismiss whichever one
     * is still showing.
     */
    private var presetDialog: PtzTourPresetSelectDialog? = null

    private var nameDialog: EditTextDialog? = null

    private var numSelectDialog: SelectListDialog? = null

    /**
     * Created and registered in initView; all of its callbacks lead to the same UI refresh.
     */
    private var adapterObservable: AdapterDataObserver? = null

    /**
     * A clickable view consumes the touches it receives, so taps on the panel do not reach views
     * underneath it.
     */
    init {
        isClickable = true
        isFocusable = true

        if (isPortrait) {
            binding = VideoPtzTourPresetPanelBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            landBinding =
                VideoPtzTourPresetPanelLandBinding.inflate(LayoutInflater.from(context), this, true)
            // Only the first and last pairs of the eight radii are non-zero (15dp), so two corners
            // are rounded and the other two are square.
            landBinding?.root?.background = UIUtils.dip2px(15).let {
                GradientDrawableUtils.getRoundedSolidRectangle(
                    floatArrayOf(
                        it.toFloat(), it.toFloat(), 0f, 0f, 0f,
                        0f, it.toFloat(), it.toFloat()
                    ),
                    ColorUtils.getColor(R.color.live_right_panel_bg)
                )
            }

        }

    }

    /**
     * currentTourMessage is seeded only while it is still null, so a panel that is attached again
     * keeps the tour already being edited instead of starting over.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "onAttachedToWindow: isPortrait $isPortrait")
        // Passing the activity to ViewModelProvider returns the same view-model instance to every
        // panel in that activity. This is how state survives from one panel instance to the next.
        if (context is AppCompatActivity) {
            lifecycleOwner = context as AppCompatActivity
            viewModel =
                ViewModelProvider(context as AppCompatActivity)[PtzTourViewModel::class.java]
        }
        // For ADD, a new tour gets a generated id and a default name made of the prefix plus id +
        // 1. For example, id 0 gives the prefix followed by "1", because tour numbers are shown
        // 1-based.
        if (viewModel.operation == Operation.ADD) {
            val prefixTour = StringUtils.getString(R.string.TK_Tour)
            if (viewModel.currentTourMessage == null) {
                val tourId = viewModel.genTourId()
                viewModel.currentTourMessage =
                    TourMessage(tourId, prefixTour + (tourId + 1), mutableListOf())
            }
        } else {
            if (viewModel.operation == Operation.EDIT) {
                if (viewModel.currentTourMessage == null) {
                    val state = viewModel.tourEditState.value
                    // For EDIT, the tour must arrive as PageState.Init carrying a TourMessage.
                    // Otherwise currentTourMessage stays null, and initView dereferences it with
                    // !!.
                    if (state is PageState.Init<*>) {
                        val message = state.data as TourMessage
                        viewModel.currentTourMessage = message
                    }
                }
            }
        }

        // Must run after currentTourMessage is settled, because initView reads it immediately.
        initView()
    }

    private fun initView() {
        // Every kind of adapter change (full, insert, remove, change) leads to upUI, so the empty
        // state and the count always follow the current item count.
        adapterObservable = object : AdapterDataObserver() {
            override fun onChanged() {
                upUI()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                upUI()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                upUI()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                upUI()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                upUI()
            }

            // With no items, it hides the list and shows the large add button, dims the save text
            // to alpha 76 of 255 and disables saving, so an empty tour cannot be saved. With
            // items, it reverses all of this.
            private fun upUI() {
                if (mAdapter.getItemCount() == 0) {
                    binding?.let { binding ->
                        binding.rvPresets.setVisibility(GONE)
                        binding.btnEmptyAdd.setVisibility(VISIBLE)
                        // The empty-add button background differs by layout: Gray1 in portrait and
                        // black in landscape, both with 9dp corners.
                        binding.btnEmptyAdd.setBackground(UIUtils.dip2px(9).let {
                            GradientDrawableUtils.getRoundedSolidRectangle(
                                it,
                                ColorUtils.getColor(R.color.Gray1)
                            )
                        })
                        binding.btnSave.setTextColor(
                            ColorUtils.setAlphaComponent(
                                Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()),
                                76
                            )
                        )
                        binding.btnSave.setEnabled(false)
                        binding.btnSave.setClickable(false)

                    }
                    landBinding?.let { binding ->
                        binding.rvPresets.visibility = GONE
                        binding.btnEmptyAdd.visibility = VISIBLE
                        UIUtils.dip2px(9).let {
                            binding.btnEmptyAdd.background =
                                GradientDrawableUtils.getRoundedSolidRectangle(
                                    it, Color.BLACK
                                )
                        }
                        binding.btnSave.setTextColor(
                            ColorUtils.setAlphaComponent(
                                Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()),
                                76
                            )
                        )
                        binding.btnSave.isEnabled=false
                        binding.btnSave.isClickable = false

                    }
                } else {
                    binding?.let {
                        it.rvPresets.visibility = VISIBLE
                        it.btnEmptyAdd.visibility = GONE
                        it.btnSave.setTextColor(
                            Color.parseColor(
                                ColorManager.getInstant().getColorInfo().getBrand1()
                            )
                        )
                        it.btnSave.setEnabled(true)
                        it.btnSave.setClickable(true)
                    }
                    landBinding?.let {
                        it.rvPresets.visibility = VISIBLE
                        it.btnEmptyAdd.visibility = GONE
                        it.btnSave.setTextColor(
                            Color.parseColor(
                                ColorManager.getInstant().getColorInfo().getBrand1()
                            )
                        )
                        it.btnSave.setEnabled(true)
                        it.btnSave.setClickable(true)
                    }
                }
                // getTourCap() must already be loaded, or the !! throws. The label reads
                // "(count/max)"; for example, 3 points with a maximum of 16 gives "(3/16)".
                val max = viewModel.getTourCap()!!.tourCapData.maxPresetNum
                val cntStr = "(" + mAdapter.getItemCount() + "/" + max + ")"
                (binding?.tvPresetCount
                    ?: landBinding?.tvPresetCount)?.text = cntStr
            }
        }
        // The observer is registered before setData, so any notification raised while filling the
        // adapter already runs upUI.
        mAdapter.registerAdapterDataObserver(adapterObservable!!)
        val info = viewModel.currentTourMessage!!
        // A tour whose points list is null is shown as empty. addPreset also returns early when
        // points is null.
        if (info.points != null)
            mAdapter.setData(info.points!!)
        else
            mAdapter.setData(emptyList())


        // The view argument is compared with view ids, so it carries the id of the clicked child
        // inside the row.
        mAdapter.itemChildClickListener = { view, item, position ->
            when (view) {
                // Deletion removes the item by equality from the model list and by position from
                // the adapter list. The full refresh then triggers upUI, which updates the count
                // and the empty state.
                R.id.btn_del_preset -> {
                    viewModel.currentTourMessage!!.points!!.remove(item)
                    mAdapter.itemList.removeAt(position)
                    mAdapter.notifyDataSetChanged()
                }

                // Storing the row index lets a re-created panel know the wheel dialog was editing
                // this row, not adding a new one. The dialog opens preset to the row's current
                // preset, time and speed.
                R.id.btn_edit_preset -> {
                    viewModel.tourPresetIndex = position
                    showWheelDialog(item.presetId, item.stopTime, item.speedValue, true) { msg, time, speed ->
                        viewModel.tourPresetIndex = position
                        updatePreset(msg, time, speed, position)
                    }
                }
            }
        }

        binding?.let {
            it.rvPresets.adapter = mAdapter
            // Back publishes PageState.Back on the state stream that matches the current
            // operation. Nothing is published for any other operation.
            it.btnBack.setOnClickListener {

                if (viewModel.operation == Operation.ADD) {
                    viewModel.tourAddState.value = PageState.Back
                } else if (viewModel.operation == Operation.EDIT) {
                    viewModel.tourEditState.value = PageState.Back
                }
            }
            // Saving sends the whole in-memory tour, in both ADD and EDIT mode.
            it.btnSave.setOnClickListener {
                viewModel.modifyPtzTour(viewModel.currentTourMessage!!)
            }
            it.btnPresetAdd.setOnClickListener { add() }
            it.btnEmptyAdd.setOnClickListener { add() }
            val name = viewModel.currentTourMessage!!.tourName
            it.tvTourName.text = (name)
            // The current label text, not the model's name, is passed as the starting text of the
            // dialog.
            it.tvTourName.setOnClickListener { showEditNameDialog(binding!!.tvTourName.text.toString()) }
            it.btnSetName.setOnClickListener { showEditNameDialog(binding!!.tvTourName.text.toString()) }
            val title = it.tvTitle
            // The title and the tour-number row both depend on the operation. Only ADD lets the
            // user pick a tour number.
            if (viewModel.operation == Operation.ADD) {
                title.setText(R.string.TK_AddTour)
            } else if (viewModel.operation == Operation.EDIT) {
                title.setText(R.string.TK_EditTour)
            }
            //init Tour Number
            if (viewModel.operation == Operation.ADD) {
                it.layoutNo.visibility = VISIBLE
                it.divider1.visibility = VISIBLE
                // Shown 1-based: tourId 0 is displayed as "1".
                it.tvTourNo.text = (viewModel.currentTourMessage!!.tourId + 1).toString()
                it.btnSetNo.setOnClickListener { showNumSelectDialog() }
                it.tvTourNo.setOnClickListener { showNumSelectDialog() }
            } else {
                it.layoutNo.visibility = GONE
                it.divider1.visibility = GONE
            }
        }
        // Mirrors the portrait wiring above for the landscape layout. Changes to one branch must
        // be copied to the other.
        landBinding?.let {
            it.rvPresets.adapter = mAdapter
            it.btnBack.setOnClickListener {

                if (viewModel.operation == Operation.ADD) {
                    viewModel.tourAddState.value = PageState.Back
                } else if (viewModel.operation == Operation.EDIT) {
                    viewModel.tourEditState.value = PageState.Back
                }
            }
            it.btnSave.setOnClickListener {
                viewModel.modifyPtzTour(viewModel.currentTourMessage!!)
            }
            it.btnPresetAdd.setOnClickListener { add() }
            it.btnEmptyAdd.setOnClickListener { add() }
            val name = viewModel.currentTourMessage!!.tourName
            it.tvTourName.text = (name)
            it.tvTourName.setOnClickListener { showEditNameDialog(landBinding!!.tvTourName.text.toString()) }
            it.btnSetName.setOnClickListener { showEditNameDialog(landBinding!!.tvTourName.text.toString()) }
            val title = it.tvTitle
            if (viewModel.operation == Operation.ADD) {
                title.setText(R.string.TK_AddTour)
            } else if (viewModel.operation == Operation.EDIT) {
                title.setText(R.string.TK_EditTour)
            }
            //init Tour Number
            if (viewModel.operation == Operation.ADD) {
                it.tvTourNo.text = (viewModel.currentTourMessage!!.tourId + 1).toString()
                it.layoutNo.visibility = VISIBLE
                it.divider1.visibility = VISIBLE
                it.btnSetNo.setOnClickListener { showNumSelectDialog() }
                it.tvTourNo.setOnClickListener { showNumSelectDialog() }
            } else {
                it.layoutNo.visibility = GONE
                it.divider1.visibility = GONE
            }
        }

        // Reopens the wheel dialog left open by an earlier panel, using the picks saved in
        // wheelSelectionArray (presetId, time, speed). tourPresetIndex equal to Int.MAX_VALUE
        // marks an add, as set in add(). Any other non-negative value is the row being edited. The
        // MAX_VALUE test must come first, because that value also passes the > -1 test.
        if (viewModel.isTourPresetDialogShow) {
            Log.i(TAG, "initView: show dialog>>>> isPortrait $isPortrait")
            val selection = viewModel.wheelSelectionArray
            showWheelDialog(
                selection[0], selection[1], selection[2],
                viewModel.tourPresetIndex != Int.MAX_VALUE
            ) { msg, time, speed ->
                if (viewModel.tourPresetIndex == Int.MAX_VALUE) {
                    Log.i(
                        TAG, "initView: show dialog>>>> isPortrait $isPortrait" +
                                "   preset${msg.presetId}  time $time  speed $speed"
                    )

                    addPreset(msg, time, speed)
                } else if (viewModel.tourPresetIndex > -1) {

                    updatePreset(msg, time, speed, viewModel.tourPresetIndex)
                }
            }
        }
        if (viewModel.isTourNameDialogShow) {
            // The saved draft text is used, so text typed before the panel was replaced is
            // restored.
            showEditNameDialog(viewModel.tourName!!)
        }
        if (viewModel.isTourNumDialogShow) {
            showNumSelectDialog()
        }
    }

    /**
     * Ignores rapid double taps and refuses to open the dialog once the count reaches the tour's
     * maximum, showing the limit in a toast. It then sets the Int.MAX_VALUE sentinel so that a
     * restored dialog adds rather than edits.
     */
    private fun add() {
        if (ClickUtils.isFastDoubleClick())
            return
        val max = viewModel.getTourCap()!!.tourCapData.maxPresetNum
        if (mAdapter.getItemCount() >= max) {
            ToastUtil.showTextToast(
                StringUtils.getString(R.string.TK_PresetMaxLimit, max),
                Gravity.BOTTOM
            )
            return
        }
        viewModel.tourPresetIndex = Int.MAX_VALUE
        // The defaults apply: presetId -1 matches no preset and falls back to the first one, 60
        // seconds, and speed 4.
        showWheelDialog(listener = { msg, time, speed -> addPreset(msg, time, speed) })
    }

    /**
     * viewModel.tourName holds the draft name, refreshed on every non-blank keystroke, and is what
     * initView reopens with. The flag is set straight away, while the show itself is posted and
     * skipped if the panel has been detached by then.
     */
    private fun showEditNameDialog(name: String) {
        viewModel.tourName = name
        nameDialog = EditTextDialog(context)
            .setText(name)
            .setTitle(StringUtils.getString(R.string.TK_Name))
            .setConfirmListener {
                // Blank or whitespace-only input is ignored and the dialog stays open. Only a real
                // name updates the model and the label.
                if (!StringUtils.isSpace(it)) {
                    viewModel.isTourNameDialogShow = false
                    nameDialog?.dismiss()
                    viewModel.currentTourMessage?.tourName = it
                    (binding?.tvTourName ?: landBinding?.tvTourName)?.text = it
                }
            }
            .setCancelListener {
                viewModel.isTourNameDialogShow = false
            }
            .addTextChangeListener {
                if (!StringUtils.isSpace(it)) {
                    viewModel.tourName = it
                }
            }
        post { if (isAttachedToWindow) nameDialog?.show() }

        viewModel.isTourNameDialogShow = true
    }

    /**
     * The offered ids come from genTourIdList and are labelled 1-based; for example, id 2 is
     * listed as "3".
     */
    private fun showNumSelectDialog() {
        val list = viewModel.genTourIdList()
            .map {
                SelectListDialogAdapter.Selection(
                    it,
                    (it + 1).toString()
                )
            }
            .toMutableList()
        numSelectDialog = SelectListDialog(context)
        numSelectDialog!!.setList(list)
        numSelectDialog!!.setItemClickListener {
            // Picking a number also replaces the tour name with the default prefix plus that
            // number, so a custom name typed earlier is overwritten.
            val num = (it + 1).toString()
            val name = StringUtils.getString(R.string.TK_Tour) + num
            binding?.tvTourNo?.text = num
            landBinding?.tvTourNo?.text = num
            binding?.tvTourName?.text = name
            landBinding?.tvTourName?.text = name
            (viewModel.currentTourMessage!!).tourId = it
            viewModel.currentTourMessage!!.tourName = name
            numSelectDialog?.dismiss()
            viewModel.isTourNumDialogShow = false
            viewModel.clickTourListIndex = -1
        }
        // Cancel clears the same flag and index as picking an item does, but leaves the tour
        // unchanged.
        numSelectDialog!!.setCancelListener {
            numSelectDialog?.dismiss()

            viewModel.isTourNumDialogShow = false
            viewModel.clickTourListIndex = -1
            numSelectDialog?.dismiss()
        }
        post { if (isAttachedToWindow) numSelectDialog?.show() }
        viewModel.isTourNumDialogShow = true
    }

    /**
     * Does nothing when preset data is not loaded. The time wheel holds 39 values: 1–10 seconds,
     * then 15–60 in steps of 5, then 70–250 in steps of 10.
     */
    private fun showWheelDialog(
        presetId: Int = -1,
        time: Int = 60,
        speed: Int = 4,
        isEdit: Boolean = false,
        listener: ((msg: MessageList, time: Int, speed: Int) -> Unit)
    ) {
        if (viewModel.getPresetData() == null) return
        val times = buildList<Int> {
            addAll(1..10)
            addAll(15..60 step 5)
            addAll(70..250 step 10)
        }
        val speeds = (1..8).toList()
        val presets = viewModel.getPresetData()!!.messageList
        // If several presets share the id, the last match wins. If none matches, such as the -1
        // used for a new stop, index 0 is used.
        var presetIndex = 0
        presets
            .forEachIndexed { index, messageList ->
                if (messageList.presetId == presetId) {
                    presetIndex = index
                }
            }
        val presetNameList = presets.map { it.presetName }
        presetDialog = PtzTourPresetSelectDialog(context)
            .setTitle(isEdit)
            .setPresetWheelData(presetNameList, if (presetIndex < 0) 0 else presetIndex)
            .setTimeWheelData(times.map { "${it}s" }, times.indexOf(time).let { if (it < 0) 19 else it })
            .setSpeedWheelData(speeds.map { it.toString() },
                speeds.indexOf(speed).let { if (it < 0) 3 else it })
        // Wheel positions are mapped back to the preset object, seconds and speed. The open flag
        // is cleared before the listener runs.
        presetDialog!!.okListener = { presetPos, timePos, speedPos ->
            presetDialog!!.dismiss()
            viewModel.isTourPresetDialogShow = false

            val os = viewModel.getPresetData()!!.messageList[presetPos]
            listener(
                os,
                times[timePos], speeds[speedPos]
            )
        }
        presetDialog!!.setCancelListener { viewModel.isTourPresetDialogShow = false }
        // These are seeded with the incoming values and overwritten on every wheel scroll, so a
        // restored dialog reopens at the user's latest wheel positions.
        viewModel.wheelSelectionArray[0] = presetId
        viewModel.wheelSelectionArray[1] = time
        viewModel.wheelSelectionArray[2] = speed
        presetDialog!!.setWhPresetSelectionListener { position ->
            viewModel.wheelSelectionArray[0] = viewModel.getPresetData()!!.messageList[position]
                .presetId
        }
        presetDialog!!.setWhTimeSelectionListener { position ->
            viewModel.wheelSelectionArray[1] = times[position]
        }
        presetDialog!!.setWhSpeedSelectionListener { position ->
            viewModel.wheelSelectionArray[2] = speeds[position]
        }
        // Posted so the dialog is shown only if the panel is still attached when the message runs.
        // The flag is set at once regardless.
        post { if (isAttachedToWindow) presetDialog?.show() }
        viewModel.isTourPresetDialogShow = true
    }

    /**
     * The TourPoint arguments are name, id, speed, time, in that order.
     */
    private fun addPreset(msg: MessageList, time: Int, speed: Int) {
        val info = TourPoint(msg.presetName, msg.presetId, speed, time)
        val list = viewModel.currentTourMessage?.points ?: return
        list.add(info)
        mAdapter.itemList.add(info)
        // The inserted position comes from the model list's size, which matches the adapter
        // position only while both lists hold the same items.
        mAdapter.notifyItemInserted(list.size - 1)
    }

    /**
     * Mutates the existing TourPoint in place rather than creating a new one, then notifies that
     * one row. That notification also reaches upUI through onItemRangeChanged.
     */
    fun updatePreset(msg: MessageList, time: Int, speed: Int, position: Int) {
        val tourPoint = viewModel.currentTourMessage!!.points!![position]
        viewModel.currentTourMessage!!.points?.let { points ->
            tourPoint.apply {
                presetId = msg.presetId
                presetName = msg.presetName
                stopTime = time
                speedValue = speed
                points[position] = this
            }
        }
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Dismisses any dialog still showing and drops its reference. The isTour*DialogShow flags in
     * the view model are not changed here, and initView reads them to decide which dialog to
     * reopen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (presetDialog != null && presetDialog!!.isShowing) {
            Log.i(TAG, "onDetachedFromWindow: ${viewModel.operation}  dismiss dialog ")
            presetDialog!!.dismiss()
            presetDialog = null
        }
        if (nameDialog != null && nameDialog!!.isShowing) {
            nameDialog!!.dismiss()
            nameDialog = null
        }
        if (numSelectDialog != null && numSelectDialog!!.isShowing) {
            numSelectDialog!!.dismiss()
            numSelectDialog = null
        }
        Log.i(TAG, "onDetachedFromWindow: ${viewModel.operation}  isPortrait $isPortrait")

        lifecycleOwner = null
    }

}
