/*
 * Shares one tab index across threads; @Volatile makes each write visible to other threads.
 */
package com.pribetra.sunview.utils

object TouchTabAndPopLock {
    @Volatile
    var currentTabIndex: Int = -1  // -1表示没有正在打开的Tab
}
