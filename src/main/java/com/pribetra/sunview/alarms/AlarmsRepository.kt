/*
 * Keeps an alarm list as LiveData of AlarmsGroup rows, where each date contributes a header row
 * with no alarm bean followed by its alarm rows. Alarms enter from a first-page database read,
 * from live alarms via addNowAlarm, and from push targets via alarmsPushTarget and
 * currentPlayIndex. Each path collects the beans currently in dataSource, changes them, rebuilds
 * every row through tranToGroupDataSource and posts the result. addAlarm, addNowAlarm and
 * removeAlarm's rebuild synchronize on this object, so their read-modify-post steps don't
 * interleave. currentPlayAlarm, scrollEvent and calculatePlayItemOutScreen tell observers which
 * alarm is playing and which row to scroll to.
 */
package com.pribetra.sunview.alarms

import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.pribetra.sunview.R
import com.pribetra.sunview.base.APPType
import com.pribetra.sunview.bean.AlarmDateMenu
import com.pribetra.sunview.bean.home.AlarmsListBean
import com.pribetra.sunview.logger.Log2
import com.pribetra.sunview.manager.CustomConfigureManager
import com.pribetra.sunview.nativeFuntion.AlarmManager
import com.pribetra.sunview.utils.CommUtils
import com.pribetra.sunview.utils.SingleLiveEvent
import com.pribetra.sunview.utils.TimeUtils
import com.pribetra.sunview.utils.UIUtils
import com.pribetra.sunview.view.alarms.AlarmVideoPlayWindow

