/*
 * Lazily created singleton that supplies the io and Android main-thread schedulers and a
 * transformer combining them.
 */
package com.example.mvvmcore.network.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableTransformer;

public class DefaultRxSchedulers implements RxSchedulers {
  @Nullable
  private static DefaultRxSchedulers instance;

  private DefaultRxSchedulers() {
  }

  /**
   * synchronized on the class, so concurrent first callers still create only one instance.
   */
  public synchronized static DefaultRxSchedulers getInstance() {
    if (instance == null) {
      instance = new DefaultRxSchedulers();
    }
    return instance;
  }

  @NonNull
  public Scheduler ioScheduler() {
    return Schedulers.io();
  }

  @NonNull
  public Scheduler mainScheduler() {
    return AndroidSchedulers.mainThread();
  }

  @NonNull
  public <T> ObservableTransformer<T, T> schedulerTransformer() {
    // subscribeOn runs upstream work on the io pool and observeOn delivers results on the main
    // thread; apply it with compose.
    return upstream -> upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
  }
}
