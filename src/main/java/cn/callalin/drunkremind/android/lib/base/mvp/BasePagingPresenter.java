/*
 * Base for presenters that load a list page by page. A subclass attaches its view and registers
 * each request's Disposable with addDisposable. updatePaging takes a page's cursor and hasMore,
 * resetPaging returns to the first-page state, and the subclass reads both values back for its
 * next request. detachView drops the view and disposes every registered request in one step.
 */
package cn.callalin.drunkremind.android.lib.base.mvp;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of a paged list: keeps the attached view, the cursor of the last page and whether more
 * pages follow; requests still running are disposed when the view detaches.
 */
public abstract class BasePagingPresenter<V> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;
    private String cursor;
    private boolean hasMore;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear disposes every request added so far but leaves the composite open, so requests
        // added after a later attachView are still tracked.
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    protected void updatePaging(PagingResponse<?> response) {
        cursor = response.getCursor();
        hasMore = response.isHasMore();
    }

    protected void resetPaging() {
        cursor = null;
        hasMore = false;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
