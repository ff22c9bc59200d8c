package com.pribetra.sunview.utils

/**
 * @Description:ptz 巡航操作类型
 */
enum class PtzTourOperation(val code: Int) {
    OPERATE_TYPE_TOUR_SET_STARTPOINT(31),//设置巡航起点
    OPERATE_TYPE_TOUR_ADD_PRESETPOINT(32),//添加预置点
    OPERATE_TYPE_TOUR_SET_ENDPOINT(33),//设置巡航终点
    OPERATE_TYPE_TOUR_RUN(34),  ////运行巡航路径
    OPERATE_TYPE_TOUR_PAUSE(35),//巡航路径暂停
    OPERATE_TYPE_TOUR_DELETE(36), //巡航路径删除
    // 中间有空缺继续
    OPERATE_TYPE_TOUR_CONTINUE(200) //巡航路径继续

}
