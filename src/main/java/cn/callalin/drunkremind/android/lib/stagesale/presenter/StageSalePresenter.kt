/*
 * Fetches pages of stage-sale cars through StageSaleApi and reports the results to a
 * StageSaleView. refresh clears the paging state and asks for the first page with a null cursor,
 * while loadMore passes the cursor held by the base presenter. Both callbacks call updatePaging
 * before they read hasMore, then hand the items to the view. Each callback is also added as a
 * disposable, so the base presenter can cancel it. When api is null, neither method sends a
 * request or calls the view.
 */
package cn.callalin.drunkremind.android.lib.stagesale.presenter

import cn.callalin.drunkremind.android.lib.data.api.StageSaleApi
import cn.callalin.drunkremind.android.lib.base.PagingResponse
import cn.callalin.drunkremind.android.lib.base.ResponseCallback
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter
import cn.callalin.drunkremind.android.lib.stagesale.view.StageSaleView
import cn.callalin.drunkremind.android.model.CarInfo

class StageSalePresenter(private val api: StageSaleApi?) : BasePagingPresenter<StageSaleView>() {

    fun loadMore(brandId: Long, modeId: Long, sourceFrom: Int, pageSize: Int, page: Int,
                 activityId: String?) {
        // The cursor comes from the inherited paging state, which updatePaging changed after the
        // previous response.
        api?.let { api ->
            val observable = api.getStageSaleCars(brandId, modeId, sourceFrom, pageSize, page, activityId, cursor)

            val loadMoreCallback = object : ResponseCallback<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    // This runs before setHasMore, so hasMore is read only after this page has
                    // been recorded.
                    updatePaging(rsp)
                    getView().onLoadMoreSuccess(rsp.getItemList())
                    getView().setHasMore(hasMore)
                }

                override fun onNetworkError(exception: String?) {
                    getView().onLoadMoreNetError(exception)
                }

                override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                    getView().onLoadMoreFailed(errorCode, errorMessage)
                }
            }
            observable.subscribe(loadMoreCallback)
            // The callback is passed to subscribe and then registered, which lets the presenter
            // cancel a request that is still running.
            addDisposable(loadMoreCallback)
        }
    }

    fun refresh(brandId: Long, modeId: Long, sourceFrom: Int, pageSize: Int, page: Int,
                activityId: String?) {
        // Paging is reset before the api check, so the state is cleared even when no request is
        // made.
        resetPaging()
        api?.let { api ->
            val observable = api.getStageSaleCars(brandId, modeId, sourceFrom, pageSize, page, activityId, null)

            val refreshCallback = object : ResponseCallback<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    updatePaging(rsp)
                    getView().onRefreshSuccess(rsp.getItemList())
                    getView().setHasMore(hasMore)
                }

                override fun onNetworkError(exception: String?) {
                    getView().onRefreshNetError(exception)
                }

                override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                    getView().onRefreshFailed(errorCode, errorMessage)
                }
            }
            observable.subscribe(refreshCallback)
            addDisposable(refreshCallback)
        }
    }
}
