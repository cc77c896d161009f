/*
 * Shared Robolectric helpers: one re-initialises utilcodex with the current test's application,
 * and the other polls a condition while draining the main looper.
 */
package com.example.tiku;

import com.blankj.utilcode.util.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for background work that ends on the main looper. */
public class TestSupport {

    /** utilcodex keeps the first test's application; each test points it at its own. */
    public static void useThisApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Allows at most 200 tries of 30 ms, about six seconds, and returns quietly when time runs
        // out, so callers assert afterwards. The condition is checked first, and after each sleep
        // the main looper runs its queued tasks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
