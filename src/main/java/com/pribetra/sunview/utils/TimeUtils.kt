/*
 * Converts between date strings, Calendar values and millisecond timestamps for display. Every
 * formatter is created inside the call that uses it, so no formatter is shared between calls.
 * Patterns without an explicit Locale use the default locale, and all of them use the default time
 * zone. Bad input is handled differently per method: the split methods return null, isToday
 * returns false, friendTimeFormat returns the text before the first space, and isFutureDate
 * retries a date-only pattern before letting ParseException escape.
 */
package com.pribetra.sunview.utils

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    @JvmField
    var TIME_FORMAT_ALL: String? = "yyyy-MM-dd HH:mm:ss"
    @JvmField
    var FRIEND_TIME_YYYY_MM_DD: String = "yyyy-MM-dd"
    @JvmField
    var FRIEND_TIME_YYYY_MM_DD2: String? = "yyyy/MM/dd"
    var FRIEND_TIME_HH_MM_SS: String = "HH:mm:ss"

    @JvmStatic
    fun showToday(): String {
        val date = Date()
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(date)
        return dateString
    }

    /**
     * Returns the current local time shifted by minute minutes, so -30 at 10:15:00 gives 09:45:00;
     * Calendar.add carries across day, month and year boundaries.
     */
    fun time1(minute:Int): String { // 时间格式化
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //  设置当前时间
        val date = Calendar.getInstance()
        //  在当前时间上增加指定分钟数
        date.add(Calendar.MINUTE, minute) // 1代表一分钟 -1代表一分钟前
        //  date.getTime() 返回Date数据类型
        return sdf.format(date.time)
    }


    /**
     * 拆分年/月/日 时分秒格式
     */
    @JvmStatic
    fun splitDateTime(dateTimeStr: String?): String? {
        // Keeps only the date part by parsing the full slash pattern; text without the time part
        // throws ParseException, which yields null.
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("yyyy/MM/dd")

        return try {
            val date = inputFormat.parse(dateTimeStr)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 传入 yyyy/MM/dd HH:mm:ss 格式  拆分返回 HH:mm:ss
     */
    @JvmStatic
    fun splitDateTimeToTime(dateTimeStr: String?): String? {
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("HH:mm:ss")

        return try {
            val date = inputFormat.parse(dateTimeStr)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     *  判断传入日期是否为今天
     */
    @JvmStatic
    fun isToday(dateStr: String,input:String): Boolean {
        return try {
            val format = SimpleDateFormat(input)
            // Compares the year, month and day of the parsed instant with today's in the default
            // time zone; any failure, including an invalid pattern in input, is logged and gives
            // false.
            val time = format.parse(dateStr) ?: return false
            val current = Calendar.getInstance()
            val today = Calendar.getInstance()
            today.time = time
            current[Calendar.YEAR] == today[Calendar.YEAR] && current[Calendar.MONTH] == today[Calendar.MONTH] &&  //Calendar.MONTH从0开始计算
                    current[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
        } catch (e: Exception) {
            LogUtils.iTag("时间格式化错误","input="+dateStr)
            false
        }
    }

    /**
     * 传入的日期是否在当前时间之后
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun isFutureDate(inputDate: String): Boolean {
        // 先按 "yyyy-MM-dd HH:mm:ss" 解析
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // 获取当前日期时间
        val now = Date()
        // A date-only string means midnight at its start, so today is not in the future; the date-only
        // pattern is tried only if the full parse throws, and its ParseException escapes.
        try {
            val parsedDate = sdf.parse(inputDate)
            return parsedDate?.after(now) ?: false
        } catch (e: Exception) {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val parsedDate = sdf.parse(inputDate)
            return parsedDate?.after(now) ?: false
        }
    }

    /**
     *  将日期字符串格式化为指定格式
     */
    @JvmStatic
    fun friendTimeFormat(date: String, input: String): String {
        return try {
            // 按目标时间格式格式化
            val simpleDateFormat = SimpleDateFormat(input)
            // Parses date with TIME_FORMAT_ALL and prints it in the input pattern, so with input
            // "HH:mm" a full timestamp string yields only its hour and minute.
            simpleDateFormat.format(SimpleDateFormat(TIME_FORMAT_ALL).parse(date))
        } catch (e: Exception) {
            // 格式化失败时，直接分割字符串并返回空格前的部分
            val parts = date.split(" ")
            if (parts.isNotEmpty()) {
                // When parsing fails, text such as "a b" returns "a", and text without a space
                // comes back whole.
                parts[0]
            } else {
                date // 返回原始字符串如果无法分割
            }
        }
    }

    /**
     * 根据"/"替换为"-"
     */
    @JvmStatic
    fun replaceTime(time: String): String {
       // Turns slash dates into the dash form that TIME_FORMAT_ALL and isFutureDate parse, so
       // "yyyy/MM/dd" text becomes "yyyy-MM-dd".
       return time.replace("/","-")
    }

    /**
    *   时间戳转换为"yyyy-MM-dd HH:mm:ss"格式的字符串
    */

    @JvmStatic
    fun timestampToString(timestamp: Long): String {
        Log.d("devlog"," timestamp==> " + timestamp)
        val sdf = SimpleDateFormat(TIME_FORMAT_ALL, Locale.getDefault())
        // timestamp is milliseconds since the epoch, as Date requires, and it is printed in the
        // device's default time zone.
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(timestamp))
    }

    // 转换函数
    @JvmStatic
    fun timestampToDateTimeArray(timestamp: Long): Array<String> {
        Log.d("devlog"," timestamp==> " + timestamp)
        val sdf = SimpleDateFormat(TIME_FORMAT_ALL, Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        val dateTimeStr = sdf.format(Date(timestamp))
        Log.d("devlog"," dateTimeStr==> " + dateTimeStr)
        // Splitting on the single space in TIME_FORMAT_ALL gives the date then the time; a
        // different pattern changes the array's length and contents.
        return dateTimeStr.split(" ").toTypedArray() // 返回 ["yyyy-MM-dd", "HH:mm:ss"]
    }
}
