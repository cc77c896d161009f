/*
 * Opens a row's car through whatever app handles ACTION_VIEW for its detailUrl, and starts it from
 * the row view's own context.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import android.content.Intent
import android.net.Uri
import android.view.View

import cn.callalin.drunkremind.android.model.CarInfo

/**
 * The library has no detail screen: a tap hands the row's car on to the host app with ACTION_VIEW.
 */
class StageSaleItemClickListener(
    private val holder: StageSaleAdapter.StageSaleViewHolder,
    private val carInfo: CarInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(carInfo.detailUrl)))
    }
}
