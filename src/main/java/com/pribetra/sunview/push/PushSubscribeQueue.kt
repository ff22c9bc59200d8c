/*
 * Keeps a retry queue of push-subscription tasks, keyed only by device id. `start` launches a loop
 * on the IO dispatcher that takes one task, passes it to `consumerCallBack`, re-queues it on a
 * false result, then waits `retryDelayMillis`. Pending tasks are written to SPUtils by
 * `saveToLocal`, skipping those older than 15 days, and restored through `addTask` by `readLocal`.
 * `stop` cancels the instance's own scope, which stays cancelled afterwards, so a later `start` on
 * the same instance runs no loop.
 */
package com.pribetra.sunview.push

import com.blankj.utilcode.util.SPUtils
import com.pribetra.sunview.logger.Log2

import java.util.ArrayList
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PushSubscribeQueue(
    private val retryDelayMillis: Long, // 重试间隔时间
    private val consumerCallBack: (Task) -> Boolean
) {
    private val queue: BlockingQueue<Task> = LinkedBlockingQueue()
    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val TAG = "PushSubscribeQueue"
        const val SAVE_PUSH_TRY_DATA = "save_push_try_data_v2"
        // 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms; the L suffix keeps the product a Long.
        const val TIME_OUT = 15 * 24 * 60 * 60 * 1000L // 15天
    }

    /**
     * 任务队列
     */
    data class Task(
        val deviceId: String,     //设备ID
        val open: Boolean,        // 是否开启订阅
        var createTime: Long      // 创建任务的时间
    ) {
        // 只以设备ID判断是否为同一任务
        override fun equals(other: Any?): Boolean {
            // Equality ignores `open` and `createTime`, so a queue lookup finds any task for the
            // same device.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Task
            return deviceId == other.deviceId
        }

        override fun hashCode(): Int {
            return deviceId.hashCode()
        }
    }

    fun start() {
        scope.launch {
            try {
                while (true) {
                    // `runInterruptible` lets the cancel in `stop` break the blocking `take`.
                    val task = runInterruptible { queue.take() }  // 取出任务

                    // A failed task goes to the tail. It is dropped instead if `addTask` has
                    // already queued a task for the same device, so the newer request wins.
                    if (!consumerCallBack(task) && !queue.contains(task)) {   // 执行任务,失败需要加入队列
                        queue.add(task)
                    }
                    // The pause follows every task, successful or not, so at most one task runs
                    // per `retryDelayMillis`.
                    delay(retryDelayMillis)
                }
            } catch (e: InterruptedException) {
                // 线程被中断时结束调度
            }
        }
    }


    // 停止任务调度
    fun stop() {
        scope.cancel()  // 取消协程
    }

    // 添加任务到队列
    fun addTask(task: Task) {
        // Remove-then-add replaces and moves to the tail: with (A,true,t1) queued, adding
        // (A,false,t2) leaves only (A,false,t2).
        if (queue.contains(task)) queue.remove(task)
        queue.add(task)
        Log2.i(TAG, "添加重试订阅：$task")
    }

    /**
     * 保存需要重试订阅的队列任务
     */
    @Throws(JSONException::class)
    fun saveToLocal() {
        // With an empty queue the previously saved value is cleared.
        if (queue.isNotEmpty()) {
            val jsonArray = JSONArray()
            queue.forEach { task ->
                if (System.currentTimeMillis() - task.createTime < TIME_OUT) { // 超过15天后忽略重试
                    val taskJson = JSONObject().apply {
                        put("deviceId", task.deviceId)
                        put("open", task.open)
                        put("createTime", task.createTime)
                    }
                    jsonArray.put(taskJson)
                } else {
                    Log2.i(TAG, "过时不再重试:$task")
                }
            }
            SPUtils.getInstance().put(SAVE_PUSH_TRY_DATA, jsonArray.toString())
            Log2.i(TAG, "save 下次需要重试的队列数据：$jsonArray")
        } else {
            // Storing an empty string makes `readLocal` return early on the next launch.
            SPUtils.getInstance().put(SAVE_PUSH_TRY_DATA, "")
        }
    }


    /**
     * 本地存储的队列任务，程序启动的时候读取，进行重新订阅
     */
    fun readLocal() {
        val jsonString: String? = SPUtils.getInstance().getString(SAVE_PUSH_TRY_DATA, "")
        Log2.i(TAG, "读取到的本地数据")
        if (jsonString.isNullOrBlank()) return
        val tasks = jsonToTaskList(jsonString)
        // Going through `addTask` dedupes by device id, so a later stored entry for the same
        // device replaces an earlier one.
        tasks.forEach { task ->
            addTask(task)
        }
    }

    /**
     * This clears both the persisted copy and the in-memory queue.
     */
    fun clearSubscribeQueue() {
        SPUtils.getInstance().put(SAVE_PUSH_TRY_DATA, "")
        queue.clear()
        Log2.i(TAG, "清空重试队列")
    }

    /**
     *@param jsonString：json字符串
     */
    private fun jsonToTaskList(jsonString: String): List<Task> {
        val taskList = ArrayList<Task>()
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val deviceId = jsonObject.getString("deviceId")
                val open = jsonObject.getBoolean("open")
                val createTime = jsonObject.getLong("createTime")
                taskList.add(Task(deviceId, open, createTime))
            }
        } catch (e: Exception) {
            // A malformed entry stops parsing there; tasks parsed before it are still returned.
            Log2.e(TAG, "Error converting JSON to Task list: $jsonString", e.toString())
        }
        return taskList
    }
}
