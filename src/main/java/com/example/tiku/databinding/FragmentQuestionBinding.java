/*
 * Declares the question fragment's binding type. It exposes the question TextView and keeps two
 * bindable variables, a QuestionViewModel and a BindingRecyclerViewAdapter, that the concrete
 * subclass feeds into the views. Only the adapter setter is declared here as abstract.
 */
package com.example.tiku.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.tiku.viewmodel.QuestionViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView questionText;

  @Bindable
  protected QuestionViewModel viewModel;

  /**
   * This is the adapter instance handed to BindingRecyclerViewAdapters.setAdapter together with
   * the view model's item binding and list.
   */
  @Bindable
  protected BindingRecyclerViewAdapter itemBinding;

  protected FragmentQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionText = questionText;
  }

  /**
   * The override stores the adapter, marks it dirty and requests a rebind. A plain field write
   * would not refresh the list.
   */
  public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);
}
