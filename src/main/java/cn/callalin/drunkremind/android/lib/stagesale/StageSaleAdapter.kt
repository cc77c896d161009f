/*
 * Binds one car listing to a recycled list row. onCreateViewHolder inflates the row and
 * StageSaleViewHolder looks up its child views once. onBindViewHolder then fills those views from
 * a CarInfo: the image, an optional price-drop badge, the title, date, mileage, city, price, a
 * styled down-payment line and optional labels. Binding sets every field each time, so nothing is
 * carried over from the previous car shown in the row.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.optimus.lib.image.CarImageLoader
import cn.callalin.drunkremind.android.lib.R
import cn.callalin.drunkremind.android.lib.util.CarPriceFormatter
import cn.callalin.drunkremind.android.model.CarInfo
import cn.callalin.drunkremind.android.utils.DateFormatUtils
import cn.callalin.drunkremind.android.utils.NumberFormatUtils
import cn.callalin.drunkremind.android.utils.LabelViewUtils

import me.drakeet.multitype.ItemViewBinder

class StageSaleAdapter : ItemViewBinder<CarInfo, StageSaleAdapter.StageSaleViewHolder>() {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: StageSaleViewHolder, carInfo: CarInfo) {
        // A new listener is built on every bind so that taps report the car now in the row, not an
        // earlier one.
        holder.itemView.setOnClickListener(StageSaleItemClickListener(holder, carInfo))

        carInfo.image?.let {
            CarImageLoader.displayImage(holder.image, it.small)
        }
        val decline = carInfo.decline
        // Visibility is set both ways because the row is reused; a missing, zero or negative
        // decline hides the badge.
        holder.layoutDecline.visibility = if (decline != null && decline > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (decline != null && decline > 0) {
            val money = "¥$decline"
            // Values of 10000 or more go through the ten-thousands formatter with a 万 suffix; for
            // example, 8000 shows as ¥8000.
            holder.declineMoney.text = if (decline >= 10000) {
                "¥${CarPriceFormatter.formatInTenThousands(decline)}万"
            } else {
                money
            }
        }
        // With a year of 2018 the title reads "name 2018款 model"; with a null year the blank
        // stands in, leaving two spaces between name and model.
        val year = if (carInfo.year != null) {
            "${carInfo.year}款 "
        } else {
            " "
        }
        holder.modelName.text = "${carInfo.displayShortName} $year${carInfo.modelName}"
        holder.date.text = DateFormatUtils.formatDate(carInfo.boardTime)
        // Mileage is divided by 10000 as a float before formatting to two decimals, so 35000
        // becomes 3.5 before the 万公里 suffix is added.
        holder.miles.text = "%s万公里".format(NumberFormatUtils.formatDecimal((carInfo.mileage.toFloat() / 10000), 2))
        holder.location.text = carInfo.cityName
        holder.price.text = carInfo.getOnSalePrice(2)
        val span = SpannableStringBuilder("首付 ")
        val downPayment = CarPriceFormatter.formatInTenThousands(carInfo.downPayment)
        // start is 3, the length of the "首付 " prefix, so the spans below cover only the
        // down-payment figure.
        val start = span.length
        span.append(downPayment)
        // The 16 is in dip because the second argument is true; EXCLUSIVE_EXCLUSIVE keeps the " 万"
        // appended next from taking the size or bold style.
        span.setSpan(AbsoluteSizeSpan(16, true), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.append(" 万")
        holder.downPayment.text = span
        // The row is hidden for a null or empty label list, and showLabels is called only when
        // there are labels to show.
        if (CollectionUtils.isNotEmpty(carInfo.labels)) {
            holder.labelLayout.visibility = View.VISIBLE
            LabelViewUtils.showLabels(holder.labelLayout, carInfo.labels)
        } else {
            holder.labelLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StageSaleViewHolder {
        val view = inflater.inflate(R.layout.optimus__stage_sale_item, parent, false)
        return StageSaleViewHolder(view)
    }

    class StageSaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup runs once per holder, and !! throws at creation if the layout lacks the id;
         * declineMoney is looked up inside the decline container.
         */
        val image = itemView.findViewById<ImageView>(R.id.iv_stage_sale_image)!!
        val layoutDecline = itemView.findViewById<View>(R.id.fl_stage_sale_decline)!!
        val declineMoney = layoutDecline.findViewById<TextView>(R.id.tv_stage_sale_decline_money)!!
        val modelName = itemView.findViewById<TextView>(R.id.tv_stage_sale_model_name)!!
        val date = itemView.findViewById<TextView>(R.id.tv_stage_sale_date)!!
        val miles = itemView.findViewById<TextView>(R.id.tv_stage_sale_miles)!!
        val location = itemView.findViewById<TextView>(R.id.tv_stage_sale_location)!!
        val price = itemView.findViewById<TextView>(R.id.tv_stage_sale_price)!!
        val downPayment = itemView.findViewById<TextView>(R.id.tv_stage_sale_down_payment)!!
        val labelLayout = itemView.findViewById<LinearLayout>(R.id.ll_stage_sale_label)!!
    }
}
