/*
 * Checks the click and visibility binding adapters on a bare View. bindOnClick wires a Command to
 * clicks, and bindIsVisible maps a nullable Boolean to VISIBLE or GONE. JUnit creates a new
 * instance per test, so the calls counter starts at zero each time.
 */
package com.example.mvvmcore;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.mvvmcore.binding.ViewBindingAdapters;
import com.example.mvvmcore.command.Command;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private int calls;

    @Test
    public void onClickCommandRunsTheCommandOnEachClick() {
        // Every performClick runs the wrapped lambda, so two clicks count 2.
        ViewBindingAdapters.bindOnClick(view, new Command(() -> calls++));
        view.performClick();
        view.performClick();
        assertEquals(2, calls);
    }

    @Test
    public void aNullCommandOrActionDoesNothing() {
        ViewBindingAdapters.bindOnClick(view, null);
        view.performClick();
        // execute on a Command with no action returns without error and without counting.
        new Command(null).execute();
        assertEquals(0, calls);
    }

    @Test
    public void isVisibleShowsOrRemovesTheView() {
        ViewBindingAdapters.bindIsVisible(view, false);
        assertEquals(View.GONE, view.getVisibility());
        ViewBindingAdapters.bindIsVisible(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        // null is treated like false: the view becomes GONE, not INVISIBLE.
        ViewBindingAdapters.bindIsVisible(view, null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
