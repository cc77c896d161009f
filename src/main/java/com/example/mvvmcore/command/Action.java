/*
 * Callback with no arguments and no result, run by Command.execute.
 */
package com.example.mvvmcore.command;

public interface Action {
    void call();
}
