/*
 * Decides whether the main page shows a back button: only when the page-from value is one of three
 * listed page names.
 */
package com.pribetra.sunview.utils

object DeviceUtil {

    private val needShowPageFromCollection = arrayOf(
        "alarmResearchResultPage",
        "favoritesPage",
        "NVRSearchPage")

    /**
     * 判断主页是否显示返回按钮
     **/
    fun isShowBackBtnInMainPage(pageFrom: String?): Boolean {
        return !pageFrom.isNullOrBlank() && needShowPageFromCollection.contains(pageFrom)
    }
}
