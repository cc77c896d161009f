/*
 * Formats epoch milliseconds, such as CarInfo.boardTime, as year and month in the device's default
 * time zone.
 */
package cn.callalin.drunkremind.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    /** Epoch milliseconds as year and month, e.g. "2018-06". */
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date(time))
}
