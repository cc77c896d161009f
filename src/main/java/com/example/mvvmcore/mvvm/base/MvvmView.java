package com.example.mvvmcore.mvvm.base;

//视图接口
public interface MvvmView {

}
