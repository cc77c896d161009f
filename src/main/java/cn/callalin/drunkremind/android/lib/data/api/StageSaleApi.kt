/*
 * Contract for fetching stage-sale cars. Each call returns an Observable of one PagingResponse,
 * whose cursor the caller passes back to ask for the following page.
 */
package cn.callalin.drunkremind.android.lib.data.api

import cn.callalin.drunkremind.android.lib.base.PagingResponse
import cn.callalin.drunkremind.android.model.CarInfo

import io.reactivex.Observable

/** The cars on stage sale, a page at a time; the library's caller hands an implementation in. */
interface StageSaleApi {
    fun getStageSaleCars(brandId: Long, modeId: Long, sourceFrom: Int, pageSize: Int, page: Int,
                         activityId: String?, cursor: String?): Observable<PagingResponse<CarInfo>>
}
