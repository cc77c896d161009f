/*
 * Declares the option row's binding type, holding the bindable OptionViewModel that the concrete
 * subclass binds to the row's views.
 */
package com.example.tiku.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.tiku.viewmodel.OptionViewModel;

public abstract class ItemOptionBinding extends ViewDataBinding {
  @Bindable
  protected OptionViewModel viewModel;

  protected ItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
