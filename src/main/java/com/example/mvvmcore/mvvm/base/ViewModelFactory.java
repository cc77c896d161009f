/*
 * Process-wide ViewModel factory that builds BaseViewModel directly and any other ViewModel
 * reflectively through a constructor taking the Application and the parameter object. One instance
 * is created lazily with double-checked locking, and only the arguments of the first getInstance
 * call are kept.
 */
package com.example.mvvmcore.mvvm.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

public class ViewModelFactory<D extends MvvmParams> extends ViewModelProvider.NewInstanceFactory {

  @SuppressLint("StaticFieldLeak")
  private static volatile ViewModelFactory instance;
  private final Application application;
  private D param;

  public static <D extends MvvmParams> ViewModelFactory getInstance(Application application, D param) {
    if (instance == null) {
      synchronized (ViewModelFactory.class) {
        if (instance == null) {
          // Later calls ignore their arguments and return this first instance.
          instance = new ViewModelFactory(application, param);
        }
      }
    }
    return instance;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // True when modelClass is BaseViewModel or one of its supertypes such as ViewModel; subclasses
    // of BaseViewModel go to the reflective path.
    if (modelClass.isAssignableFrom(BaseViewModel.class)) {
      return (T) new BaseViewModel(application);
    }
    try {
      Class<?> clz = Class.forName(modelClass.getName());
      // Needs a constructor declared with exactly (Application, runtime class of param); one
      // taking an interface or superclass of param does not match, and a null param throws here.
      Constructor<?> constructor = clz.getDeclaredConstructor(
          Application.class, param.getClass());
      constructor.setAccessible(true);
      return (T) constructor.newInstance(application, param);
    } catch (Exception e) {
      Log.i("测试","错误信息："+e.getMessage());
      e.printStackTrace();
      // Any failure, a missing constructor included, surfaces as IllegalArgumentException.
      throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
  }

  private ViewModelFactory(Application application, D param) {
    this.application = application;
    this.param = param;
  }
}
