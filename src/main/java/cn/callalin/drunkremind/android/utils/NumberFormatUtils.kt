/*
 * Fixed-decimal formatting for CarInfo prices. Going through number.toString() rounds the float's
 * printed digits, not its longer exact binary value.
 */
package cn.callalin.drunkremind.android.utils

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatUtils {
    /** The number rounded half up to exactly the given number of decimals, e.g. 12.3456 and 2 give "12.35". */
    fun formatDecimal(number: Float, scale: Int): String =
        BigDecimal(number.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()
}
