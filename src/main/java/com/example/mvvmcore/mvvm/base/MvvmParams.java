/*
 * Marker type for the parameter object that ViewModelFactory passes to ViewModel constructors.
 */
package com.example.mvvmcore.mvvm.base;

public interface MvvmParams {

}
