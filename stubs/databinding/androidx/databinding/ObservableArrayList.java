// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served on
// Maven Central): written from its callers, with only the members they call.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only add, addAll and clear notify here; the library also notifies on inserting at an index, set,
 * remove and removeRange.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        mCallbacks.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyInserted(start, size() - start);
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) {
            for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onItemRangeRemoved(this, 0, count);
            }
        }
    }

    private void notifyInserted(int start, int count) {
        for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onItemRangeInserted(this, start, count);
        }
    }
}
