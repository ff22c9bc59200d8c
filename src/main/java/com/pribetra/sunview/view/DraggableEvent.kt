/*
 * Holds app-wide show/hide state for controls as LiveData and hides them five seconds after a
 * countdown starts. A click toggles the state, and keepShow pins the controls visible by
 * cancelling the countdown. Setting enable to false forces the controls hidden and makes
 * startCountDown, keepShow and onClick return early until enable is true again, which initState
 * sets before it posts visible and restarts the countdown.
 */
package com.pribetra.sunview.view

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DraggableEvent {
    // 控制显示的状态
    var controlShowEvent = MutableLiveData(true)

    const val TAG = "DraggableEvent"
    /**
     * Setting false posts hidden, but setting true posts nothing, so callers must show the
     * controls themselves.
     */
    var enable: Boolean = true
        set(value) {
            field = value
            if (!enable) {
                controlShowEvent.postValue(false)
            }
        }
    private var countdownJob: Job? = null // 用来存储倒计时协程的Job

    fun initState() {
        LogUtils.i(TAG, "初始化状态为显示")
        enable = true
        resetCountDown()
        controlShowEvent.postValue(true)
        startCountDown()
    }

    // 开启倒计时
    fun startCountDown() {
        if (!enable) {
            return
        }
        synchronized(DraggableEvent::class.java) {
            countdownJob?.cancel() // 取消之前的倒计时（如果有）
            countdownJob = null
            // Only one countdown job is kept. Starting again cancels and replaces the older job,
            // so the five seconds count from the latest start.
            countdownJob = GlobalScope.launch(Dispatchers.IO) {
                // 倒计时5秒
                delay(5000)
                // 执行该函数
                controlShowEvent.postValue(false)
                // 这里你可以写其他的倒计时完成后的逻辑
                LogUtils.i(TAG, "执行倒计》》隐藏")
            }
        }
    }

    // 重置倒计时
    fun resetCountDown() {
        synchronized(DraggableEvent::class.java) {
            countdownJob?.cancel() // 取消当前倒计时
        }
    }

    fun keepShow() {
        if (!enable) {
            return
        }
        countdownJob?.cancel()
        // This uses setValue, so it must run on the main thread, unlike the postValue calls
        // elsewhere.
        controlShowEvent.value = true
    }

    fun onClick() {
        // 不可用的时候，不处理事件
        if (!enable) {
            return
        }
        // click的时候这层需要判断是否显示，如果显示， 就自动关闭了， 如果不显示， 就需要启动关闭事件
        if (controlShowEvent.value ?: false) {
            resetCountDown()
            controlShowEvent.postValue(false)
            LogUtils.i(TAG, "click 主动隐藏")
        } else {
            controlShowEvent.postValue(true)
            // click不显示的时候，要重新启动倒计时
            startCountDown()
            LogUtils.i(TAG, "click 进行倒计时")
        }
    }
}
