/*
 * Turns a request's Rx events into three callbacks that subclasses implement. Each emitted value
 * goes to onSuccess, and onError splits failures by type; completion needs no handling.
 */
package cn.callalin.drunkremind.android.lib.base;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of one request: an HTTP error answer goes to onApiFailure, any other failure to
 * onNetworkError.
 */
public abstract class ResponseCallback<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T rsp);

    public abstract void onNetworkError(String exception);

    public abstract void onApiFailure(int errorCode, String errorMessage);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // An HttpException means the server answered with a non-2xx status: code() is that status,
        // e.g. 404, and message() is its reason text.
        if (e instanceof HttpException) {
            onApiFailure(((HttpException) e).code(), ((HttpException) e).message());
        } else {
            onNetworkError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
