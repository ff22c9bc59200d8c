/*
 * Collects and controls the lights of the current play window held by
 * VideoPlayWindowSingleManager. The light types are red-blue (1), flash (2) and white (3).
 * getLightAbility runs three probes. Each probe reads the window's ability JSON and, when it is
 * enabled and the parameters parse, appends a LightParamBean to the manager's shared
 * lightParamList. That list is then sorted by type and returned. The probes only append, and this
 * object never clears the list. operator sends an enable/duration JSON command to the matching
 * setter and toasts the outcome.
 */
package com.pribetra.sunview.utils

import com.blankj.utilcode.util.GsonUtils
import com.pribetra.sunview.R
import com.pribetra.sunview.bean.video.LightParamBean
import com.pribetra.sunview.bean.video.WhiteLightAbility
import com.pribetra.sunview.bean.video.WhiteLightAbility2
import com.pribetra.sunview.bean.video.WhiteLightParam
import com.pribetra.sunview.bean.video.WhiteLightParmas
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager

object LightUtils {
    /**
     * Values for operator's controlFlag; only 1 is treated as an open request when choosing the
     * failure message.
     */
    const val WHITE_LIGHT_OPEN = 1
    const val WHITE_LIGHT_CLOSE = 0

    //白光灯
    private fun getWhiteLightParams() {
        // Tries two white-light ability formats: the type-1 query first, then a type-2 query only
        // if the first added nothing. The chosen type is recorded through setWhiteLightParamMode.
        val videoWindow =
            VideoPlayWindowSingleManager.getInstance().playWindow ?: return
        val whiteLightParam: MutableList<WhiteLightParam> = mutableListOf()
        // Ends as 2 whenever the first format adds nothing, even if the second also fails.
        var type = 1
        val params = videoWindow.getWhiteLightAbility("", 1)
        val ability = GsonUtils.fromJson(params, WhiteLightAbility::class.java)
        // The bean is built before the check and is added only when parameters parse, so an
        // unsupported light leaves the list untouched.
        val mLightParamBean = LightParamBean(3, ability)
        if (ability != null && ability.enable == 1) {
            val param = videoWindow.getWhiteLightParam("")
            val lightParmas =
                GsonUtils.fromJson(param, WhiteLightParmas::class.java)


            if (lightParmas != null) {
                whiteLightParam.add(WhiteLightParam(videoWindow.videoWindowId, lightParmas.duration))
                mLightParamBean.params = lightParmas
                VideoPlayWindowSingleManager.getInstance().lightParamList.add(mLightParamBean)
            }

        }
        // whiteLightParam serves only as a flag that the first pass succeeded; its entries are not
        // read elsewhere here.
        if (whiteLightParam.isEmpty()) {
            type = 2
            // The second query receives the raw first response as its input.
            val whiteLightAbility = videoWindow.getWhiteLightAbility(params, type)
            val ability2 = GsonUtils.fromJson(whiteLightAbility, WhiteLightAbility2::class.java)
            if (ability2 != null && ability2.WhiteLEDEnable) {
                val param = videoWindow.getWhiteLightParam("")
                val lightParmas =
                    GsonUtils.fromJson(param, WhiteLightParmas::class.java)

                if (lightParmas != null) {
                    whiteLightParam.add(WhiteLightParam(videoWindow.videoWindowId, lightParmas.duration))
                    mLightParamBean.params = lightParmas
                    VideoPlayWindowSingleManager.getInstance().lightParamList.add(mLightParamBean)
                }
            }
        }
        VideoPlayWindowSingleManager.getInstance().setWhiteLightParamMode(type)
    }

    //闪光灯
    private fun getFlashLightParams() {
        val videoWindow =
            VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoWindow != null) {
            val params = videoWindow.isSupportFlashLight("")
            val ability = GsonUtils.fromJson(params, WhiteLightAbility::class.java)

            // Type 2 marks the flash light in the shared list.
            val mLightParamBean = LightParamBean(2, ability)
            if (ability != null && ability.enable == 1) {
                val param = videoWindow.getFlashLightSwitchParam("")
                val flashLightParam = GsonUtils.fromJson(param, WhiteLightParmas::class.java)

                if (flashLightParam != null) {
                    mLightParamBean.params = flashLightParam
                    VideoPlayWindowSingleManager.getInstance().lightParamList.add(mLightParamBean)
                }
            }
        }

    }

    //红蓝灯
    private fun getRedBlueParams() {
        val videoWindow =
            VideoPlayWindowSingleManager.getInstance().playWindow
        if (videoWindow != null) {
            val params = videoWindow.getRedBlueLightSwitchAbility("")
            val ability = GsonUtils.fromJson(params, WhiteLightAbility::class.java)

            // Type 1 marks the red-blue light in the shared list.
            val mLightParamBean = LightParamBean(1, ability)
            if (ability != null && ability.enable == 1) {
                val params2 = videoWindow.getRedBlueLightSwitchParam("")
                val redBlueParams = GsonUtils.fromJson(params2, WhiteLightParmas::class.java)
                if (redBlueParams != null) {
                    mLightParamBean.params = redBlueParams
                    VideoPlayWindowSingleManager.getInstance().lightParamList.add(mLightParamBean)
                }
            }
        }

    }

    /**
     * Probe order does not matter for the result. For example, adding white, flash and red-blue
     * gives types [3,2,1], which are returned as [1,2,3].
     */
    fun getLightAbility(): List<LightParamBean> {
        getWhiteLightParams()//白光灯
        getFlashLightParams()//闪光灯
        getRedBlueParams()//红蓝灯

        val list = VideoPlayWindowSingleManager.getInstance().lightParamList
        if (list.size > 1) {
            list.sortBy { it.type }
        }
        // 列表中的元素已根据type字段升序排序
        return VideoPlayWindowSingleManager.getInstance().lightParamList
    }

    /**
     * The type picks the setter using the same numbering as the beans. For example, controlFlag 1
     * with duration 30 sends {"enable":1,"duration":30}. An unknown type yields -1 and a failure
     * toast. With no window, nothing is sent and no toast is shown.
     */
    fun operator(type: Int, controlFlag: Int, duration: Int) {
        val data = """{"enable":$controlFlag,"duration":$duration}"""
        val playWindow =
            VideoPlayWindowSingleManager.getInstance().playWindow ?: return
        val operatorResult = when (type) {
            1 ->
                playWindow.setRedBlueLightSwitchParam(data)

            2 ->
                playWindow.setFlashLightSwitchParam(data)

            3 ->
                playWindow.setWhiteLightParam(data)

            else -> -1
        }
        // A result of 0 shows the same success text for open and close. A failure shows the open
        // text only for controlFlag 1, and the close text for any other value.
        if (operatorResult == 0) {
            if (controlFlag == 1) {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Success))
            } else {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_Success))
            }
        } else {
            if (controlFlag == 1) {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_OpenFail))
            } else {
                ToastUtil.showTextToast(UIUtils.getString(R.string.TK_CloseFail))
            }
        }
    }
}
