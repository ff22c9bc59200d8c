/*
 * Integer IDs for the video playback menu items. All of them are distinct, and together they fill
 * every value from 0x00 through 0x1C with no gaps.
 */
package com.pribetra.sunview.base

object VideoMenuConfig {
    const val Menu_Video_Play_Stop = 0x00
    const val Menu_Video_Stream = 0x01
    const val Menu_Video_Split_Screen = 0x02
    const val Menu_Video_Close_All = 0x03
    const val Menu_Video_More = 0x04
    const val Menu_Video_Speed = 0x05
    const val Menu_Video_Frame = 0x06
    const val Menu_Video_Calendar = 0x07
    const val Menu_Video_Audio = 0x08
    const val Menu_Video_Image_Adj = 0x09
    const val Menu_Video_PTZ = 0x0A
    const val Menu_Video_IO = 0x0B
    const val Menu_Video_FishEye = 0x0C
    const val Menu_Video_Download = 0x0D
    const val Menu_Video_Sync = 0x0E
    const val Menu_Video_Segmentation = 0x0F
    const val Menu_Video_Full = 0x10
    const val Menu_Video_Play_Pause = 0x11
    const val Menu_Video_Fav = 0x12
    const val Menu_Video_Panoramic = 0x13
    const val Menu_Video_Light = 0x14
    const val Menu_Video_Preset = 0x15
    const val Menu_Video_Home = 0x16
    /**
     * Zoom is declared before focus but takes the higher value, 0x18, while focus is 0x17. Code
     * that switches on these IDs follows the values, not the order of the lines.
     */
    const val Menu_Video_Ptz_Zoom =0x18
    const val Menu_Video_Ptz_Focus = 0x17
    const val Menu_Video_Ptz_Iris = 0x19
    const val Menu_Video_Ptz_Wiper = 0x1A
    const val Menu_Video_Ptz_Tour = 0x1B
    const val Menu_Video_AlarmSetting = 0x1C
}
