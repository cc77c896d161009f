/*
 * Wraps an Action so that execute runs it only when an action is set and canExecute allows it.
 */
package com.example.mvvmcore.command;

public class Command<T> {
    private Action action;
    private ValueProvider<Boolean> canExecuteProvider;

    public Command(Action action) {
        this.action = action;
    }

    private boolean canExecute() {
        // With no provider set, execution is always allowed.
        if (canExecuteProvider == null) return true;
        return canExecuteProvider.call();
    }

    public void execute() {
        if (action != null && canExecute()) {
            action.call();
        }
    }
}
