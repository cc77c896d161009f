package com.example.mvvmcore.binding.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData field of a view model that a binding observes.
 */
public class ObservableValue<T> extends MutableLiveData<T> {
}
