/*
 * Marker interface with no methods, implemented by DefaultRxSchedulers.
 */
package com.example.mvvmcore.network.rx;

public interface RxSchedulers {

}
