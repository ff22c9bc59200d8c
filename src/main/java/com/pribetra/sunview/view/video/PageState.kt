/*
 * Page actions: Back carries no data, while Init and Update carry data.
 */
package com.pribetra.sunview.view.video

/**
 * 页面内的操作行为
 */
sealed class PageState<out T> {
    object Back : PageState<Nothing>()
    data class Init<T>(val data: T) : PageState<T>()
    data class Update<T>(val data: T) : PageState<T>()
}
