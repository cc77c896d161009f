/*
 * Minimal abstract binding with no views or variables of its own. It only passes the binding
 * component, root view and observed-field count up to ViewDataBinding.
 */
package com.example.tiku.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
