/*
 * Callbacks grouped by request kind, refresh or load more, and within each kind by outcome:
 * success, network error, or HTTP failure with its status. setHasMore reports whether another page
 * exists.
 */
package cn.callalin.drunkremind.android.lib.stagesale.view

import cn.callalin.drunkremind.android.model.CarInfo

/** What StageSalePresenter reports to the screen that shows the list. */
interface StageSaleView {
    fun onRefreshSuccess(cars: List<CarInfo>?)
    fun onRefreshNetError(exception: String?)
    fun onRefreshFailed(errorCode: Int, errorMessage: String?)
    fun onLoadMoreSuccess(cars: List<CarInfo>?)
    fun onLoadMoreNetError(exception: String?)
    fun onLoadMoreFailed(errorCode: Int, errorMessage: String?)
    fun setHasMore(hasMore: Boolean)
}
