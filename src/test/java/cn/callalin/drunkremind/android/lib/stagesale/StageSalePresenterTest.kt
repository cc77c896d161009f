/*
 * Drives StageSalePresenter against a hand-written StageSaleApi and a logging view. The API
 * records each request's cursor and replies with whatever Observable is in next. The view logs
 * each callback as a short string. Tests set next before each call, then compare the cursor list
 * and the callback log in order. This also pins how many callbacks each outcome produces.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import cn.callalin.drunkremind.android.lib.base.PagingResponse
import cn.callalin.drunkremind.android.lib.data.api.StageSaleApi
import cn.callalin.drunkremind.android.lib.stagesale.presenter.StageSalePresenter
import cn.callalin.drunkremind.android.lib.stagesale.view.StageSaleView
import cn.callalin.drunkremind.android.model.CarInfo

import io.reactivex.Observable
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class StageSalePresenterTest {
    /**
     * Holds the cursor argument of each API call in call order, null included.
     */
    private val cursors = mutableListOf<String?>()
    private val calls = mutableListOf<String>()
    /**
     * Holds the reply for every call until it is reassigned, so a refresh after loadMore gets the
     * same page again.
     */
    private var next: Observable<PagingResponse<CarInfo>> = Observable.empty()
    private val api = object : StageSaleApi {
        override fun getStageSaleCars(brandId: Long, modeId: Long, sourceFrom: Int, pageSize: Int, page: Int,
                                      activityId: String?, cursor: String?): Observable<PagingResponse<CarInfo>> {
            cursors.add(cursor)
            return next
        }
    }
    private val screen = object : StageSaleView {
        override fun onRefreshSuccess(cars: List<CarInfo>?) { calls.add("refresh ${cars?.size}") }
        override fun onRefreshNetError(exception: String?) { calls.add("refresh net $exception") }
        override fun onRefreshFailed(errorCode: Int, errorMessage: String?) { calls.add("refresh failed $errorCode") }
        override fun onLoadMoreSuccess(cars: List<CarInfo>?) { calls.add("more ${cars?.size}") }
        override fun onLoadMoreNetError(exception: String?) { calls.add("more net $exception") }
        override fun onLoadMoreFailed(errorCode: Int, errorMessage: String?) { calls.add("more failed $errorCode") }
        override fun setHasMore(hasMore: Boolean) { calls.add("has more $hasMore") }
    }

    /**
     * Attaches the logging view so that results are recorded.
     */
    private fun presenter(api: StageSaleApi?) = StageSalePresenter(api).apply { attachView(screen) }

    /**
     * Builds a one-car page carrying the cursor and hasMore flag that the presenter is expected to
     * pass on.
     */
    private fun page(cursor: String, hasMore: Boolean) = Observable.just(PagingResponse(listOf(CarInfo()), cursor, hasMore))

    @Test
    fun refreshStartsWithoutACursorAndLoadMoreGoesOnFromTheLastPage() {
        val presenter = presenter(api)
        next = page("c1", true)
        presenter.refresh(1, 2, 0, 20, 1, null)
        next = page("c2", false)
        // This call should carry the cursor returned by the first refresh.
        presenter.loadMore(1, 2, 0, 20, 2, null)
        // next is still the c2 page, yet this refresh must send a null cursor again and report
        // hasMore false once more.
        presenter.refresh(1, 2, 0, 20, 1, null)

        // The sequence is null, then c1 from the first page, then null again after the reset.
        assertEquals(listOf(null, "c1", null), cursors)
        // Each success is followed by setHasMore with that page's flag.
        assertEquals(listOf("refresh 1", "has more true", "more 1", "has more false", "refresh 1", "has more false"), calls)
    }

    @Test
    fun networkErrorsAndApiFailuresReachTheirCallbacks() {
        val presenter = presenter(api)
        // An IOException counts as a network error, and its message reaches the net callbacks.
        next = Observable.error(IOException("offline"))
        presenter.refresh(1, 2, 0, 20, 1, null)
        presenter.loadMore(1, 2, 0, 20, 2, null)
        // An HTTP 503 goes to the failed callbacks with the status as the error code.
        next = Observable.error(HttpException(Response.error<Any>(503, ResponseBody.create(null, ""))))
        presenter.refresh(1, 2, 0, 20, 1, null)
        presenter.loadMore(1, 2, 0, 20, 2, null)

        assertEquals(listOf("refresh net offline", "more net offline", "refresh failed 503", "more failed 503"), calls)
    }

    @Test
    fun withoutAnApiNothingIsLoaded() {
        // With a null api, both calls end without reaching the view at all.
        val presenter = presenter(null)
        presenter.refresh(1, 2, 0, 20, 1, null)
        presenter.loadMore(1, 2, 0, 20, 2, null)

        assertEquals(emptyList<String>(), calls)
    }
}