import org.json.JSONArray

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AlarmsRepository {

    const val TAG = "AlarmsRepository"

    /**
     * Holds both header rows, whose alarmBean is null, and alarm rows; tranToOldDataSource
     * recovers just the beans.
     */
    val dataSource = MutableLiveData<List<AlarmsGroup>>(ArrayList())

    /**
     * Alarm currently being played; when set, readDBDAlarmsData re-inserts it after a reload and
     * addNowAlarm posts calculatePlayItemOutScreen.
     */
    val currentPlayAlarm = SingleLiveEvent<AlarmsListBean>()

    /**
     * Row index to scroll to, posted by currentPlayIndex: the found index, or 1 after the alarm
     * had to be inserted.
     */
    val scrollEvent = SingleLiveEvent<Int>()

    /**
     * Incremented before every post to calculatePlayItemOutScreen, so each post carries a new
     * number, e.g. 1, 2, 3 across three live alarms.
     */
    private var calculateIndex = 0
    val calculatePlayItemOutScreen = SingleLiveEvent<Int>()

    /**
     * Reset to an empty array by resetAllFilter and clearAllEvents.
     */
    @JvmStatic
    var rowIdList = JSONArray()
    /**
     * Set back to false on every reload and every clear.
     */
    val noMoreData = MutableLiveData<Boolean>(false)

    const val PAGE_SIZE = 30

    /**
     * Live alarms not inserted because the list was not at the top or was filtered; addNowAlarm
     * caps it at 99.
     */
    var newMessageCount = 0
    /**
     * addNowAlarm inserts live alarms only while this is true and filter is false.
     */
    var topAddNew = false
    var filter = false

    /**
     * IO scope that runs removeAlarm's database delete.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    //没有特殊类型的条件的
    private const val defItemCondition =
        "{\"deviceList\":[],\"alarmTypeList\":[],\"alarmTimeList\":[],\"rowIdList\":[]}"

    /**
     * 清空过滤状态与历史数据
     */
    @JvmStatic
    fun resetAllFilter() {
        // Sets dataSource.value directly, so it must run on the main thread; observers receive
        // null rather than an empty list.
        topAddNew = false
        filter = false
        dataSource.value = null

        newMessageCount = 0

        rowIdList = JSONArray()
    }

    /**
     * 加载事件
     */
    @JvmStatic
    fun readDBDAlarmsData() {
        // Starts a fresh first page: the unseen counter and the end-of-data flag are reset before
        // the read.
        newMessageCount = 0
        noMoreData.postValue(false)
        GlobalScope.launch(Dispatchers.IO) {
            // Reads from offset 0 up to PAGE_SIZE rows with defItemCondition.
            val stringInfo: String =
                AlarmManager.getInstant().getAlarmByConditionFromDB(defItemCondition, 0, PAGE_SIZE)

            // Empty or blank text becomes an empty list; Gson can still return null, for example
            // for the JSON literal null, which copyAlarm below turns into an empty list.
            val alarmsListBeans: MutableList<AlarmsListBean>? = when (stringInfo.isNotEmpty() && stringInfo.isNotBlank()) {
                true -> {
                    CommUtils.getInstant().gson.fromJson(
                        stringInfo,
                        object : TypeToken<MutableList<AlarmsListBean>>() {}.type
                    )
                }
                else -> ArrayList()
            }
            //如果报警数据为空
            val copyAlarm: MutableList<AlarmsListBean> = alarmsListBeans ?: ArrayList()
            // Replaces the whole list with database rows, so live alarms added earlier are gone
            // unless the playing one is re-added below.
            dataSource.postValue(tranToGroupDataSource(copyAlarm))
            //当前有数据在播放，直接将数据添加到list的最顶部
            currentPlayAlarm.value?.let {
                // on the main thread, after the list posted above is in dataSource
                launch(Dispatchers.Main) { addNowAlarm(it) }
            }
        }
    }

    @JvmStatic
    fun appendDataSource(dbDataList: List<AlarmsListBean>?, currentDataList: MutableList<AlarmsListBean>) {
        // Appends in place to currentDataList; a null dbDataList adds nothing, and beans already
        // present by equals are skipped, so the same bean is never appended twice.
        dbDataList?.forEach {
            if (!currentDataList.contains(it)) {
                // Same US63 exclusion as in tranToGroupDataSource, so appended lists and regrouped
                // lists drop the same types.
                if (CustomConfigureManager.getInstant().app_type.equals(APPType.US63)
                    && (it.major_type == 9 && it.minor_type == 6 || (it.major_type == 6 && it.minor_type == 41))
                ) {//US63 不显示 9.6 与 6.41 类型的告警
                } else {
                    currentDataList.add(it)
                }
            }
        }
    }

    /**
     * 对比报警数据是否一样
     */
    @JvmStatic
    fun equalAlarmsData(item: AlarmsListBean?, comp: AlarmsListBean?): Boolean = when {
        // Either side null means no match. Otherwise eleven fields must all match; read, rowId and
        // playDate are not compared, so a bean whose date was rewritten to today only matches rows
        // that also carry today's date.
        comp == null -> false
        item == null -> false
        else -> item.device_id == comp.device_id
                && item.src_id == comp.src_id
                && item.major_type == comp.major_type
                && item.minor_type == comp.minor_type
                && item.date == comp.date
                && item.time == comp.time
                && item.device_type == comp.device_type
                && item.ip == comp.ip
                && item.net_linktype == comp.net_linktype
                && item.nickname == comp.nickname
                && item.channelNickname == comp.channelNickname
    }

    @JvmStatic
    fun tranToGroupDataSource(dbDataList: List<AlarmsListBean>?): MutableList<AlarmsGroup> {
        // This local list shadows the dataSource property inside the method.
        val dataSource = mutableListOf<AlarmsGroup>()

        // Today's alarms keep their input order, which is how addNowAlarm's insert at index 0
        // reaches the top of today's group.
        val todayData = dbDataList?.filter {
            TimeUtils.isToday(it.date, TimeUtils.FRIEND_TIME_YYYY_MM_DD)
        }

        // Older alarms are ordered by their date string, newest first; rows within one date keep
        // input order because the sort is stable.
        val otherData = dbDataList?.filter {
            !TimeUtils.isToday(it.date, TimeUtils.FRIEND_TIME_YYYY_MM_DD)
        }?.sortedByDescending {
            it.date
        }

        // groupBy keeps first-appearance order, so today's group comes first. Example: input today
        // a, today b, older date x with c gives header(today), a(first), b(last), header(x),
        // c(first and last).
        listOfNotNull(todayData, otherData)
            .flatten()
            .groupBy { it.date }
            .forEach {
                it.value.forEachIndexed { index, bean ->
                    if (index == 0) {
                        // Header row for the date, with no bean and both flags false; it is added
                        // even when the alarms of that date are dropped by the US63 rule.
                        dataSource.add(AlarmsGroup(bean.date, null, false, false))
                    }
                    if (CustomConfigureManager.getInstant().app_type.equals(APPType.US63)
                        && (bean.major_type == 9 && bean.minor_type == 6 || (bean.major_type == 6 && bean.minor_type == 41))
                    ) {//US63 不显示 9.6 与 6.41 类型的告警
                    } else {
                        dataSource.add(AlarmsGroup(bean.date, bean, index == 0, index == it.value.lastIndex))
                    }
                }
            }
        return dataSource
    }

    /**
     * 构建显示的名称
     */
    @JvmStatic
    fun setNickName(alarmsListBean: AlarmsListBean, nickNameTv: TextView) {
        val channelNickname = alarmsListBean.channelNickname
        val major_type = alarmsListBean.major_type
        val minor_type = alarmsListBean.minor_type
        // Type 1.22 shows only the nickname, or the uuid when the nickname is empty.
        if (major_type == 1 && minor_type == 22) {
            val nickname = alarmsListBean.nickname
            nickNameTv.text = nickname.ifEmpty { alarmsListBean.uuid }
            return
        }
        // Channel part: the channel nickname if set, otherwise empty for types 1.1 and 4.5, else
        // the localized channel label, ':' and src_id.
        val channelName = if (channelNickname.isNullOrEmpty()) {
            if (major_type == 1 && minor_type == 1 || (major_type == 4 && minor_type == 5)) ""
            else UIUtils.getString(R.string.TK_Channel) + ":" + alarmsListBean.src_id
        } else {
            alarmsListBean.channelNickname
        }

        val remoteNickname = alarmsListBean.nickname
        // Both branches apply the same rules; in the else branch the nickname is empty, so ifEmpty
        // always yields the ip or uuid.
        if (!TextUtils.isEmpty(remoteNickname)) {
            when (/**网络协议**/alarmsListBean.net_linktype) {
                // net_linktype 1 falls back to the ip, every other value to the uuid. Device-level
                // alarms (device_type 1, types 1.1 or 4.5, or negative src_id) show just the name;
                // others show 'channel (name)'. Example: linktype 1, empty nickname, no channel
                // nickname, type 2.3, src_id 2 gives '<channel label>:2 (ip)'.
                1 -> when {
                    alarmsListBean.device_type == 1 || (major_type == 1 && minor_type == 1)
                            || (major_type == 4 && minor_type == 5) || alarmsListBean.src_id < 0 ->
                        nickNameTv.text = remoteNickname.ifEmpty { alarmsListBean.ip }
                    else -> nickNameTv.text = "$channelName (${remoteNickname.ifEmpty { alarmsListBean.ip }})"
                }
                else -> when {
                    alarmsListBean.device_type == 1 || (major_type == 1 && minor_type == 1)
                            || (major_type == 4 && minor_type == 5) || alarmsListBean.src_id < 0 ->
                        nickNameTv.text = remoteNickname.ifEmpty { alarmsListBean.uuid }
                    else -> nickNameTv.text = "$channelName (${remoteNickname.ifEmpty { alarmsListBean.uuid }})"
                }
            }
        } else {
            when (/**网络协议**/alarmsListBean.net_linktype) {
                1 -> when {
                    alarmsListBean.device_type == 1 || (major_type == 1 && minor_type == 1)
                            || (major_type == 4 && minor_type == 5) || alarmsListBean.src_id < 0 -> {
                        nickNameTv.text = remoteNickname.ifEmpty { alarmsListBean.ip }
                    }
                    else -> nickNameTv.text = "${channelName} (${remoteNickname.ifEmpty { alarmsListBean.ip }})"
                }
                else -> when {
                    alarmsListBean.device_type == 1 || (major_type == 1 && minor_type == 1)
                            || (major_type == 4 && minor_type == 5) || alarmsListBean.src_id < 0 ->
                        nickNameTv.text = remoteNickname.ifEmpty { alarmsListBean.uuid }
                    else -> nickNameTv.text = "${channelName} (${remoteNickname.ifEmpty { alarmsListBean.uuid }})"
                }
            }
        }
    }

    /**
     * 将告警加入数据源并重新分组
     */
    @JvmStatic
    fun addAlarm(addBean: AlarmsListBean, showReed: Boolean = false) {
        // Locks the repository so this read-modify-post of dataSource does not interleave with
        // addNowAlarm or removeAlarm's rebuild.
        synchronized(this) {

            //播放告警的时候收到了本地没有的告警
            val oldDataSource = dataSource.value
            val oldAlarmsList = mutableListOf<AlarmsListBean>()

            // showReed true gives read 0 and the default false gives read 1, because takeIf
            // returns 0 only when its receiver is true.
            addBean.read = showReed.run { 0.takeIf { this } ?: 1 }

            // The new bean goes first, so with today's date it becomes the row right after the
            // first header. There is no duplicate check; currentPlayIndex calls this only after
            // failing to find the alarm.
            oldAlarmsList.add(addBean)
            //存储原有的非新添加的告警
            oldDataSource?.forEach {
                it.alarmBean?.let { oldAlarm ->
                    oldAlarmsList.add(oldAlarm)
                }
            }
            val newAddAlarm: MutableList<AlarmsGroup> = tranToGroupDataSource(oldAlarmsList)
            // postValue is applied on the main thread later, so an immediate read of
            // dataSource.value can still return the old list.
            dataSource.postValue(newAddAlarm)
        }
    }

    /**
     * 添加任务以时间倒序
     */
    @JvmStatic
    fun addNowAlarm(addBean: AlarmsListBean) {
        synchronized(this) {
            Log2.i(TAG, "头部：$topAddNew，过滤:$filter")
            // When not at the top or while filtering, the alarm is not inserted and only the
            // counter grows; at 100 it is held at 99, so 99 goes to 100 and back to 99.
            if (!topAddNew || filter) {
                //不在顶部或处于过滤状态，仅累计新消息数
                newMessageCount += 1
                if (newMessageCount >= 100) newMessageCount = 99
                return
            }

            // An alarm from another day is shown under today; the original date is kept in
            // playDate so removeAlarm can restore it before deleting from the database.
            when (addBean.date == TimeUtils.showToday()) {
                false -> {
                    //将原有内部数据时间修正
                    addBean.playDate = addBean.date
                    addBean.date = TimeUtils.showToday()
                    Log2.i(TAG, "改变了数据item{playDate ${addBean.playDate},date:${addBean.date}}")
                }
                else -> {}
            }

            addBean.addFromSDKState = true
            addBean.read = 0
            val oldDataSource = dataSource.value
            val oldAlarmsList = mutableListOf<AlarmsListBean>()

            oldDataSource?.forEach {
                it.alarmBean?.let { oldAlarm ->
                    oldAlarmsList.add(oldAlarm)
                }
            }

            // The duplicate check uses the bean's equals, not equalAlarmsData.
            val newAddAlarm = when (oldAlarmsList.contains(addBean)) {
                true -> {
                    Log2.i(TAG, "无法添加相同的报警")
                    oldAlarmsList
                }
                //时间倒序-> 最新的告警显示在顶部
                else -> oldAlarmsList.apply { add(0, addBean) }
            }

            // Index 0 plus today's date puts the bean at the top of today's group after
            // regrouping.
            val newDataSource = tranToGroupDataSource(newAddAlarm)

            dataSource.postValue(newDataSource)

            //当前位置是否需要计算
            if (currentPlayAlarm.value == null) return
            // Posted only while an alarm is playing, since the insert shifts the rows below the
            // top.
            calculateIndex++
            calculatePlayItemOutScreen.postValue(calculateIndex)
        }
    }

    /**
     * 删除事件
     */
    @JvmStatic
    fun removeAlarm(delBean: AlarmsListBean?, alarmView: AlarmVideoPlayWindow) {
        // The lock only covers launching the coroutine; the rebuild takes the lock again on the
        // main thread.
        synchronized(this) {
            delBean?.let {
                scope.launch(Dispatchers.IO) {
                    // Matching rows are collected with equalAlarmsData before the date is
                    // restored, so they are found by the date shown in the list.
                    val oldDataSource = dataSource.value

                    //保留除待删除告警以外的数据
                    val removedAlarms = mutableListOf<AlarmsListBean>()
                    oldDataSource?.forEach { alarmGroup ->
                        alarmGroup.alarmBean?.let { alarm ->
                            when (equalAlarmsData(delBean, alarm)) {
                                true -> {
                                    removedAlarms.add(alarm)
                                }
                                else -> {}
                            }
                        }
                    }

                    //此处需要恢复item数据
                    delBean.playDate?.let { str ->
                        delBean.date = str
                        Log2.i(TAG, "恢复原来的数据:$delBean")
                    }

                    // The database row is found by the original date, restored from playDate
                    // above; the key joins date and time with one space.
                    delBean.run {
                        //对应删除数据库操作
                        val rect = AlarmManager.getInstant().deleteAlarmWith(
                            device_id,
                            src_id, "${date} ${time}",
                            major_type, minor_type
                        )
                        Log2.i(TAG, "deleteAlarmItem：rect=${rect},del=${date}")
                    }
                    // The rebuild re-reads dataSource instead of reusing oldDataSource, so alarms
                    // added while the delete ran are kept; rows are dropped by equals against the
                    // collected ones.
                    launch(Dispatchers.Main) {
                        synchronized(AlarmsRepository) {
                            val newData = tranToGroupDataSource(tranToOldDataSource().filter { it !in removedAlarms })
                            dataSource.postValue(newData)
                        }
                        // Playback is closed after the rebuild is posted, even when no row
                        // matched.
                        alarmView.closePlayBusiness()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun clearAllEvents() {
        // Unlike resetAllFilter this posts, so it can run off the main thread, and it leaves
        // topAddNew, filter and newMessageCount unchanged.
        dataSource.postValue(ArrayList())
        noMoreData.postValue(false)

        rowIdList = JSONArray()
    }

    /**
     * 取出数据源中的所有告警
     */
    @JvmStatic
    fun tranToOldDataSource(): ArrayList<AlarmsListBean> {
        //查询所有的告警
        val deleteDataSource = ArrayList<AlarmsListBean>()
        // Returns the beans in display order with headers skipped; a null or empty list gives an
        // empty result.
        val oldDataSource = dataSource.value

        oldDataSource?.forEach { alarmGroup ->
            val alarmBean = alarmGroup.alarmBean ?: return@forEach
            deleteDataSource.add(alarmBean)
        }
        return deleteDataSource
    }

    /**
     * 这里直接将参数置入，内部不进行数据库读写操作
     */
    @JvmStatic
    fun alarmsPushTarget(pushAlarmsBean: AlarmsListBean, scope: CoroutineScope?) {
        // Splits the pushed time first, so currentPlayIndex compares the same date form that list
        // rows carry.
        alarmListBeanAdapter(pushAlarmsBean)

        Log2.i(TAG, "拆分数据后结构：$pushAlarmsBean")

        currentPlayAlarm.postValue(pushAlarmsBean)

        // Without a caller scope the lookup runs in GlobalScope and is not cancelled with any
        // caller.
        if (null == scope) {
            GlobalScope.launch {
                currentPlayIndex(pushAlarmsBean)
            }
        } else {
            scope.launch {
                currentPlayIndex(pushAlarmsBean)
            }
        }
    }

    @JvmStatic
    fun scrollCurrentPlay() {
        // Nothing playing means nothing to locate.
        val value = currentPlayAlarm.value ?: return
        GlobalScope.launch(Dispatchers.IO) {
            currentPlayIndex(value)
        }
    }

    private suspend fun currentPlayIndex(pushAlarmsBean: AlarmsListBean) {
        Log2.i(TAG, "进行定位")
        // Waits 1500 ms before reading dataSource.value, giving lists handed to postValue just
        // before, such as readDBDAlarmsData's, time to be applied.
        delay(1500)
        var curPosition = -1
        var haveData = false
        // Scans every row; with several matches the last index wins, and header rows never match
        // because their bean is null.
        dataSource.value?.forEachIndexed { index, alarmsList ->
            val equalData = equalAlarmsData(alarmsList.alarmBean, pushAlarmsBean)

            if (equalData) haveData = true
            if (equalData) curPosition = index
        }
        when (haveData) {
            false -> Log2.i(TAG, "没找到数据: pushTime-> ${pushAlarmsBean.time}")
            else -> Log2.i(TAG, "找到数据: pushTime-> ${pushAlarmsBean.time},position=${curPosition}")
        }
        // If it is not found, the alarm is inserted via addAlarm and the scroll targets row 1,
        // where a today-dated alarm lands after the first header.
        if (!haveData) addAlarm(pushAlarmsBean)
        scrollEvent.postValue(if (haveData) curPosition else 1)
    }

    @JvmStatic
    fun alarmListBeanAdapter(pushAlarmsBean: AlarmsListBean) {
        //将日期和时间拆开
        if (pushAlarmsBean.time.contains(" ")) {
            // Example: time 'Y/M/D hh:mm:ss' becomes date 'Y-M-D' and time 'hh:mm:ss'; a time
            // without a space is left unchanged, and text after a second space is dropped.
            val dateAndTime = pushAlarmsBean.time.split(" ")
            pushAlarmsBean.date = dateAndTime[0].replace("/", "-")
            pushAlarmsBean.time = dateAndTime[1]
            // Same rule as addNowAlarm: another day's date moves to playDate and the shown date
            // becomes today.
            when (pushAlarmsBean.date == TimeUtils.showToday()) {
                false -> {
                    pushAlarmsBean.playDate = pushAlarmsBean.date
                    //item则替换为今天
                    pushAlarmsBean.date = TimeUtils.showToday()
                    Log2.i(TAG, "改变了数据item{playDate ${pushAlarmsBean.playDate},date:${pushAlarmsBean.date}}")
                }
                else -> {}
            }
        }
    }

    @JvmStatic
    fun sortData(list: ArrayList<AlarmDateMenu>) {
        // Sorts in place by alarmDate, newest first; lists of zero or one entry are left as they
        // are.
        if (list.size <= 1) return
        list.sortByDescending {
            it.alarmDate
        }
    }

    @JvmStatic
    fun getRowIdS(): List<Int> {
        // This local list shadows the rowIdList property, which is not changed here.
        val rowIdList = mutableListOf<Int>()
        // Groups rows by formatted dataString and keeps one rowId per group, taken from the last
        // row that has a bean; groups whose key is null are skipped.
        dataSource.value
            ?.groupBy { TimeUtils.friendTimeFormat(it.dataString, TimeUtils.FRIEND_TIME_YYYY_MM_DD) }
            ?.forEach {
                //取出分组中末尾有效数据
                it.key ?: return@forEach
                it.value.lastOrNull { group -> group.alarmBean != null }?.alarmBean?.let { lastBean ->
                    rowIdList.add(lastBean.rowId)
                }
            }
        return rowIdList
    }
}
