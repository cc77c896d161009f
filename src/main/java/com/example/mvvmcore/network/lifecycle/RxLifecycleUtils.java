/*
 * Returns the provider's bindToLifecycle transformer, which ends a stream at the opposite
 * lifecycle event, e.g. bound in onCreate, disposed in onDestroy.
 */
package com.example.mvvmcore.network.lifecycle;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.NonNull;

public class RxLifecycleUtils {

  public static <T> LifecycleTransformer<T> bindLifecycle(@NonNull LifecycleProvider lifecycleProvider) {
    return lifecycleProvider.bindToLifecycle();
  }
}
