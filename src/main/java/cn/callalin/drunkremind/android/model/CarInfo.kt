/*
 * Car data for the stage-sale list. Every field has a default, so a car can be built from only the
 * fields that are known. getOnSalePrice divides as a Float and keeps trailing zeros, unlike
 * CarPriceFormatter: 100000 with scale 2 gives "10.00万", and 76800 gives "7.68万".
 */
package cn.callalin.drunkremind.android.model

import cn.callalin.drunkremind.android.utils.NumberFormatUtils

/**
 * A used car on sale. Amounts are in yuan, mileage in kilometres, boardTime in epoch milliseconds.
 */
class CarInfo(
    val image: Image? = null,
    val decline: Int? = null,
    val year: String? = null,
    val displayShortName: String? = null,
    val modelName: String? = null,
    val boardTime: Long = 0,
    val mileage: Int = 0,
    val cityName: String? = null,
    val price: Int = 0,
    val downPayment: Int = 0,
    val labels: List<String>? = null,
    /** What a tap on the car's row opens. */
    val detailUrl: String? = null
) {
    class Image(val small: String? = null)

    /** The price in 万 with the given number of decimals, e.g. 123456 and 2 give "12.35万". */
    fun getOnSalePrice(scale: Int): String = NumberFormatUtils.formatDecimal(price / 10000f, scale) + "万"
}
