/*
 * One page of a paged request, held in final fields that the constructor sets once.
 * BasePagingPresenter.updatePaging copies its cursor and hasMore into the presenter's own state
 * for the next request.
 */
package cn.callalin.drunkremind.android.lib.base;

import java.util.List;

/**
 * One page of a list: its items, the cursor that the next page starts from, and whether there is one.
 */
public class PagingResponse<T> {
    private final List<T> itemList;
    /**
     * The presenter does not interpret it; StageSaleExample's api writes the next car's index
     * here, e.g. "2".
     */
    private final String cursor;
    private final boolean hasMore;

    public PagingResponse(List<T> itemList, String cursor, boolean hasMore) {
        this.itemList = itemList;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }

    public List<T> getItemList() {
        return itemList;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
