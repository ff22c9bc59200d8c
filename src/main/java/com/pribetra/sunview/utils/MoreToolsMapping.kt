/*
 * Translates an integer id through a fixed table, and unlisted ids pass through unchanged; for
 * example, 2 gives 11 and 5 gives 5.
 */
package com.pribetra.sunview.utils

object MoreToolsMapping {
    /**
     * 将十进制整数映射到另一个十进制整数
     */
    fun getId(id: Int): Int {
        // Outputs can collide with pass-through inputs: both 1 and 9 return 9.
        return when (id) {
            1 -> 9
            2 -> 11
            3 -> 12
            4 -> 19
            6 -> 20
            7 -> 18
            13-> 10
            14-> 21
            16-> 22
            17-> 24
            18-> 25
            19-> 23
            21-> 26
            25-> 13
            27-> 14
            28-> 28
            29-> 27
            else -> id // 默认返回原值
        }
    }
}
