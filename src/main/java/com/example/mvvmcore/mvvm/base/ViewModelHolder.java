/*
 * Keeps a non-null ViewModel reference for subclasses to reach through the protected field.
 */
package com.example.mvvmcore.mvvm.base;

import androidx.annotation.NonNull;

public class ViewModelHolder<VM extends BaseViewModel> {
  protected VM viewModel;
  public ViewModelHolder(@NonNull VM viewModel) {
    this.viewModel = viewModel;
  }
}
