/*
 * Binding adapters that let a layout wire a click to a Command through onClickCommand and toggle
 * visibility through isVisible.
 */
package com.example.mvvmcore.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.example.mvvmcore.command.Command;

public class ViewBindingAdapters {

    @BindingAdapter(value = {"onClickCommand"}, requireAll = false)
    public static void bindOnClick(final View view,
                                   final Command command) {
        // The null check runs at click time, so a listener is set even with no bound command, and
        // such a click then does nothing.
        view.setOnClickListener(v -> {
            if (command != null){
                command.execute();
            }
        });
    }

    @BindingAdapter(value = {"isVisible"}, requireAll = false)
    public static void bindIsVisible(View view, Boolean isVisible) {
        // false or null uses GONE, so the view also takes no layout space.
        if (Boolean.TRUE.equals(isVisible)) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }
}
