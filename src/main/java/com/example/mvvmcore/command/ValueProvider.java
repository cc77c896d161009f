/*
 * Supplies a value of type T on demand; Command reads its Boolean gate from one.
 */
package com.example.mvvmcore.command;

public interface ValueProvider<T> {
    T call();
}
