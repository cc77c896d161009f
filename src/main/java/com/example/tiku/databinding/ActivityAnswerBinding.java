/*
 * Declares the answer screen's binding type. It holds the back image, title text and view pager
 * taken from the inflated layout, along with the bindable AnswerViewModel that the concrete
 * subclass pushes into those views.
 */
package com.example.tiku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.tiku.viewmodel.AnswerViewModel;

public abstract class ActivityAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * This field is written by the subclass's setViewModel. Assigning it directly marks nothing
   * dirty and schedules no rebind.
   */
  @Bindable
  protected AnswerViewModel viewModel;

  protected ActivityAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, TextView titleText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }
}
