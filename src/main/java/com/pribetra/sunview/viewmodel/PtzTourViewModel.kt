/*
 * Keeps the PTZ tour (cruise) state for the current video play window. loadData fetches tour,
 * capability and preset JSON from the play window in concurrent IO jobs and parses it with Gson.
 * It merges preset names and speed stages into the tours and publishes the list through
 * tourMessageState. modifyPtzTour and delPtzTour send ptzTour command sequences, then patch the
 * cached _tourData list and repost it. Set operation to ADD or EDIT before calling modifyPtzTour,
 * because it chooses both the command sequence and which LiveData is updated.
 */
package com.pribetra.sunview.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.pribetra.sunview.base.State
import com.pribetra.sunview.base.UnPeekLiveData
import com.pribetra.sunview.bean.PresetList
import com.pribetra.sunview.bean.PtzTourData
import com.pribetra.sunview.bean.TourMessage
import com.pribetra.sunview.bean.video.TourCap
import com.pribetra.sunview.utils.PtzTourOperation
import com.pribetra.sunview.view.video.PageState
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PtzTourViewModel : ViewModel() {

    companion object {
        const val TAG = "PtzTourViewModel"
    }

    /**
     * These caches are null until loadData parses them and again after clear; a null raw string
     * from the play window also leaves the matching cache null.
     */
    private var _presetData: PresetList? = null       // 预置点列表
    private var _tourData: PtzTourData? = null        // 巡航点列表
    private var _tourCap: TourCap? = null             // 云镜配置

    fun getPresetData(): PresetList? = _presetData
    fun getTourData(): PtzTourData? = _tourData
    fun getTourCap(): TourCap? = _tourCap

    private val _tourMessageState = MutableLiveData<State<List<TourMessage>>>()
    val tourMessageState: LiveData<State<List<TourMessage>>> get() = _tourMessageState

    /**
     * Posted only after a successful EDIT in modifyPtzTour (tourEditState) or ADD (tourAddState);
     * clear calls clean on both.
     */
    val tourEditState = UnPeekLiveData<PageState<TourMessage>>()
    val tourAddState = UnPeekLiveData<PageState<TourMessage>>()

    enum class Operation {
        IDLE, EDIT, ADD
    }

    /**
     * Read inside modifyPtzTour's coroutine when it runs, not when the call is made, so changing
     * it right after the call can change the outcome.
     */
    var operation = Operation.IDLE
    var currentTourMessage: TourMessage? = null
    var clickTourListIndex = -1
    var isMoreDialogShow = false
    var isTourPresetDialogShow = false
    var isTourNameDialogShow = false
    var isDelConfirmDialogShow = false
    var tourName = ""
    var tourPresetIndex: Int = -1
    var isTourNumDialogShow = false
    /**
     * clear does not reset this array, unlike the other dialog fields above.
     */
    val wheelSelectionArray = IntArray(3)


    /**
     * If all three caches exist and forceUpdate is false, cached data is kept; an empty preset
     * list or empty tour list still triggers a reload.
     */
    fun fetchData(forceUpdate: Boolean = false) {
        if (!forceUpdate && _presetData != null && _tourData != null && _tourCap != null) {
            if ((_presetData?.getMessageList()?.size ?: 0) == 0) {
                loadData()
            }
            if ((_tourData!!.messageList?.size ?: 0) == 0) {
                loadData()
            }
            return
        }
        loadData()
    }

    /**
     * Sets Loading with setValue, so it must be called on the main thread; the coroutine also
     * starts on viewModelScope's main dispatcher.
     */
    private fun loadData() {
        _tourMessageState.value = State.Loading

        viewModelScope.launch {
            try {
                val playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow()
                if (playWindow == null) {
                    _tourMessageState.value = State.Error(Exception("load data failed [playWindow == null]"))
                    return@launch
                }

                // The three requests run at the same time; an exception from any request or from
                // Gson parsing goes to the catch below.
                val tourDeferred = async(Dispatchers.IO) { playWindow.getPtzTour() }
                val ptzCapDeferred = async(Dispatchers.IO) { playWindow.getPtzCapability() }
                val presetDeferred = async(Dispatchers.IO) { playWindow.getPtzPreset() }
                val tourRawData = tourDeferred.await()
                val tourCapRawData = ptzCapDeferred.await()
                val presetRawData = presetDeferred.await()

                val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create()

                _presetData = presetRawData?.let {
                    gson.fromJson(it, PresetList::class.java)
                }

                _tourData = tourRawData?.let {
                    gson.fromJson(it, PtzTourData::class.java)
                }

                _tourCap = tourCapRawData?.let {
                    gson.fromJson(it, TourCap::class.java)
                }

                // 处理数据并更新 UI 状态
                withContext(Dispatchers.Default) {
                    val processedTours = processTours(_presetData, _tourData)
                    _tourMessageState.postValue(State.Success(processedTours))
                }

            } catch (e: Exception) {
                // Back on the main dispatcher here, so setValue is allowed.
                _tourMessageState.value = State.Error(e)
            }
        }
    }

    /**
     * Changes tourData in place, and the returned list holds the same TourMessage objects as
     * _tourData.messageList. An empty list is put in when messageList is null, so later ADD and
     * delete calls have a list to change.
     */
    private fun processTours(
        presetData: PresetList?,
        tourData: PtzTourData?
    ): List<TourMessage> {
        val result = ArrayList<TourMessage>()
        tourData?.let { data ->
            if (data.messageList == null) {
                data.messageList = ArrayList()
            }
            data.messageList?.forEach { tourMsg ->
                tourMsg.points?.forEach { point ->
                    point.presetName = (
                        presetData?.getMessageList()
                            ?.find { it.getPresetId() == point.presetId }
                            ?.getPresetName()
                            .orEmpty()  // ✅ 如果 presetName 为 null，自动设置为 ""
                    )
                    // Turns the raw device speed into a stage; modifyPtzTour multiplies by 8 on
                    // the way back.
                    point.speedValue = convertToSpeedStage(point.speedValue)
                }
                result.add(tourMsg)
            }
        }
        return result
    }


    // 生成一个可用的巡航 id
    fun genTourId(): Int {
        // Returns the smallest free id and throws when every id in the capability range is in use.
        return genTourIdList().firstOrNull()
            ?: throw IllegalStateException("No available tour ID (1~12 are all used).")
    }

    // 生成可用的巡航 id 列表
    fun genTourIdList(): List<Int> {
        // With no capability data there is no range, so the list is empty and genTourId throws.
        val tourCapData = _tourCap?.tourCapData ?: return emptyList()
        val existingIds = _tourData?.messageList?.map { it.tourId }?.toSet() ?: emptySet()
        // For example, beginId 1, endId 12 and existing tours {1, 3} give [2, 4, 5, …, 12].
        val allIds = (_tourCap?.tourCapData?.beginId!!.._tourCap?.tourCapData?.endId!!).toSet()

        return (allIds - existingIds).sorted()
    }


    /**
     * Does nothing if there is no play window; otherwise opens PTZ on the IO dispatcher if needed
     * before sending RUN.
     */
    fun runPtzTour(tourId: Int) {
        val playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow() ?: return

        viewModelScope.launch(Dispatchers.IO) {
            if (!playWindow.isPtzOpened()) {
                playWindow.openPTZ()
            }

            playWindow.ptzTour(tourId, PtzTourOperation.OPERATE_TYPE_TOUR_RUN, 0, 0)
        }
    }

    /**
     * needPause picks PAUSE when true and CONTINUE when false; PTZ is opened first if needed.
     */
    fun pauseOrNotPtzTour(tourId: Int, needPause: Boolean) {
        val playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow() ?: return

        viewModelScope.launch(Dispatchers.IO)  {
            if (!playWindow.isPtzOpened()) {
                playWindow.openPTZ()
            }

            if (needPause) {
                playWindow.ptzTour(tourId, PtzTourOperation.OPERATE_TYPE_TOUR_PAUSE, 0, 0)
            } else {
                playWindow.ptzTour(tourId, PtzTourOperation.OPERATE_TYPE_TOUR_CONTINUE, 0, 0)
            }
        }
    }

    fun modifyPtzTour(tourMessage: TourMessage) {
        // Builds a new TourMessage with a copied points list, so later changes to the caller's
        // object do not reach what is sent or cached.
        val copiedTourMessage = tourMessage.let { original ->
            TourMessage(
                original.tourId,
                original.tourName,
                original.points?.map { point -> point.copy() }?.toMutableList() ?: mutableListOf(), // 深拷贝 points
                original.isCanPause
            )
        }

        val playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow() ?: return

        viewModelScope.launch(Dispatchers.IO)  {
            if (!playWindow.isPtzOpened()) {
                playWindow.openPTZ()
            }

            // In EDIT mode, the existing tour with this id is deleted first, then rewritten from
            // scratch.
            if (operation == Operation.EDIT) {
                playWindow.ptzTour(
                    copiedTourMessage.tourId,
                    PtzTourOperation.OPERATE_TYPE_TOUR_DELETE,
                    0,
                    0
                )
            }

            // The commands go in this order: set the start point, add one preset point per entry,
            // then set the end point, which also carries the tour name.
            playWindow.ptzTour(copiedTourMessage.tourId, PtzTourOperation.OPERATE_TYPE_TOUR_SET_STARTPOINT, 0, 0)

            // The speed goes back to the raw value, e.g. stage 5 becomes 40; stopTime is passed
            // unchanged.
            copiedTourMessage.points?.forEach { point ->
                playWindow.ptzTour(
                    point.presetId,
                    PtzTourOperation.OPERATE_TYPE_TOUR_ADD_PRESETPOINT,
                    point.speedValue * 8,
                    point.stopTime
                )
            }

            playWindow.ptzTourEx(
                copiedTourMessage.tourId,
                PtzTourOperation.OPERATE_TYPE_TOUR_SET_ENDPOINT,
                copiedTourMessage.tourName,
                0,
                0
            )

            // For ADD, nothing is cached or posted when _tourData is null, though the device
            // commands were already sent.
            if (operation == Operation.ADD) {
                _tourData?.let {
                    it.messageList?.add(copiedTourMessage)
                    tourAddState.postValue(PageState.Update(copiedTourMessage))
                    _tourMessageState.postValue(
                        State.Success(
                            it.messageList!!
                        )
                    )
                }
            } else if (operation == Operation.EDIT) {
                // Finds the cached entry through TourMessage equality; when nothing matches, the
                // cache and LiveData stay unchanged.
                val index =
                    _tourData?.messageList?.indexOf(copiedTourMessage) ?: -1
                if (index != -1) {
                    _tourData?.let {
                        it.messageList?.set(index, copiedTourMessage)
                        tourEditState.postValue(PageState.Update(copiedTourMessage))
                        _tourMessageState.postValue(
                            State.Success(
                                it.messageList!!
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends DELETE for the tour id, then removes the first cached entry with that id and reposts
     * the list.
     */
    fun delPtzTour(tourMsg: TourMessage) {
        val playWindow = VideoPlayWindowSingleManager.getInstance().getPlayWindow() ?: return
        val deletedTourId = tourMsg.tourId

        viewModelScope.launch(Dispatchers.IO)  {
            if (!playWindow.isPtzOpened()) {
                playWindow.openPTZ()
            }
            playWindow.ptzTour(deletedTourId, PtzTourOperation.OPERATE_TYPE_TOUR_DELETE, 0, 0)

            _tourData?.messageList?.let { messageList ->
                val iterator = messageList.iterator()
                while (iterator.hasNext()) {
                    val msg = iterator.next()
                    if (msg.tourId == deletedTourId) {
                        iterator.remove()
                        break
                    }
                }
                // Posted even when no entry matched; nothing is posted when messageList is null.
                _tourMessageState.postValue(State.Success(_tourData?.messageList!!))
            }
        }
    }

    /**
     * Looks up the speed table entry for the configured speedType whose speed equals the input and
     * returns its stage. With no match, no capability data or any exception during lookup, it
     * returns speed / 8, e.g. 40 becomes 5.
     */
    private fun convertToSpeedStage(speed: Int): Int {
        _tourCap?.let { cap ->
            try {
                return cap.ptzSpeedTable
                    .paramList
                    .get(cap.ptzSpeedTable.speedType)
                    .firstOrNull { it.speed == speed }
                    ?.stage ?: (speed / 8)  // 兜底：若找不到，则直接计算
            } catch (_: Exception) {}
        }

        // 兜底：直接按 speed / 8 计算
        return speed / 8
    }

    /**
     * Uses setValue, so it must run on the main thread; it resets cached data, operation and
     * dialog flags.
     */
    fun clear() {
        Log.i(TAG, "clear: >>>>>>>>>>>>>>>>>")
        _presetData = null
        _tourData = null
        _tourCap = null
        _tourMessageState.value = State.Idle
        operation = Operation.IDLE
        currentTourMessage = null
        clickTourListIndex = -1
        isMoreDialogShow = false
        isTourPresetDialogShow = false
        isTourNameDialogShow = false
        isDelConfirmDialogShow = false
        tourName = ""
        tourPresetIndex = -1
        isTourNumDialogShow = false
        tourEditState.clean()
        tourAddState.clean()
    }
}
