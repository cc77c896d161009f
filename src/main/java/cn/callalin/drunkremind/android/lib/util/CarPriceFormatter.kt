/*
 * Formats yuan amounts as 万 for display; for example, 123456 gives "12.35".
 */
package cn.callalin.drunkremind.android.lib.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * toPlainString keeps stripped results readable: after stripTrailingZeros, 100000 becomes 1E+1,
 * and it prints as "10".
 */
object CarPriceFormatter {
    /** Yuan to 万 with at most two decimals and no trailing zeros: 15000 gives "1.5", 20000 gives "2". */
    fun formatInTenThousands(amount: Int): String =
        BigDecimal(amount).movePointLeft(4).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
