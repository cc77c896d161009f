package androidx.lifecycle;

/**
 * LiveData that LiveBus keeps one of per event class and posts events to.
 */
public class AppLiveData<T> extends MutableLiveData<T> {
}
