/*
 * Runs the stage-sale library under Robolectric as a host app would. A RecyclerView with a
 * MultiTypeAdapter shows CarInfo rows through StageSaleAdapter, and a StageSalePresenter's view
 * callbacks fill that list. The presenter reads pages from an in-memory api over four cars. run
 * refreshes and prints the visible rows, then loads more and prints again. Finally it loads past
 * the end and detaches, printing every other callback as it fires.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callalin.drunkremind.android.lib.base.PagingResponse
import cn.callalin.drunkremind.android.lib.data.api.StageSaleApi
import cn.callalin.drunkremind.android.lib.stagesale.presenter.StageSalePresenter
import cn.callalin.drunkremind.android.lib.stagesale.view.StageSaleView
import cn.callalin.drunkremind.android.model.CarInfo

import io.reactivex.Observable
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import okhttp3.ResponseBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response

/**
 * The stage-sale library's caller: a list of cars shown with StageSaleAdapter, paged by
 * StageSalePresenter from an api over cars made here. Prints the rows after each page, then asks
 * for a page past the end, which fails. Run it with mvn test -Dtest=StageSaleExample.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class StageSaleExample {
    /**
     * Four cars that cover the optional fields: decline is set, 0 and null; year is null once;
     * labels are full, empty and null. detailUrl is null in all of them.
     */
    private val cars = listOf(
        CarInfo(null, 25000, "2018", "大众朗逸", "1.5L 自动舒适版", 1527811200000, 45600, "杭州", 76800, 23000, listOf("准新车", "0过户")),
        CarInfo(null, 8000, null, "本田思域", "220TURBO CVT", 1546300800000, 28000, "上海", 112300, 33700, emptyList()),
        CarInfo(null, null, "2016", "丰田卡罗拉", "1.2T CVT GL", 1464710400000, 83400, "南京", 65900, 19800, listOf("急售")),
        CarInfo(null, 0, "2020", "日产轩逸", "1.6L XL CVT", 1590969600000, 12000, "苏州", 99900, 29900, null)
    )

    /** Pages of two cars; the cursor is the index of the next car, and past the end the api fails. */
    private val api = object : StageSaleApi {
        override fun getStageSaleCars(brandId: Long, modeId: Long, sourceFrom: Int, pageSize: Int, page: Int,
                                      activityId: String?, cursor: String?): Observable<PagingResponse<CarInfo>> {
            // No cursor means the first page.
            val from = cursor?.toInt() ?: 0
            if (from >= cars.size) {
                // After two pages the cursor is "4", so the third request fails here with a 404
                // HttpException.
                return Observable.error(HttpException(Response.error<Any>(404, ResponseBody.create(null, "no more cars"))))
            }
            val to = minOf(from + pageSize, cars.size)
            // With a pageSize of 2, the first call slices cars 0 to 2 and returns cursor "2" with
            // hasMore true. The second slices 2 to 4 and returns cursor "4" with hasMore false.
            // The page argument is never read.
            return Observable.just(PagingResponse(cars.subList(from, to), to.toString(), to < cars.size))
        }
    }

    @Test
    fun run() {
        // setup drives the activity through create, start and resume, so it has a window to lay
        // the list out in.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = Items()
        val adapter = MultiTypeAdapter(items)
        // StageSaleAdapter builds the rows for CarInfo items; Items is the list that the view
        // callbacks edit.
        adapter.register(CarInfo::class.java, StageSaleAdapter())
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The list becomes the whole content view, so the h800dp screen from @Config decides how
        // many rows are laid out.
        activity.setContentView(list)

        val presenter = StageSalePresenter(api)
        presenter.attachView(object : StageSaleView {
            // Refresh replaces the rows and load more appends to them; a null list counts as
            // empty.
            override fun onRefreshSuccess(cars: List<CarInfo>?) {
                items.clear()
                items.addAll(cars.orEmpty())
                adapter.notifyDataSetChanged()
            }

            override fun onLoadMoreSuccess(cars: List<CarInfo>?) {
                items.addAll(cars.orEmpty())
                adapter.notifyDataSetChanged()
            }

            override fun onRefreshNetError(exception: String?) = println("refresh: network error $exception")
            override fun onRefreshFailed(errorCode: Int, errorMessage: String?) = println("refresh failed: $errorCode $errorMessage")
            override fun onLoadMoreNetError(exception: String?) = println("load more: network error $exception")
            override fun onLoadMoreFailed(errorCode: Int, errorMessage: String?) = println("load more failed: $errorCode $errorMessage")
            override fun setHasMore(hasMore: Boolean) = println("has more: $hasMore")
        })
        // The first of three requests; the fake api reads only cursor and pageSize from what the
        // presenter sends.
        presenter.refresh(0, 0, 0, 2, 1, null)
        printRows(list, "after refresh")
        presenter.loadMore(0, 0, 0, 2, 2, null)
        printRows(list, "after load more")
        // This request finds no car left and fails; the failure reaches one of the load-more error
        // callbacks and is printed.
        presenter.loadMore(0, 0, 0, 2, 3, null)
        presenter.detachView()
    }

    private fun printRows(list: RecyclerView, title: String) {
        // Runs pending main-looper work, such as layout, before the rows are counted.
        ShadowLooper.idleMainLooper()
        // childCount counts the rows attached now, not the items in the adapter.
        println("== $title: ${list.childCount} rows ==")
        for (i in 0 until list.childCount) {
            println(texts(list.getChildAt(i)).joinToString(" | "))
        }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views are skipped along with their children, so a hidden field prints nothing.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Walks depth-first in child order, so a row's texts come out in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
